/*
 * Stand-in for the app store's licence server, which can't be reached here: it refuses every
 * check, so the app is never activated by it.
 */
package com.dorlanex.key;

import android.content.Context;

public class LicenseService {

	public interface Callback {
		void onResult(boolean licensed);
	}

	public static void check(Context context, String appStore, Callback callback) {
		callback.onResult(false);
	}
}
