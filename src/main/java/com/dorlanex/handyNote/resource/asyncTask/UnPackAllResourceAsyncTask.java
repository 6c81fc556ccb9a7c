/*
 * Copies the themes asset tree into the document resource folder while a loading dialog shows. It
 * writes documents.xml last, parses it, and hands the outcome to the listener. The walk is
 * recursive, and the first file that fails ends it with false. ThemeManager.isNeedUnZipResource()
 * checks only for that last file, so it stays true after an interrupted copy.
 */
package com.dorlanex.handyNote.resource.asyncTask;

import android.content.Context;
import android.content.res.AssetManager;

import com.dorlanex.core.async.AppBodyAsyncTask;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.util.FileUtil;
import com.dorlanex.handyNote.resource.R;
import com.dorlanex.handyNote.resource.themeManage.DocumentParse;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks the bundled theme resources (assets/themes/) into the document resource folder and
 * registers their documents.
 */
public class UnPackAllResourceAsyncTask extends AppBodyAsyncTask {

	private static final String ASSET_DIR = "themes";

	public interface UnPackAllResourceAsyncTaskListener {
		void onResult(boolean result);
	}

	private final UnPackAllResourceAsyncTaskListener mListener;

	public UnPackAllResourceAsyncTask(Context context, UnPackAllResourceAsyncTaskListener l) {
		super(context);
		mListener = l;
		initNoProgress(context.getString(R.string.loading_data), null);
		// Back presses and outside touches can't close the dialog while files are being copied.
		mDialog.setCancelable(false);
	}

	@Override
	public Boolean doInBackground(Void... params) {
		AssetManager assets = mContext.getAssets();
		File dest = new File(Paths.docResourcePath());
		try {
			// documents.xml goes last: it marks the unpacking as done.
			if (!copy(assets, ASSET_DIR, dest)
					|| !FileUtil.saveInStream2File(assets.open(DocumentParse.PATH), new File(dest, DocumentParse.FILENAME).getPath()))
				return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// This runs only after every file is written, and its result becomes the task's result.
		return DocumentParse.parse();
	}

	private static boolean copy(AssetManager assets, String asset, File dest) throws IOException {
		String[] children = assets.list(asset);
		// A leaf is copied as a file once its parent folders exist. The asset at
		// DocumentParse.PATH is passed over here and reported as copied, so that doInBackground
		// can write it last.
		if (children == null || children.length == 0) {
			dest.getParentFile().mkdirs();
			return asset.equals(DocumentParse.PATH) || FileUtil.saveInStream2File(assets.open(asset), dest.getPath());
		}
		for (String child : children) {
			// Example: themes/a/b.png is written to resource/a/b.png.
			if (!copy(assets, asset + "/" + child, new File(dest, child)))
				return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (mListener != null)
			mListener.onResult(result);
	}
}
