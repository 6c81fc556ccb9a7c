package com.dorlanex.handyNote.resource.sample;

import com.dorlanex.handyNote.resource.ResourceApplication;

/**
 * Adds nothing beyond the ResourceApplication start-up.
 */
public class MainApplication extends ResourceApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
