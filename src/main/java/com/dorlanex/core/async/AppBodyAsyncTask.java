/*
 * Base class for background jobs that show a ProgressDialog. A caller builds the dialog with init,
 * which gives a horizontal 0 to 100 bar, or with initNoProgress, then starts the task with
 * localExecute, which shows the dialog before executing. Subclasses override doInBackground,
 * publish counts measured against mLen, and may post text through sendMsg. The dialog is dismissed
 * when the task ends or is cancelled.
 */
package com.dorlanex.core.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorlanex.core.util.StringUtils;

public abstract class AppBodyAsyncTask extends AsyncTask<Void, Long, Boolean> {
	public long mLen;
	public String mErrorMsg;
	/**
	 * Created when the task is constructed, and the no-argument Handler constructor binds it to
	 * that thread's Looper; sendMsg can therefore be called from doInBackground to change the
	 * dialog text on that thread. Empty text is ignored.
	 */
	public Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message mobj) {
			String m = (String) mobj.obj;
			if (mDialog != null && !StringUtils.isNull(m)) {
				mDialog.setMessage(m);
			}
		}
	};
	public ProgressDialog mDialog;
	public Context mContext;
	
	public void sendMsg(String msg){
		if(msg != null){
			Message mMessage = mHander.obtainMessage();
			mMessage.obj = msg;
			mHander.sendMessage(mMessage);
		}
	}
	
	public AppBodyAsyncTask(Context context) {
		this.mContext = context;
	}
	
	public void init(String msg, DialogInterface.OnClickListener mCancelClickListener){
		mDialog = new ProgressDialog(mContext);
		mDialog.setMax(100);
		mDialog.setMessage(msg);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setProgress(0);
		if(mCancelClickListener != null)
			mDialog.setButton("Cancel", mCancelClickListener);
	}
	
	public void resetProgress(){
		if(mDialog != null && mDialog.getMax() > 0){
			mDialog.setMax(mDialog.getMax());
			mDialog.setProgress(0);
		}	
	}
	
	public void initNoProgress(String msg, DialogInterface.OnClickListener mCancelClickListener){
		mDialog = new ProgressDialog(mContext);
		if(msg != null)
			mDialog.setMessage(msg);
		if(mCancelClickListener != null)
			mDialog.setButton("Cancel", mCancelClickListener);
	}
	
	public AsyncTask<Void, Long, Boolean> localExecute(Void... params)
	{
		if(mDialog != null && !mDialog.isShowing())
			mDialog.show();
	    return super.execute();
	}

	@Override
	public Boolean doInBackground(Void... arg0) {
		return true;
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		if (mLen != 0) {
			// Converts the published count to a rounded percent: 512 of an mLen of 1024 gives 50.0
			// plus 0.5, cast to 50; 335 of 1000 gives 34. With mLen at 0 no update is made, which
			// avoids dividing by zero.
			int percent = (int) (100.0 * progress[0] / mLen + 0.5);
			mDialog.setProgress(percent);
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				if (mDialog.getWindow() != null)
					mDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancelled task gets no onPostExecute, so its dialog is dismissed here.
		try {
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	public void showToast(String errorMsg)
	{
		Toast error = Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG);
		error.show();
	}
}
