/*
 * Checks three VideoUtil helpers under Robolectric. Asking for a video must start a pick activity
 * for video types. Video details must come from a media provider row, or from the path of a file
 * URI. Photo metadata must be read from JPEG paths only. A small provider registered under the
 * media authority answers the video query, and one activity built per test instance is the context
 * for every call.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import com.dorlanex.core.util.VideoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilTest {

	/** The media provider's video rows, as the device's would give them. */
	public static class Videos extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor takes the caller's projection as its columns, so the five values below
			// match only if the query asks for five columns in this order: id, name, size, mime
			// type, path.
			MatrixCursor c = new MatrixCursor(projection);
			// Only row id 7 yields a row; any other id, such as 8 in the test, gives an empty
			// cursor, and getVideoFromURI is expected to return null for it.
			if (uri.getLastPathSegment().equals("7"))
				c.addRow(new Object[] { 7L, "Holiday", 1234L, "video/mp4", "/SDCARD/Movies/Holiday.mp4" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void pickingAVideoTriesTheGalleryThenPick() {
		// With checkActivities on, starting an activity fails unless something resolves the
		// intent, so the picker registered below decides which intent can start.
		shadowOf(activity.getApplication()).checkActivities(true);
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		ComponentName picker = new ComponentName("pick", "pick.Picker");
		pm.addActivityIfNotPresent(picker);
		IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
		pick.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			pick.addDataType("video/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		pm.addIntentFilterForActivity(picker, pick);
		VideoUtil.callGalleryForInputImage(activity, 5);
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, started.getAction());
		assertEquals("video/*", started.getType());
	}

	@Test
	public void videoInfoFromTheMediaProviderOrAFileUri() {
		Robolectric.setupContentProvider(Videos.class, "media");
		VideoUtil.VideoBean bean = VideoUtil.getVideoFromURI(activity, Uri.parse("content://media/external/video/media/7"));
		assertEquals("Holiday", bean.name);
		assertEquals(1234L, bean.size);
		assertEquals("video/mp4", bean.mime);
		assertEquals("/SDCARD/Movies/Holiday.mp4", bean.uri);
		assertEquals(7L, bean.thumbnailId);
		assertNull(VideoUtil.getVideoFromURI(activity, Uri.parse("content://media/external/video/media/8")));
		// A file URI reaches no provider; its path, /sdcard/a.mp4, is expected back as the bean's
		// uri.
		assertEquals("/sdcard/a.mp4", VideoUtil.getVideoFromURI(activity, Uri.parse("file:///sdcard/a.mp4")).uri);
	}

	@Test
	public void exifOfAJpegOnly() throws Exception {
		// saveAttributes rewrites an existing image file, so a real 8x8 JPEG is written before any
		// tag is set.
		File jpeg = new File(activity.getCacheDir(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// Four tags are written and read back; getPhotoExif is expected to map date time,
		// F-number, artist and exposure time to date, aperture, artist and speed.
		exif.setAttribute(ExifInterface.TAG_DATETIME, "2026:12:16 10:00:00");
		exif.setAttribute(ExifInterface.TAG_F_NUMBER, "2.8");
		exif.setAttribute(ExifInterface.TAG_ARTIST, "Ann");
		exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "0.01");
		exif.saveAttributes();
		VideoUtil.PhotoExif info = VideoUtil.getPhotoExif(jpeg.getPath());
		assertEquals("2026:12:16 10:00:00", info.date);
		assertEquals("2.8", info.aperture);
		assertEquals("Ann", info.artist);
		assertEquals("0.01", info.speed);
		// A .png name and a name with no extension are both expected to give null, so only a JPEG
		// path yields metadata.
		assertNull(VideoUtil.getPhotoExif(new File(activity.getCacheDir(), "p.png").getPath()));
		assertNull(VideoUtil.getPhotoExif("noextension"));
	}
}
