/*
 * Copies the content behind a Uri into a new JPEG file under the document resource path while a
 * non-cancelable progress dialog is shown, then reports the saved path to a listener. The
 * constructor stores the Uri and listener and sets up the dialog. doInBackground opens the stream,
 * creates the photo folder, names the file with a fresh GUID and saves it. onPostExecute then
 * passes photoFile to the listener, and photoFile is still null unless the save succeeded.
 */
package com.dorlanex.core.image;

import android.content.Context;
import android.net.Uri;

import com.dorlanex.core.R;
import com.dorlanex.core.async.AppBodyAsyncTask;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.util.FileUtil;
import com.dorlanex.core.util.GUIDUtil;

import java.io.File;
import java.io.InputStream;

public class FetchPhotoAsyncTask extends AppBodyAsyncTask {

	String photoFile = null;
	public interface FetchPhotoAsyncTaskListener {
		public void onResult(String file);
	}

	FetchPhotoAsyncTaskListener mFetchPhotoAsyncTaskListener;

	public FetchPhotoAsyncTask(Context context, Uri uri, FetchPhotoAsyncTaskListener l) {
		super(context);
		mUri = uri;
		mFetchPhotoAsyncTaskListener = l;
		String msg = context.getResources().getString(R.string.loading_photo);
		super.init(msg, null);
		mDialog.setCancelable(false);
	}

	private Uri mUri;

	public static final String MEDIA_IMG_PREFIX = "content://media/external/images/media/";

	@Override
	public Boolean doInBackground(Void... params) {
		InputStream inputStream = DecodeUtils.openInputStream(super.mContext, mUri);
		// A null stream means the Uri could not be opened, so photoFile stays null and the
		// listener receives null.
		if (inputStream == null) {

			return false;

		} else {
			String s_file = Paths.docResourcePath() + "/photo/";
			File ff = new File(s_file);
			if (!ff.exists()) {
				ff.mkdirs();
			}
			String name = GUIDUtil.guid();
			s_file = s_file + name + ".jpg";

			// Set only when the save succeeded, so the listener gets null on any failure.
			boolean saved = FileUtil.saveInStream2File(inputStream, s_file);
			if (saved)
				photoFile = s_file;
			return saved;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (mFetchPhotoAsyncTaskListener != null)
			mFetchPhotoAsyncTaskListener.onResult(photoFile);
	}

}
