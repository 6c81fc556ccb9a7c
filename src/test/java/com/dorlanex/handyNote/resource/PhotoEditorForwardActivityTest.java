/*
 * Drives PhotoEditorForwardActivity through an ACTION_EDIT request and checks what it hands back.
 * Each test builds the forwarder with an image URI. The edit helper then builds the editor
 * activity from the request the forwarder started for a result, and feeds the editor's result code
 * and intent back into the forwarder, as a device round trip would. Storage is marked mounted
 * before each test. The tests check the scaled JPEG output, the empty sessions table afterwards,
 * and the cancel or alert paths for no data, no storage and an unreadable image.
 */
package com.dorlanex.handyNote.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.providers.FeatherContentProvider;
import com.dorlanex.core.config.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorForwardActivityTest {

	/**
	 * Runs before each test so the forwarder sees mounted storage; the storage test switches it
	 * off only after writing its image.
	 */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static Uri image(int w, int h) throws Exception {
		// Every call overwrites the same cache file in.png, so only the last call's size is on
		// disk.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	private static PhotoEditorForwardActivity forward(Uri data) {
		// setup runs create, start and resume, so whatever the forwarder does at launch, starting
		// the editor or finishing, has happened by the time this returns.
		return Robolectric.buildActivity(PhotoEditorForwardActivity.class, new Intent(Intent.ACTION_EDIT, data)).setup().get();
	}

	/** Runs the editor on the request, as the device would, and hands its result back. */
	private static Intent edit(PhotoEditorForwardActivity forward) {
		ShadowActivity.IntentForResult request = shadowOf(forward).getNextStartedActivityForResult();
		// The started component must be the editor class, or the test fails here.
		assertEquals(FeatherActivity.class.getName(), request.intent.getComponent().getClassName());
		// The editor is built from the very request intent so it reads the forwarder's extras; its
		// result is then delivered to the forwarder as onActivityResult would deliver it.
		FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, request.intent).setup().get();
		Intent result = shadowOf(editor).getResultIntent();
		shadowOf(forward).receiveResult(request.intent, shadowOf(editor).getResultCode(), result);
		// The request is returned, not the result, so callers can read the extras the forwarder
		// set on it, such as max-image-size and output.
		return request.intent;
	}

	@Test
	public void editedImageComesBackScaledAndTheSessionIsDeleted() throws Exception {
		PhotoEditorForwardActivity forward = forward(image(2000, 1000));
		Intent request = edit(forward);
		// The size limit the forwarder asked for; the 2000x1000 input must come back with its
		// longer side equal to it.
		int max = request.getIntExtra("max-image-size", 0);
		assertTrue(max > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(forward).getResultCode());
		Uri out = shadowOf(forward).getResultIntent().getData();
		// The result URI must be the output location the forwarder named in its request.
		assertEquals(request.getParcelableExtra("output"), out);
		File jpeg = new File(out.getPath());
		// The output JPEG must sit directly in the photo editor directory given by Paths.
		assertEquals(new File(Paths.getPhotoEditorPath()), jpeg.getParentFile());
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Bounds-only decoding reads type and size without loading pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(jpeg.getPath(), o);
		assertEquals("image/jpeg", o.outMimeType);
		assertEquals(max, Math.max(o.outWidth, o.outHeight));
		// The editor's sessions table is expected to be empty after the round trip.
		Cursor c = forward.getContentResolver().query(FeatherContentProvider.SessionsDbColumns.getContentUri(null), null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		assertTrue(forward.isFinishing());
	}

	@Test
	public void noDataCancelsAtOnce() {
		// With null data the forwarder cancels during setup and starts nothing.
		PhotoEditorForwardActivity forward = forward(null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(forward).getResultCode());
		assertTrue(forward.isFinishing());
		assertNull(shadowOf(forward).getNextStartedActivity());
	}

	@Test
	public void noExternalStorageStartsNoEditor() throws Exception {
		Uri data = image(10, 10);
		// Storage is removed after the image is written, so only the forwarder's own check finds
		// it missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PhotoEditorForwardActivity forward = forward(data);
		assertNull(shadowOf(forward).getNextStartedActivity());
		assertEquals(forward.getString(R.string.external_storage_na_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The forwarder stays open behind the storage alert instead of finishing.
		assertFalse(forward.isFinishing());
	}

	@Test
	public void unreadableImageCancelsTheEdit() {
		// An unreadable path still goes to the editor; the forwarder is expected to answer
		// cancelled and finish.
		PhotoEditorForwardActivity forward = forward(Uri.fromFile(new File("/nonexistent/photo.jpg")));
		edit(forward);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(forward).getResultCode());
		assertTrue(forward.isFinishing());
	}
}
