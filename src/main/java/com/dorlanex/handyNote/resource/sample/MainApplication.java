package com.dorlanex.handyNote.resource.sample;

import android.app.Application;

/**
 * Adds nothing beyond the default Application start-up.
 */
public class MainApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
