package com.dorlanex.handyNote.resource;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlanex.handyNote.appPackage.photoEditor.general.R;
import com.dorlanex.host.Host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts the launcher screen in the Robolectric host, as the launcher does, and prints what it
 * shows. Arguments: installed packages as "package:versionCode", then actions: "click:N" (install
 * button N), "tap:N" (gallery item N), "fling:left", "fling:right", "tapad" (the shown ad).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class LauncherStart {

	public static void main(String[] args) {
		System.setProperty("start.args", String.join(" ", args));
		System.exit(JUnitCore.runClasses(LauncherStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String[] args = System.getProperty("start.args", "").trim().split("\\s+");
		for (String a : args) {
			if (a.contains(".") && a.contains(":"))
				Host.install(a);
		}
		Host.holdTasks();
		ResourceActivity activity = launch();
		Host.runTasks();
		ViewFlipper flipper = activity.findViewById(R.id.myViewFliper);
		for (String a : args) {
			if (a.startsWith("click:")) {
				int[] ids = { R.id.installBtn1, R.id.installBtn2, R.id.installBtn3 };
				activity.findViewById(ids[Integer.parseInt(a.substring(6)) - 1]).performClick();
			} else if (a.startsWith("tap:")) {
				Gallery gallery = activity.findViewById(R.id.other_template);
				if (gallery.getChildCount() == 0) {
					System.out.println(a + " -> the resource gallery is not shown");
					continue;
				}
				gallery.performItemClick(gallery.getChildAt(0), Integer.parseInt(a.substring(4)), 0);
			} else if (a.startsWith("fling:")) {
				fling(activity.findViewById(R.id.viewflipper_scrollview), a.endsWith("left") ? -1 : 1);
			} else if (a.equals("tapad")) {
				long t = SystemClock.uptimeMillis();
				activity.onSingleTapUp(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
			} else {
				continue;
			}
			System.out.println(a + " -> " + Host.describe(shadowOf(activity).getNextStartedActivity()));
		}
		System.out.println("ads: " + flipper.getChildCount() + ", shown: " + flipper.getDisplayedChild());
		for (int id : new int[] { R.id.installBtn1, R.id.installBtn2, R.id.installBtn3 }) {
			Button b = activity.findViewById(id);
			System.out.println("button: " + b.getText() + " [" + b.getTag() + "]" + (b.isEnabled() ? "" : " disabled"));
		}
		boolean gallery = activity.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE;
		System.out.println(gallery ? "shows: resource gallery" : "shows: tips");
		if (activity.findViewById(R.id.tips_content).getVisibility() == View.VISIBLE)
			System.out.println("tips: " + ((TextView) activity.findViewById(R.id.tipsTv)).getText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets the ad slide in
		String png = System.getProperty("start.screenshot", "target/launcher.png");
		Host.screenshot(activity.getWindow().getDecorView(), png);
		System.out.println("screenshot: " + png);
	}

	/**
	 * Starts the screen as the launcher does. Its ad timer ticks in wall time, so that a slow setup
	 * would race it: the timer is swapped, before onCreate schedules it, for one that never ticks.
	 */
	static ResourceActivity launch() {
		ActivityController<ResourceActivity> controller = Robolectric.buildActivity(ResourceActivity.class);
		controller.get().timer.cancel();
		controller.get().timer = new Timer(true) {
			@Override
			public void schedule(TimerTask task, Date firstTime, long period) {
			}
		};
		return controller.setup().get();
	}

	/** A horizontal swipe on the view, dir -1 to the left, 1 to the right. */
	static void fling(View view, int dir) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = 60;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 3; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dir * 40 * i, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dir * 160, y, 0));
	}
}
