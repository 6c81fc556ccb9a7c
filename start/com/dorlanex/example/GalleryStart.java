/*
 * Runs FolderGallery in Robolectric from a command line. main hands its arguments to a JUnit test
 * through the "start.args" system property. The test opens the gallery on the first argument and
 * replays the actions after it on the main looper. It then prints the position and play state and
 * writes a screenshot.
 */
package com.dorlanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorlanex.host.Host;
import com.dorlanex.note.reader.AbsGalleryActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Opens FolderGallery on the folder given as first argument, then does the actions that follow:
 * "next", "prev", "play:MODE" (plays two images, then stops); prints the shown image and the play
 * state, and writes a screenshot to target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryStart {

	public static void main(String[] args) {
		if (args.length > 0)
			args[0] = new File(args[0]).getAbsolutePath();
		// Arguments must not contain whitespace, because start() splits the joined string on
		// whitespace.
		System.setProperty("start.args", String.join(" ", args));
		// The exit status is 0 when the test passes and 1 otherwise.
		System.exit(JUnitCore.runClasses(GalleryStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// With the property unset, args is a single empty string.
		String[] args = System.getProperty("start.args", "").trim().split("\\s+");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderGallery.class).putExtra("folder", args[0]);
		FolderGallery gallery = Robolectric.buildActivity(FolderGallery.class, intent).setup().get();
		Looper main = Looper.getMainLooper();
		// An unknown action only idles the looper.
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("next"))
				gallery.glideView().goNext();
			if (args[i].equals("prev"))
				gallery.glideView().goPrevious();
			// Runs what the move posted to the main looper before the next action is read.
			shadowOf(main).idle();
			if (args[i].startsWith("play:")) {
				gallery.play(Integer.parseInt(args[i].substring(5)));
				System.out.println(args[i] + " -> playing: " + AbsGalleryActivity.isPlay());
				for (int n = 0; n < 2; n++) {
					int before = gallery.shown;
					// Steps the looper one task at a time until the shown id changes, the looper
					// is idle, or 5000 tasks have run, so a play that never advances cannot loop
					// forever.
					for (int k = 0; k < 5000 && gallery.shown == before && !shadowOf(main).isIdle(); k++)
						shadowOf(main).runOneTask();
					System.out.println("  shows image " + gallery.shown + " of " + gallery.all);
				}
				// Stopping after two images keeps the play from running on through the later
				// actions and the final idle.
				gallery.stopGallery();
			}
		}
		shadowOf(main).idle();
		System.out.println("image " + gallery.shown + " of " + gallery.all + ", playing: " + AbsGalleryActivity.isPlay());
		// FileOutputStream fails if the target directory does not exist.
		Host.screenshot(gallery.getWindow().getDecorView(), "target/gallery.png");
		System.out.println("screenshot: target/gallery.png");
	}
}
