/*
 * Opens the system pickers for videos, turns a picked Uri into a VideoBean, and reads a few EXIF
 * tags from image files into a PhotoExif. getVideoFromURI handles file Uris by their path alone.
 * For other Uris it queries the media provider in a way chosen from the Android release string and
 * hands the cursor's first row to fetchDataFromCursor. getPhotoExif is independent and works on a
 * file path.
 */
package com.dorlanex.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Video.Media;
import android.util.Log;

import com.dorlanex.image.thumbnail.MediaFile;

import java.io.IOException;

public class VideoUtil {

	public static final String TAG = "VideoUtil";

	public static final int MIN_WIDTH = 320;
	public static final int MIN_HEIGHT = 220;

	/**
	 * Tries three pickers in turn: an explicit gallery component, then ACTION_PICK, then a generic
	 * GET_CONTENT. The last start is not guarded, so an ActivityNotFoundException from it reaches
	 * the caller. The result arrives in the activity's onActivityResult with nRequestCode.
	 */
	public static void callGalleryForInputImage(Activity context, int nRequestCode) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("video/*");
			intent.setClassName("com.cooliris.media", "com.cooliris.media.Gallery");
			context.startActivityForResult(intent, nRequestCode);
		} catch (ActivityNotFoundException e) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("video/*");
				context.startActivityForResult(intent, nRequestCode);
			} catch (ActivityNotFoundException ee) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("video/*");
				context.startActivityForResult(intent, nRequestCode);
				ee.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Filled by getVideoFromURI; thumbnailId holds the media row id, and thumbnail, w and h are
	 * not set by the code here.
	 */
	public static class VideoBean {
		public String name;
		public String uri;
		public long thumbnailId;
		public long size;
		public String mime;
		public Bitmap thumbnail;

		public int w;
		public int h;
	}

	/**
	 * getPhotoExif fills date, aperture (F-number), artist and speed (exposure time) as raw EXIF
	 * strings; lat, lng and comments are left null.
	 */
	public static class PhotoExif {
		public String lat;
		public String lng;
		public String speed;

		public String aperture;

		public String date;
		public String artist;

		public String comments;
	}

	public static VideoBean getVideoFromURI(Activity activity, Uri uri) {
		if (activity == null || uri == null) {
			return null;
		}
		String releaseNumber = Build.VERSION.RELEASE;
		VideoBean photoBean = new VideoBean();
		// file://
		String uri_String = uri.toString();
		if (uri_String.startsWith("file://")) {
			uri_String = uri_String.substring("file://".length());
			photoBean.uri = uri_String;
			return photoBean;
		}
		// The branch follows the release string: 4.4.2 uses CursorLoader, 2.3.6 uses managedQuery,
		// and anything else, including 5.0 or 10, takes the last branch.
		if (releaseNumber != null && releaseNumber.length() > 0
				&& releaseNumber.charAt(0) == '4') {
			// Android 4.x
			String[] proj = { Media._ID, Media.TITLE, Media.SIZE,
					Media.MIME_TYPE, Media.DATA, };
			CursorLoader cursorLoader = new CursorLoader(activity, uri,
					proj, null, null, null);
			if (cursorLoader != null) {
				// loadInBackground runs the query synchronously on the calling thread.
				Cursor dc = cursorLoader.loadInBackground();
				if (dc != null) {
					// Only the first row is read; a cursor with no rows makes the result null,
					// while a null cursor returns the bean with its fields unset.
					dc.moveToFirst();
					int fileNum = dc.getCount();
					if (fileNum > 0) {
						fetchDataFromCursor(dc, photoBean);
						dc.close();
					} else {
						dc.close();
						photoBean = null;
					}
				}
			}
		} else if (releaseNumber != null && releaseNumber.startsWith("2.3")) {
			// Android 2.3.x
			String[] proj = { Media._ID, Media.TITLE, Media.SIZE,
					Media.MIME_TYPE, Media.DATA, };
			Cursor dc = activity.managedQuery(uri, proj, null, null, null);
			if (dc != null) {
				dc.moveToFirst();
				int fileNum = dc.getCount();
				if (fileNum > 0) {
					fetchDataFromCursor(dc, photoBean);
					dc.close();
				} else {
					dc.close();
					photoBean = null;
				}
			}
		} else {
			String[] proj = { Media._ID, Media.TITLE, Media.SIZE,
					Media.MIME_TYPE, Media.DATA, };
			Cursor dc = activity.managedQuery(uri, proj, null, null, null);
			if (dc != null) {
				activity.startManagingCursor(dc);
				dc.moveToFirst();
				int fileNum = dc.getCount();
				if (fileNum > 0) {
					fetchDataFromCursor(dc, photoBean);
					// The cursor is unmanaged before it is closed, so the activity no longer
					// tracks a closed cursor.
					activity.stopManagingCursor(dc);
					dc.close();
				} else {
					dc.close();
					photoBean = null;
				}
			}
		}
		return photoBean;
	}

	@SuppressWarnings("deprecation")
	private static void fetchDataFromCursor(Cursor dc, VideoBean photoBean) {
		if (dc == null || photoBean == null) {
			return;
		}
		try {
			// All columns are read before any field is set, so an exception here, such as a missing
			// column, leaves the bean unchanged.
			long _id = dc.getLong(dc
					.getColumnIndex(Media._ID));
			String title = dc.getString(dc
					.getColumnIndex(Media.TITLE));
			long size = dc.getLong(dc
					.getColumnIndex(Media.SIZE));
			String _data = dc
					.getString(dc
							.getColumnIndex(Media.DATA));
			String mime_type = dc
					.getString(dc
							.getColumnIndex(Media.MIME_TYPE));
			photoBean.name = title;
			photoBean.uri = _data;
			photoBean.size = size;
			photoBean.mime = mime_type;
			photoBean.thumbnailId = _id;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static PhotoExif getPhotoExif(String filepath) {
		PhotoExif photoExifbean = null;
		// pic
		MediaFile.MediaFileType mft = MediaFile.getFileType(filepath);
		// Only files whose MediaFile type code is 31 are read; any other type, or a path MediaFile
		// does not recognise, returns null.
		if (mft == null
				|| mft.fileType != 31) {
			return photoExifbean;
		}

		ExifInterface exifReader = null;
		try {
			exifReader = new ExifInterface(filepath);
		} catch (IOException ex) {
			Log.e(TAG, "cannot read exif", ex);
		}

		// A failed open is logged and returns null rather than an empty PhotoExif.
		if (exifReader == null) {
			return photoExifbean;
		}
		photoExifbean = new PhotoExif();

		// getAttribute returns null for a tag the file lacks, so each field may be null.
		String s_date = exifReader.getAttribute(ExifInterface.TAG_DATETIME);
		String aperture = exifReader
				.getAttribute(ExifInterface.TAG_F_NUMBER);
		String artist = exifReader.getAttribute(ExifInterface.TAG_ARTIST);
		String speed = exifReader
				.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
		photoExifbean.date = s_date;
		photoExifbean.aperture = aperture;
		photoExifbean.artist = artist;
		photoExifbean.speed = speed;
		return photoExifbean;
	}

}
