/*
 * Copies the content behind a Uri into a caller-named file in the video folder under the document
 * resource path, behind a non-cancelable progress dialog, and reports the outcome and the path to
 * a listener. doInBackground opens the stream, creates the folder, builds the target path and
 * saves. onPostExecute hands the save result and videoFile to the listener.
 */
package com.dorlanex.core.image;

import android.content.Context;
import android.net.Uri;

import com.dorlanex.core.R;
import com.dorlanex.core.async.AppBodyAsyncTask;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.util.FileUtil;

import java.io.File;
import java.io.InputStream;

public class FetchVideoAsyncTask extends AppBodyAsyncTask {

	String videoFile = null;
	String fileName = null;
	public interface FetchVideoAsyncTaskListener {
		public void onResult(boolean bRslt, String file);
	}

	FetchVideoAsyncTaskListener mFetchVideoAsyncTaskListener;

	public FetchVideoAsyncTask(Context context, Uri uri, String file,
	        FetchVideoAsyncTaskListener l) {
		super(context);
		mUri = uri;
		fileName = file;
		mFetchVideoAsyncTaskListener = l;
		String msg = context.getResources().getString(R.string.loading_data);
		super.init(msg, null);
		mDialog.setCancelable(false);
	}

	private Uri mUri;

	public static final String MEDIA_IMG_PREFIX = "content://media/external/video/media/";

	@Override
	public Boolean doInBackground(Void... params) {
		InputStream inputStream = DecodeUtils.openInputStream(super.mContext, mUri);
		// When the Uri cannot be opened, videoFile stays null and the listener gets false with a
		// null path.
		if (inputStream == null) {

			return false;

		} else {
			String s_file = Paths.docResourcePath() + "/video/";
			File ff = new File(s_file);
			if (!ff.exists()) {
				ff.mkdirs();
			}
			s_file = s_file + fileName;

			// The path is recorded before saving, so after a failed save the listener still gets
			// this path with bRslt false; callers must check the flag before using the file.
			videoFile = s_file;
			return FileUtil.saveInStream2File(inputStream, s_file);
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (mFetchVideoAsyncTaskListener != null)
			mFetchVideoAsyncTaskListener.onResult(result, videoFile);
	}

}
