/*
 * Static helpers that play the device in Robolectric runs. They fake installed packages that have
 * a launcher activity, hold AsyncTask work and then drain it, save a view as a PNG, and describe
 * intents in one line. tasks is static state shared across calls, and runTasks needs holdTasks to
 * have set it first.
 */
package com.dorlanex.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's part of a Robolectric-hosted run: installed packages, background tasks, the
 * screen as a picture.
 */
public class Host {

	/**
	 * Stays null until holdTasks, so runTasks throws NullPointerException if called before it.
	 */
	private static PausedExecutorService tasks;

	/** Installs "package:versionCode" with a launcher activity "package.Main". */
	public static void install(String spec) {
		// "com.a.b:120" gives package com.a.b with versionCode 120. With no colon the versionCode
		// is 1, and a version that is not a number throws NumberFormatException.
		String[] parts = spec.split(":");
		PackageInfo info = new PackageInfo();
		info.packageName = parts[0];
		info.versionCode = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		// The Main activity with a MAIN/LAUNCHER filter lets launcher-intent queries find the
		// package.
		ComponentName main = new ComponentName(parts[0], parts[0] + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Background tasks wait until runTasks() runs them. */
	public static void holdTasks() {
		tasks = new PausedExecutorService();
		// From now on AsyncTask work is queued on this executor instead of running.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	/** Runs the waiting background tasks and what they post to the main thread. */
	public static void runTasks() {
		// Loops because main-thread callbacks may queue more background tasks. It ends once the
		// queue is empty after an idle.
		do {
			tasks.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.hasQueuedTasks());
	}

	public static void screenshot(View root, String path) throws IOException {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static String describe(Intent intent) {
		if (intent == null)
			return "none";
		// For example, the component com.a.b/com.a.b.Main with action MAIN gives "com.a.b/.Main
		// action=android.intent.action.MAIN". Parts that are null are left out.
		return (intent.getComponent() != null ? intent.getComponent().flattenToShortString() : "")
				+ (intent.getAction() != null ? " action=" + intent.getAction() : "")
				+ (intent.getData() != null ? " data=" + intent.getData() : "")
				+ (intent.getPackage() != null ? " package=" + intent.getPackage() : "");
	}
}
