/*
 * Checks AppHelper's store links, package and version queries, and its lookups of services,
 * activities, permissions and features, using Robolectric's shadow application and package
 * manager. Each test calls an AppHelper method with the application context. It then reads back
 * either the return value or the intent that the shadow application recorded as the next started
 * activity. Host.install makes a package visible to these queries; nothing here removes it again,
 * so later assertions in the same test still see it.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.dorlanex.core.util.AppHelper;
import com.dorlanex.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

	/**
	 * Robolectric's application is the context for every call and also records the activities
	 * started through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next recorded activity and returns its data URI as text; with nothing started it
	 * throws, so each use must follow a call that returned true.
	 */
	private String nextData() {
		return shadowOf(app).getNextStartedActivity().getData().toString();
	}

	@Test
	public void storePagesPerStore() {
		// An upper-case store name still selects the market link, and amazon and samsung each get
		// their own page or scheme.
		assertTrue(AppHelper.goAppStore(app, "a.b", "GOOGLE"));
		assertEquals("market://details?id=a.b", nextData());
		assertTrue(AppHelper.goAppStore(app, "a.b", "amazon"));
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=a.b", nextData());
		assertTrue(AppHelper.goAppStore(app, "a.b", "samsung"));
		assertEquals("samsungapps://ProductDetail/a.b", nextData());
		// A store outside those three yields false.
		assertFalse(AppHelper.goAppStore(app, "a.b", "lenovo"));

		// With no market package present, goAppStore2 gives the amazon page; once
		// com.google.market is installed, the same amazon request gives the market link instead.
		assertTrue(AppHelper.goAppStore2(app, "a.b", "amazon"));
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=a.b", nextData());
		Host.install("com.google.market:1");
		assertTrue(AppHelper.goAppStore2(app, "a.b", "amazon"));
		assertEquals("market://details?id=a.b", nextData());
	}

	@Test
	public void packagesAndVersions() {
		// Before install the versioned check reports the not-installed flag. After installing at
		// version 2, asking for 2 reports a valid version, while asking for 3 reports only the
		// installed flag.
		assertEquals(AppHelper.PACKAGE_FLAG_NO_INSTALLED, AppHelper.isPackageInstalled(app, "x.y", 2));
		Host.install("x.y:2");
		assertTrue(AppHelper.isPackageInstalled(app, "x.y"));
		assertEquals(AppHelper.PACKAGE_FLAG_INSTALLED_VALID_VERSION, AppHelper.isPackageInstalled(app, "x.y", 2));
		assertEquals(AppHelper.PACKAGE_FLAG_INSTALLED, AppHelper.isPackageInstalled(app, "x.y", 3));
		// getPackageInstalled is expected to return the x.y.Main component for the installed
		// package.
		assertEquals(new ComponentName("x.y", "x.y.Main"), AppHelper.getPackageInstalled(app, "x.y"));
		// The test application's own version code is expected to be 1.
		assertEquals(1, AppHelper.getVersionCode(app));
	}

	@Test
	public void servicesActivitiesPermissionsFeatures() {
		// Services and activities are added with intent filters on the shadow package manager so
		// that AppHelper's intent queries can find them.
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName service = new ComponentName("x.y", "x.y.Sync");
		pm.addServiceIfNotPresent(service);
		pm.addIntentFilterForService(service, new IntentFilter("x.SYNC"));
		// A query by action returns the one matching service; an action that no filter declares
		// gives an empty list, not null.
		assertEquals(Collections.singletonList(service), AppHelper.findServices(app, "x.SYNC"));
		assertTrue(AppHelper.findServices(app, "x.NONE").isEmpty());

		// No activity handles image capture yet, so capture reads as unavailable until the camera
		// activity and its filter are added.
		assertFalse(AppHelper.isAllowCapture(app));
		ComponentName camera = new ComponentName("cam", "cam.Capture");
		pm.addActivityIfNotPresent(camera);
		pm.addIntentFilterForActivity(camera, new IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
		assertTrue(AppHelper.isAllowCapture(app));
		Host.install("x.y:1");
		// isExistApp needs both the package and the class name to match.
		assertTrue(AppHelper.isExistApp(app, "x.y", "x.y.Main"));
		assertFalse(AppHelper.isExistApp(app, "x.y", "x.y.Other"));

		// Permission and feature checks follow what the shadow grants or declares, and a blank
		// feature name is not reported present.
		assertFalse(AppHelper.isHasPermission(app, "android.permission.CAMERA"));
		shadowOf(app).grantPermissions("android.permission.CAMERA");
		assertTrue(AppHelper.isHasPermission(app, "android.permission.CAMERA"));
		pm.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		assertTrue(AppHelper.isHasFeature(app, PackageManager.FEATURE_CAMERA));
		assertFalse(AppHelper.isHasFeature(app, " "));
	}
}
