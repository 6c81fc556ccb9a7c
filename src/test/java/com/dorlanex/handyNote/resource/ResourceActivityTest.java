/*
 * Checks the resource screen: three product buttons, a gallery of resource packages, a flipping ad
 * strip and the theme unpacking on first launch. Host holds background tasks before each test.
 * launch starts the activity through LauncherStart and then runs the held tasks, so queued work is
 * done before any assertion. Host.install marks a package as installed, with its version after the
 * colon. The tests check how each install state sets the button label and tag, the tips and the
 * bottom view, and what clicks start.
 */
package com.dorlanex.handyNote.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.appPackage.photoEditor.general.R;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.view.PageControlView;
import com.dorlanex.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ResourceActivityTest {

	@Before
	public void holdTasks() {
		// Holding tasks keeps background work queued until launch runs it, so each test sees the
		// screen at a known point.
		Host.holdTasks();
	}

	private ResourceActivity launch() {
		ResourceActivity activity = LauncherStart.launch();
		// Runs the tasks queued while the activity started, so their results are on screen before
		// assertions.
		Host.runTasks();
		return activity;
	}

	private static Button button(ResourceActivity a, int id) {
		return a.findViewById(id);
	}

	@Test
	public void nothingInstalledShowsTipsAndProductButtons() {
		ResourceActivity a = launch();
		// With nothing installed, each button's tag is the plain product key and its text is
		// Install; the bottom view stays hidden and the install tip shows.
		assertEquals("handyNote", button(a, R.id.installBtn1).getTag());
		assertEquals("NotesOnLife", button(a, R.id.installBtn2).getTag());
		assertEquals("HandyAlbum", button(a, R.id.installBtn3).getTag());
		assertEquals("Install", button(a, R.id.installBtn1).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.bottom_view).getVisibility());
		assertEquals(a.getString(R.string.tipsContent_install), ((TextView) a.findViewById(R.id.tipsTv)).getText().toString());
	}

	@Test
	public void installedProductOpensAndShowsGallery() {
		// Version 300 counts as installed and the next test shows 299 gives Update, so 300 is the
		// lowest version accepted here.
		Host.install("com.dorlanex.handyNote.google:300");
		ResourceActivity a = launch();
		assertEquals("Open", button(a, R.id.installBtn1).getText().toString());
		// Once a product is installed, the tag becomes the installed package name.
		assertEquals("com.dorlanex.handyNote.google", button(a, R.id.installBtn1).getTag());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_view).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tips_content).getVisibility());
	}

	@Test
	public void productBelowVersionOffersUpdate() {
		Host.install("com.dorlanex.handyNote.google:299");
		ResourceActivity a = launch();
		assertEquals("Update", button(a, R.id.installBtn1).getText().toString());
		assertEquals(a.getString(R.string.tipsContent_version), ((TextView) a.findViewById(R.id.tipsTv)).getText().toString());
	}

	@Test
	public void freeEditionCountsAsInstalled() {
		// A free edition package fills the same first slot as the full one.
		Host.install("com.dorlanex.handyNote.note.free.google:300");
		ResourceActivity a = launch();
		assertEquals("com.dorlanex.handyNote.note.free.google", button(a, R.id.installBtn1).getTag());
	}

	@Test
	public void installButtonOpensStoreElseInstalledApp() {
		ResourceActivity a = launch();
		// For a product that is not installed, a click opens its store page.
		button(a, R.id.installBtn2).performClick();
		assertEquals("market://details?id=com.dorlanex.notesOnLife.google",
				shadowOf(a).getNextStartedActivity().getData().toString());

		// After the install and a fresh launch, the third button starts the installed package's
		// Main activity.
		Host.install("com.dorlanex.handyNote.photo.google:300");
		a = launch();
		button(a, R.id.installBtn3).performClick();
		assertEquals("com.dorlanex.handyNote.photo.google.Main",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void galleryItemOpensResourcePackageElseItsStorePage() {
		Host.install("com.dorlanex.handyNote.google:300");
		ResourceActivity a = launch();
		Gallery gallery = a.findViewById(R.id.other_template);
		// Position 11*3+2 = 35 is expected to be the Diary package; it is not installed, so its
		// store page opens.
		gallery.performItemClick(gallery.getChildAt(0), 11 * 3 + 2, 0); // Diary
		assertEquals("market://details?id=com.dorlanex.handyNote.resourcePackageDiary.google",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

		// No relaunch follows this install, yet position 0 opens the installed Classic package's
		// Main activity.
		Host.install("com.dorlanex.handyNote.resourcePackageClassic.free:1");
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		assertEquals("com.dorlanex.handyNote.resourcePackageClassic.free.Main",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flingChangesAdAndDotsFollow() {
		ResourceActivity a = launch();
		ViewFlipper flipper = a.findViewById(R.id.myViewFliper);
		PageControlView dots = a.findViewById(R.id.pageControl);
		// Two ad pages. A fling of -1 moves to page 1, dot 1 takes the focused drawable and dot 0
		// goes back to the plain indicator.
		assertEquals(2, flipper.getChildCount());
		LauncherStart.fling(a.findViewById(R.id.viewflipper_scrollview), -1);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.drawable.page_focused, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// A fling the other way returns to page 0.
		LauncherStart.fling(a.findViewById(R.id.viewflipper_scrollview), 1);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void adTapOpensItsProductOnlyWhenItHasOne() {
		ResourceActivity a = launch();
		// The tap reports itself handled even when the shown ad has no product and nothing starts.
		assertTrue(a.onSingleTapUp(null));
		assertNull(shadowOf(a).getNextStartedActivity());

		// mProductAds is static, so a change would leak into later tests; the finally block puts
		// the saved ad back.
		IGUI.ProductAd saved = ResourceActivity.mProductAds[0];
		// A copy of the first ad that keeps its drawables but gains a product key and a true flag;
		// the relaunch below picks it up.
		ResourceActivity.mProductAds[0] = new IGUI.ProductAd("HandyAlbum", saved.drawableIds, true);
		try {
			a = launch();
			a.onSingleTapUp(null);
			assertEquals("market://details?id=com.dorlanex.handyNote.photo.google",
					shadowOf(a).getNextStartedActivity().getData().toString());
		} finally {
			ResourceActivity.mProductAds[0] = saved;
		}
	}

	@Test
	public void closingTheScreenStopsItsAdTimer() {
		ActivityController<ResourceActivity> controller = Robolectric.buildActivity(ResourceActivity.class).setup();
		// Destroying the activity must cancel its timer: scheduling on a cancelled java.util.Timer
		// throws IllegalStateException.
		controller.destroy();
		assertThrows(IllegalStateException.class, () -> controller.get().timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void firstLaunchUnpacksThemesAndTellsHandyNoteOnce() {
		launch();
		// The first launch unpacks the themes into the doc resource path, including a cover image
		// and documents.xml.
		assertTrue(new File(Paths.docResourcePath(), "classic/cover.png").isFile());
		assertTrue(new File(Paths.docResourcePath(), "documents.xml").isFile());
		List<com.dorlanex.handyNote.resource.themeManage.DocumentTheme> docs = ThemeManager.getInstance().getDocumentBeans();
		// Three document themes are expected, the first with id classic and its description.
		assertEquals(3, docs.size());
		assertEquals("classic", docs.get(0).getId());
		assertEquals("Lined pages for everyday notes.", docs.get(0).getDesc());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent service = app.getNextStartedService();
		// A service start with this action and target package tells the other app to load all
		// resources.
		assertEquals("load_all_resource_action", service.getAction());
		assertEquals("com.dorlanex.handyNote.main", service.getPackage());

		// After the first unpack no unzip is needed, so a second launch starts no further service.
		assertFalse(ThemeManager.getInstance().isNeedUnZipResource());
		launch();
		assertNull(app.getNextStartedService());
	}
}
