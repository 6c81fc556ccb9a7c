/*
 * Checks how ProductManager maps a store and product name to package names, picks installed
 * packages by version, and suggests a store. It also checks that ProductManager opens installed
 * apps or their store pages, keeps its static ad lists, falls back for icons and titles, and asks
 * before sending the user to a store. Host.install makes packages visible, and opened apps or
 * pages are read back from the application's recorded started activities.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.dorlanex.core.resources.ProductManager;
import com.dorlanex.core.resources.ProductManager.ProductBean;
import com.dorlanex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Gives the data URI when the started intent has one (a store page), otherwise the component
	 * in short form (a launched app), or null if nothing was started.
	 */
	private String nextStarted() {
		android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getData() != null ? i.getData().toString() : i.getComponent().flattenToShortString();
	}

	@Test
	public void packageNamesPerStore() {
		// Store names are case sensitive: google gives the .google package and amazon the .general
		// one, while Google gives null.
		assertEquals("com.dorlanex.handyNote.google", ProductManager.getPackageName(context, "google", "handyNote"));
		assertEquals("com.dorlanex.handyNote.general", ProductManager.getPackageName(context, "amazon", "handyNote"));
		assertEquals("com.dorlanex.handyNote.samsung", ProductManager.getPackageName(context, "samsung", "NotesOnLife"));
		assertEquals("com.dorlanex.handyNote.sketch.free.amazon", ProductManager.getPackageName(context, "amazon", "sketch.free"));
		assertEquals("com.dorlanex.handyNote.now.google", ProductManager.getPackageName(context, "google", "suit_now"));
		// An unmapped store such as lenovo is expected to give the bare com.dorlanex prefix.
		assertEquals("com.dorlanex", ProductManager.getPackageName(context, "lenovo", "TagOnVoice"));
		assertNull(ProductManager.getPackageName(context, "Google", "handyNote"));
		// Once the .main package is installed, it is returned in place of the store-derived name.
		Host.install("com.dorlanex.handyNote.main:1");
		assertEquals("com.dorlanex.handyNote.main", ProductManager.getPackageName(context, "amazon", "handyNote"));
	}

	@Test
	public void installedPackageWithAndWithoutTheVersionRule() {
		// With nothing installed, the lookup is null.
		assertNull(ProductManager.getInstalledPackageName(context, "NotesOnLife"));
		Host.install("com.dorlanex.handyNote.samsung:5");
		Host.install("com.dorlanex.handyNote.demo.samsung:9");
		// The two samsung flavours are installed at versions 5 and 9. Without a minimum, or with
		// 5, the plain package is chosen. With 6 only the demo at 9 qualifies, and with 10 neither
		// does, so VERSIONCODE_LOWER is returned instead of null.
		assertEquals("com.dorlanex.handyNote.samsung", ProductManager.getInstalledPackageName(context, "NotesOnLife"));
		assertEquals("com.dorlanex.handyNote.samsung", ProductManager.getInstalledPackageName(context, "NotesOnLife", 5));
		assertEquals("com.dorlanex.handyNote.demo.samsung", ProductManager.getInstalledPackageName(context, "NotesOnLife", 6));
		assertEquals(ProductManager.VERSIONCODE_LOWER, ProductManager.getInstalledPackageName(context, "NotesOnLife", 10));
		// The plural form lists every package meeting the minimum, in this order, and is null when
		// none does.
		assertArrayEquals(new String[] { "com.dorlanex.handyNote.samsung", "com.dorlanex.handyNote.demo.samsung" },
				ProductManager.getInstalledPackageNames(context, "NotesOnLife", 5));
		assertNull(ProductManager.getInstalledPackageNames(context, "NotesOnLife", 10));
		Host.install("com.dorlanex.handyNote.sketch.amazon:1");
		// suit_sketch accepts the amazon sketch package at version 1, and an unknown product name
		// gives null.
		assertEquals("com.dorlanex.handyNote.sketch.amazon", ProductManager.getInstalledPackageName(context, "suit_sketch", 1));
		assertNull(ProductManager.getInstalledPackageName(context, "unknown"));
	}

	@Test
	public void suggestedStoreIsGoogleWhenPlayIsThere() {
		// Without the Play store package the requested store is kept. Once com.android.vending is
		// installed, google is suggested and the package name follows it. A blank product gives
		// null.
		assertEquals("amazon", ProductManager.getSuggestedStore(context, "amazon"));
		assertArrayEquals(new String[] { "amazon", "com.dorlanex.notesOnLife.amazon" },
				ProductManager.getSuggestedStoreAndPackageName(context, "amazon", "NotesOnLife"));
		Host.install("com.android.vending:1");
		assertEquals("google", ProductManager.getSuggestedStore(context, "amazon"));
		assertArrayEquals(new String[] { "google", "com.dorlanex.notesOnLife.google" },
				ProductManager.getSuggestedStoreAndPackageName(context, "amazon", "NotesOnLife"));
		assertNull(ProductManager.getSuggestedStoreAndPackageName(context, "amazon", " "));
	}

	@Test
	public void resourceAndAppPackageNames() {
		// Index 1 of the returned array is the package name: Classic on google maps to a .free
		// package, while Diary maps to .google.
		assertEquals("com.dorlanex.handyNote.resourcePackageClassic.free",
				ProductManager.getResourcePackageName(context, "google", "Classic", true)[1]);
		assertEquals("com.dorlanex.handyNote.resourcePackageDiary.google",
				ProductManager.getResourcePackageName(context, "google", "Diary", true)[1]);
		assertEquals("com.dorlanex.handyNote.resourcePackageHealth.sumsung",
				ProductManager.getResourcePackageName("samsung", "Health", false));
		// App packages take the .general suffix here, and an app-package bean on amazon keeps
		// amazon with that name.
		assertEquals("com.dorlanex.handyNote.appPackage.photoEditor.general", ProductManager.getAppPackageName("photoEditor"));
		assertArrayEquals(new String[] { "amazon", "com.dorlanex.handyNote.appPackage.pim.general" },
				new ProductBean("pim", 0, ProductManager.PRODUCT_TYPE_APPPKG, false, null).getSuggestedStoreAndPackageName(context, "amazon"));
	}

	@Test
	public void openInstalledAppElseTheStore() {
		// pim is not installed, so its google store page opens, whereas photoEditor's
		// ResourceActivity is started directly.
		ProductManager.openAppPackage(context, "google", "pim");
		assertEquals("market://details?id=com.dorlanex.handyNote.appPackage.pim.general", nextStarted());
		// This app is the photo editor app package.
		ProductManager.openAppPackage(context, "google", "photoEditor");
		assertEquals("com.dorlanex.handyNote.appPackage.photoEditor.general/com.dorlanex.handyNote.resource.ResourceActivity", nextStarted());
		// For a resource package on amazon the amazon page opens, but once a samsung flavour of
		// the same package is installed, that flavour is launched instead.
		ProductManager.openRsPackage(context, "amazon", "NewYear", false);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.dorlanex.handyNote.resourcePackageNewYear.amazon", nextStarted());
		Host.install("com.dorlanex.handyNote.resourcePackageNewYear.samsung:1");
		ProductManager.openRsPackage(context, "amazon", "NewYear", false);
		assertEquals("com.dorlanex.handyNote.resourcePackageNewYear.samsung/.Main", nextStarted());
		// openProduct returns false for a package that is not installed.
		assertFalse(ProductManager.openProduct(context, "com.dorlanex.absent"));
	}

	@Test
	public void adListsKeepOneBeanOfANamePerType() {
		// The ad lists are static, so the test clears them at the start and again at the end.
		ProductManager.clearAllProductAd();
		ProductBean app = new ProductBean("handyNote", 1, ProductManager.PRODUCT_TYPE_APP, false, null);
		ProductManager.addProductAds(app);
		// A second bean with the same name and type adds no second entry, and a resource-package
		// bean goes to its own list.
		ProductManager.addProductAds(new ProductBean("handyNote", 2, ProductManager.PRODUCT_TYPE_APP, false, null));
		ProductManager.addProductAds(new ProductBean("Classic", 1, ProductManager.PRODUCT_TYPE_RSPKG, true, null));
		assertEquals(1, ProductManager.getProductAdList().size());
		assertEquals(1, ProductManager.getRsPkgAdList().size());
		// Removing the first bean leaves the app list empty.
		ProductManager.removeProductAds(app);
		assertTrue(ProductManager.getProductAdList().isEmpty());
		ProductManager.clearAllProductAd();
		assertTrue(ProductManager.getRsPkgAdList().isEmpty());
	}

	@Test
	public void iconAndTitleFallBack() {
		// The icon is expected to come from R.drawable.icon and the title to be a single space;
		// getString maps the key open to Open.
		ProductBean bean = new ProductBean("sketch.free", 1, ProductManager.PRODUCT_TYPE_APP, true, null);
		assertEquals(R.drawable.icon, shadowOf(bean.getIcon(context)).getCreatedFromResId());
		assertEquals(" ", bean.getTitle(context));
		assertEquals("Open", ProductManager.getString(context, "open"));
	}

	@Test
	public void checkProductPkgAsksThenOpensTheStore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With the product missing, the check returns false and shows a dialog with the given
		// message. Pressing its positive button and idling the main looper then opens the store
		// page.
		assertFalse(ProductManager.checkProductPkg(activity, "photoEditor", "google", "Install the editor?"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Install the editor?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.dorlanex.handyNote.appPackage.photoEditor.general",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		// Once the google handyNote package is installed, the check returns true.
		Host.install("com.dorlanex.handyNote.google:1");
		assertTrue(ProductManager.checkProductPkg(activity, "handyNote", "google", "x"));
	}
}
