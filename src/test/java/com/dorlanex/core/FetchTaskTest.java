/*
 * Checks that FetchPhotoAsyncTask and FetchVideoAsyncTask copy the bytes behind a URI into the
 * document resource folder, show a progress dialog while they work, and report the saved path or a
 * failure through their callbacks. setUp calls Host.holdTasks. Each test starts a task, checks the
 * dialog, and reads the callback results only after Host.runTasks. Callbacks write into the shared
 * result array.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;

import com.dorlanex.core.config.Paths;
import com.dorlanex.core.image.FetchPhotoAsyncTask;
import com.dorlanex.core.image.FetchVideoAsyncTask;
import com.dorlanex.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FetchTaskTest {

	/**
	 * Every registered URI returns these bytes, so each copied file is compared against them.
	 */
	private static final byte[] DATA = "fetched bytes".getBytes();
	private Activity activity;
	/**
	 * Callbacks store their outputs here, and which slot holds what differs from test to test.
	 */
	private final Object[] result = new Object[2];

	@Before
	public void setUp() {
		Host.holdTasks();
		// A fully set-up activity gives the tasks a context that can show dialogs and a content
		// resolver to register URIs on.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Each call registers a new ByteArrayInputStream, so every task reads the bytes from the start
	 * under its own media URI.
	 */
	private Uri content(String path) {
		Uri uri = Uri.parse("content://media/external/" + path);
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(DATA));
		return uri;
	}

	@Test
	public void photoIsCopiedIntoThePhotoFolder() throws Exception {
		// The photo callback receives the path of the saved file.
		new FetchPhotoAsyncTask(activity, content("images/media/1"), file -> result[0] = file).localExecute();
		assertEquals(activity.getString(R.string.loading_photo), shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		Host.runTasks();
		// The copy is expected in the photo folder under the document resource path, with a .jpg
		// name and identical bytes, and the dialog should be gone once the task ends.
		File file = new File((String) result[0]);
		assertEquals(new File(Paths.docResourcePath(), "photo"), file.getParentFile());
		assertTrue(file.getName().endsWith(".jpg"));
		assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void videoIsCopiedUnderItsName() throws Exception {
		// The video callback receives a success flag and a path made of the video folder plus the
		// given file name.
		new FetchVideoAsyncTask(activity, content("video/media/2"), "clip.mp4", (ok, file) -> {
			result[0] = ok;
			result[1] = file;
		}).localExecute();
		assertEquals(activity.getString(R.string.loading_data), shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage().toString());
		Host.runTasks();
		assertEquals(true, result[0]);
		assertEquals(Paths.docResourcePath() + "/video/clip.mp4", result[1]);
		assertArrayEquals(DATA, Files.readAllBytes(new File((String) result[1]).toPath()));
	}

	@Test
	public void cancelledTaskDismissesItsDialog() {
		FetchPhotoAsyncTask task = new FetchPhotoAsyncTask(activity, content("images/media/4"), file -> result[0] = file);
		task.localExecute();
		// Cancelling before the held task runs must still close its dialog.
		task.cancel(true);
		Host.runTasks();
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unreadableUriReportsFailure() {
		// A file URI to a file that was never created: the photo callback gets null and the video
		// callback gets false.
		Uri missing = Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg"));
		// Seeding a non-null value shows that the callback really ran with null and was not simply
		// skipped.
		result[0] = "unset";
		new FetchPhotoAsyncTask(activity, missing, file -> result[0] = file).localExecute();
		new FetchVideoAsyncTask(activity, missing, "v.mp4", (ok, file) -> result[1] = ok).localExecute();
		Host.runTasks();
		assertNull(result[0]);
		assertEquals(false, result[1]);
	}

	@Test
	public void failedPhotoSaveGivesNoPath() {
		// A file where the photo folder belongs: the save fails.
		File folder = new File(Paths.docResourcePath());
		folder.mkdirs();
		try {
			assertTrue(new File(folder, "photo").createNewFile());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// The non-null seed again proves that the failed save reported null rather than never
		// calling back.
		result[0] = "unset";
		new FetchPhotoAsyncTask(activity, content("images/media/3"), file -> result[0] = file).localExecute();
		Host.runTasks();
		assertNull(result[0]);
	}
}
