/*
 * Tests AbsGalleryActivity and its GlideView through Gallery, a subclass that is its own image
 * adapter. It hands out solid 100x50 bitmaps and records in told the labels, glide ends and scale
 * ends it is given, plus the last click's arguments. The static count is set before each activity
 * is built, so getCount sees the wanted number of images. Tests drive the view with synthetic
 * touches or next and previous calls, and idle the main looper so animations and callbacks finish.
 * The play test instead runs tasks one at a time to catch each image change.
 */
package com.dorlanex.note.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlanex.core.readlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/** A gallery of n coloured images, 100x50, that records what its adapter is told. */
	public static class Gallery extends AbsGalleryActivity implements GlideView.ImageAdapter {
		/**
		 * Static so open can set it before the activity exists; it outlives each test, so every
		 * test sets it.
		 */
		static int count = 3;
		final List<String> told = new ArrayList<>();
		int[] clicked;

		@Override
		protected GlideView.ImageAdapter getImageAdapter() {
			return this;
		}

		public int getCount() {
			return count;
		}

		public void getBitmap(NBitmap nBitmap, int id, int w, int h) {
			Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
			// The colour grows with the id: images 0, 1 and 2 are black, 0x404040 and 0x808080
			// grey, all opaque.
			b.eraseColor(0xff000000 | (id * 0x404040));
			nBitmap.setBitmap(b);
		}

		public void getBitmapInf(int id) {
		}

		public void onGlideStart() {
		}

		public void onGlideEnd(boolean isCanLeft, boolean isCanRight) {
			told.add("end");
		}

		public boolean onClick(View v, MotionEvent event, int id, int x, int y, int w, int h) {
			// Stores the id, then the x, y, width and height the view reports for the image.
			clicked = new int[] { id, x, y, w, h };
			return true;
		}

		public String firstPicture() {
			return getString(R.string.playimage_firstimage);
		}

		public String lastPicture() {
			return getString(R.string.playimage_lastimage);
		}

		public void onDeletePre(int id) {
		}

		public void selectShowID(int id, int all) {
			// Records the label as position/all, such as 1/3 for id 0 of three.
			told.add(id + "/" + all);
		}

		public void onButtonInit(boolean isPreBtnShow, boolean isNextBtnShow) {
		}

		public Paint getPaint() {
			return null;
		}

		public void onScaledStart(boolean isScaled) {
		}

		public void onScaledEnd(boolean isScaled) {
			told.add("scaled " + isScaled);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The count is set before building, since the adapter is asked during setup.
	 */
	private static Gallery open(int images) {
		Gallery.count = images;
		return Robolectric.buildActivity(Gallery.class).setup().get();
	}

	private static void touch(View v, int action, long down, long at, float x) {
		// Every event is at y 100; only x and the times vary.
		v.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, 100, 0));
	}

	@Test
	public void nextPreviousAndFlingGlideAndWrap() {
		Gallery g = open(3);
		GlideView view = g.mGlideView;
		assertEquals(0, view.getSelectID());
		assertEquals(List.of("1/3"), g.told); // the label is told at open
		view.goNext();
		idle();
		assertEquals(1, view.getSelectID());
		assertTrue(g.told.contains("2/3"));
		view.goPrevious();
		idle();
		view.goPrevious();
		idle();
		assertEquals(2, view.getSelectID()); // wrapped from the first to the last
		// A swipe to the left moves forward, wrapping to the first.
		long t = SystemClock.uptimeMillis();
		// x falls 250, 200, 150, 100 over 30 ms, a leftward swipe.
		touch(view, MotionEvent.ACTION_DOWN, t, t, 250);
		touch(view, MotionEvent.ACTION_MOVE, t, t + 10, 200);
		touch(view, MotionEvent.ACTION_MOVE, t, t + 20, 150);
		touch(view, MotionEvent.ACTION_UP, t, t + 30, 100);
		idle();
		assertEquals(0, view.getSelectID());
		// The new label is expected just before the last record.
		assertEquals("1/3", g.told.get(g.told.size() - 2));
	}

	private static void doubleTap(View v) {
		long t = SystemClock.uptimeMillis();
		// Two taps at x 160, the middle of the 320-pixel-wide screen, 80 ms apart.
		touch(v, MotionEvent.ACTION_DOWN, t, t, 160);
		touch(v, MotionEvent.ACTION_UP, t, t + 20, 160);
		touch(v, MotionEvent.ACTION_DOWN, t + 80, t + 80, 160);
		touch(v, MotionEvent.ACTION_UP, t + 80, t + 100, 160);
	}

	@Test
	public void doubleTapGivesTheCentredImageAndScaleZoomsToFit() {
		Gallery g = open(3);
		GlideView view = g.mGlideView;
		doubleTap(view);
		int w = view.getWidth(), h = view.getHeight();
		// Unscaled, the shown image 0 is centred at ((w-100)/2, (h-50)/2) with its natural 100x50
		// size.
		assertArrayEquals(new int[] { 0, (w - 100) / 2, (h - 50) / 2, 100, 50 }, g.clicked);

		// Scaled, the image fits the view's width w and keeps its 2:1 ratio, so its height is w/2.
		view.scale(true);
		idle();
		assertEquals("scaled true", g.told.get(g.told.size() - 1));
		view.onDoubleTap(null);
		assertEquals(w, g.clicked[3]);
		assertEquals(w / 2, g.clicked[4]);
		view.scale(false);
		idle();
		assertEquals("scaled false", g.told.get(g.told.size() - 1));
		// Unscaled again, the width goes back to the bitmap's 100.
		view.onDoubleTap(null);
		assertEquals(100, g.clicked[3]);
	}

	@Test
	public void doubleTapOnAnEmptyGalleryIsIgnored() {
		Gallery g = open(0);
		doubleTap(g.mGlideView);
		// With no images, a double tap reports no click.
		assertNull(g.clicked);
	}

	/** Runs the main thread's tasks, one at a time, until the shown image changes (at most n tasks). */
	private static int runUntilNext(GlideView view, int n) {
		int before = view.getSelectID();
		for (int i = 0; i < n && view.getSelectID() == before && !shadowOf(Looper.getMainLooper()).isIdle(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		return view.getSelectID();
	}

	@Test
	public void playRunsEachStyleUntilStopped() {
		Gallery g = open(3);
		// Each animation style index is played in turn on the same activity.
		for (int mode = 0; mode < AnimateManager.AnimateStyles.length; mode++) {
			g.play(mode);
			assertTrue(AbsGalleryActivity.isPlay());
			int first = g.mGlideView.getSelectID();
			// Two advances in a row, each within 5000 tasks, wrapping modulo 3.
			assertEquals((first + 1) % 3, runUntilNext(g.mGlideView, 5000));
			assertEquals((first + 2) % 3, runUntilNext(g.mGlideView, 5000));
			// Stopped while the next animation runs: its end then changes nothing.
			Object ended = g.mGlideView.getAnimation();
			// Runs at most 50 tasks until a new animation replaces the current one, so the stop
			// lands while an animation runs.
			for (int i = 0; i < 50 && g.mGlideView.getAnimation() == ended; i++)
				shadowOf(Looper.getMainLooper()).runOneTask();
			g.stopGallery();
			assertFalse(AbsGalleryActivity.isPlay());
			int stopped = g.mGlideView.getSelectID();
			// After the stop, the last label names the image now shown, counted from 1.
			assertEquals((stopped + 1) + "/3", g.told.get(g.told.size() - 1));
			// Stopped: the main thread runs dry, the image stays and the label names it.
			assertEquals(stopped, runUntilNext(g.mGlideView, 5000));
			assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
			assertEquals((stopped + 1) + "/3", g.told.get(g.told.size() - 1));
		}
	}

	@Test
	public void randomPlayNeedsTwoImagesAndToolbarFollowsTaps() {
		Gallery g = open(1);
		// With one image, mode 3 does not start playing.
		g.play(3);
		assertFalse(AbsGalleryActivity.isPlay());
		View toolbar = g.findViewById(R.id.toolbar_top);
		// A single tap hides the top toolbar; showBnt(true) shows it again.
		g.mGlideView.onSingleTapUp(null);
		assertEquals(View.GONE, toolbar.getVisibility());
		g.showBnt(true);
		assertEquals(View.VISIBLE, toolbar.getVisibility());
	}

	@Test
	public void selectionSurvivesRotation() {
		Gallery.count = 3;
		ActivityController<Gallery> controller = Robolectric.buildActivity(Gallery.class).setup();
		controller.get().mGlideView.goNext();
		idle();
		// recreate saves state, destroys and rebuilds; the new instance must restore selection 1
		// and report only its own label, 2/3.
		controller.recreate();
		assertEquals(1, controller.get().mGlideView.getSelectID());
		assertEquals(List.of("2/3"), controller.get().told);
	}
}
