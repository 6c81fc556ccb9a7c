package com.dorlanex.handyNote.resource;

import android.app.Application;
import android.content.Intent;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.util.LogUtil;

/**
 * The application of a resource package: its settings, and the hand-off of actions to
 * HandyNote's service.
 */
public class ResourceApplication extends Application {

	private static ResourceApplication instance;

	private AppBean appBean;

	public static ResourceApplication Instance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appBean = new AppBean();
	}

	public AppBean getAppBean() {
		return appBean;
	}

	/**
	 * Sends the action to HandyNote's service; nothing happens when HandyNote is absent.
	 */
	public void startService(String action) {
		Intent intent = new Intent(action);
		intent.setPackage(GlobalConst.HANDYNOTE_PACKAGE);
		try {
			startService(intent);
		} catch (Exception e) {
			LogUtil.e("ResourceApplication", "cannot start " + action + ": " + e.getMessage());
		}
	}
}
