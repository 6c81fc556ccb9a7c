/*
 * Checks the intents that ConstVar builds to open HandyNote, its shelf, documents, pages and the
 * reader, and the bundle for editing an image page. Also checks how GlobalConst moves its
 * components to another package, and the broadcasts and share intent from TemporaryStoreConstante.
 * Started activities are read back one at a time from the shadow activity, and broadcasts come
 * from the shadow application's list. The image broadcast and the chooser can arrive after the
 * call returns, so the test polls for them up to 500 times at 10 ms.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dorlanex.handyNote_reader.ConstVar;
import com.dorlanex.handyNote_reader.ExtractObj;
import com.dorlanex.handyNote_reader.TemporaryStoreConstante;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HandOffTest {

	/**
	 * The application records the broadcasts, while the activity records the activities started
	 * from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Returns null when nothing further was started, which the chooser loop relies on.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void intentsThatOpenHandyNoteAndTheReader() {
		// The local name app shadows the field and holds the activity, so next() sees what these
		// calls start.
		Activity app = activity;
		ConstVar.openNote(app);
		assertEquals(GlobalConst.NOTE_COMPONENT, next().getComponent());
		ConstVar.openNoteHome(app);
		assertEquals("com.dorlanex.handyNote.shelf.simple.SimpleDocShelfActivity", next().getComponent().getClassName());
		// openDocument puts the document id in an extra under the open-document action.
		ConstVar.openDocument(app, "d1");
		Intent doc = next();
		assertEquals(ConstVar.PAGE_ACTION_OPEN_DOC, doc.getAction());
		assertEquals("d1", doc.getStringExtra(ConstVar.PARAM_DOC_ID));
		ConstVar.openPage(app, "p1");
		// openPage without an orientation is expected to put -1.
		assertEquals(-1, next().getIntExtra(ConstVar.PARAM_Orientation, 0));
		ConstVar.openImagePage(app, "p2", 1);
		assertEquals(ConstVar.FROM_TYPE_READER, next().getStringExtra(ConstVar.FROM_TYPE));
		// The reader intent is ACTION_VIEW aimed at the reader component, with the note id stored
		// as a Long serializable extra.
		ConstVar.openBookReader(app, "/sdcard/b.txt", 3L, "12");
		Intent book = next();
		assertEquals(Intent.ACTION_VIEW, book.getAction());
		assertEquals(ConstVar.READER_COMPONENT, book.getComponent());
		assertEquals(3L, book.getSerializableExtra(ConstVar.NOTE_ID));
		// The browser clip intent is only built, never started, so it is checked directly.
		Intent clip = ConstVar.getBrowserClipIntent("http://example.org", true);
		assertEquals(ConstVar.WJBROWSER_COMPONENT, clip.getComponent());
		assertTrue(clip.getBooleanExtra(ConstVar.PARAM_BROWSER_FORCE_CLIP, false));
		// getFileNameByPath drops the folders and only the last extension, giving a.b; getFileName
		// cuts at the first dot in the whole path, so /a.b/c gives /a.
		assertEquals("a.b", ConstVar.getFileNameByPath("/sdcard/books/a.b.txt"));
		assertEquals("/a", ConstVar.getFileName("/a.b/c"));
	}

	@Test
	public void editImagePageBundle() {
		Activity app = activity;
		// The short form targets the dummy class in the HandyNote package and carries the edit
		// action, the screen-capture type, the background path and the orientation.
		ConstVar.editImagePage(app, "/sdcard/shot.png", 2);
		Intent edit = next();
		assertEquals(new ComponentName(GlobalConst.HANDYNOTE_PACKAGE, ConstVar.HANDYNOTE_DUMMY_CLASS), edit.getComponent());
		assertEquals(ConstVar.PAGE_ACTION_EDIT, edit.getStringExtra(ConstVar.PAGE_ACTION));
		assertEquals(ConstVar.PAGE_TYPE_SCREENCAPTURE, edit.getStringExtra(ConstVar.PARAM_PAGE_TYPE));
		assertEquals("/sdcard/shot.png", edit.getStringExtra(ConstVar.PARAM_BG_PATH));
		assertEquals(2, edit.getIntExtra(ConstVar.PARAM_Orientation, 0));
		// Given a source package and class, the action becomes add-image and the source package is
		// passed along.
		ConstVar.editImagePage(app, "/sdcard/shot.png", 2, -1, "my.pkg", "my.pkg.Cls");
		Intent add = next();
		assertEquals(ConstVar.PAGE_ACTION_ADDIMAGE, add.getStringExtra(ConstVar.PAGE_ACTION));
		assertEquals("my.pkg", add.getStringExtra(ConstVar.SOURCE_PACKAGE_NAME));
	}

	@Test
	public void packageChangesMoveEveryComponent() {
		// GlobalConst holds static state, so the package is saved first and restored in finally;
		// otherwise the change would leak into later tests.
		String pkg = GlobalConst.HANDYNOTE_PACKAGE;
		try {
			GlobalConst.setPackage("com.dorlanex.handyNote.google");
			assertEquals("com.dorlanex.handyNote.google", GlobalConst.NOTE_COMPONENT.getPackageName());
			assertEquals("com.dorlanex.handyNote.google", GlobalConst.SHELF_COMPONENT.getPackageName());
			assertEquals("com.dorlanex.handyNote.google", GlobalConst.MEMO_COMPONENT.getPackageName());
			// After the switch, the external note component is expected to equal the note
			// component.
			assertEquals(GlobalConst.NOTE_COMPONENT, GlobalConst.NOTE_EXTERNAL_COMPONENT);
			// A blank package is ignored and the previous one is kept.
			GlobalConst.setPackage(" ");
			assertEquals("com.dorlanex.handyNote.google", GlobalConst.HANDYNOTE_PACKAGE);
			// A null package in resetComponent keeps the current package and replaces only the
			// class name.
			GlobalConst.resetComponent(null, "x.Note", null);
			assertEquals(new ComponentName("com.dorlanex.handyNote.google", "x.Note"), GlobalConst.NOTE_COMPONENT);
		} finally {
			GlobalConst.resetComponent(pkg, "com.dorlanex.handyNote.main.HandyNote", null);
		}
	}

	@Test
	public void extractBroadcastsCarryTheObjectAndTheSavedClip() throws Exception {
		ExtractObj obj = new ExtractObj();
		obj.type = 3;
		obj.title = "Title";
		obj.text = "Some text";
		obj.source = "http://example.org/a";
		// For type 3 the type name is expected to be the number itself.
		assertEquals("3", TemporaryStoreConstante.getTempTypeName(app, obj.type));
		// The text broadcast is the first one recorded and carries the object as a serializable
		// extra.
		TemporaryStoreConstante.extractTxt(app, obj, null);
		Intent txt = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(TemporaryStoreConstante.ACTION_EXTRACT_TXT, txt.getAction());
		assertEquals("Some text", ((ExtractObj) txt.getSerializableExtra(TemporaryStoreConstante.EXTRACT_PARAM_OBJ)).text);

		// The image broadcast carries the object and the path of the bitmap saved in a folder
		// named clip, and the loop waits until a second broadcast exists.
		TemporaryStoreConstante.extractImg(app, obj, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 500 && shadowOf(app).getBroadcastIntents().size() < 2; i++)
			Thread.sleep(10);
		Intent img = shadowOf(app).getBroadcastIntents().get(1);
		assertEquals(TemporaryStoreConstante.ACTION_EXTRACT_IMG, img.getAction());
		File saved = new File(img.getStringExtra(TemporaryStoreConstante.EXTRACT_PARAM_BITMAP_FILE));
		assertTrue(saved.isFile());
		assertEquals("clip", saved.getParentFile().getName());
		assertEquals("Title", ((ExtractObj) img.getSerializableExtra(TemporaryStoreConstante.EXTRACT_PARAM_OBJ)).title);

		// The clip image is shared through a chooser whose inner intent carries a file URI to a
		// saved file, and next() is polled until the chooser shows up.
		TemporaryStoreConstante.extractClipImg(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		Intent chooser = next();
		for (int i = 0; i < 500 && chooser == null; i++, chooser = next())
			Thread.sleep(10);
		Uri shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		assertEquals("file", shared.getScheme());
		assertTrue(new File(shared.getPath()).isFile());
	}
}
