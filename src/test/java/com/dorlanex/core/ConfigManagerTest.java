/*
 * Checks that ConfigManager backs up XConfig values and string entries from named shared
 * preference files to configs.xml under the backup path, and restores them into empty stores. The
 * first test writes settings, saves, wipes both stores, restores, then compares. The second
 * restores without saving a backup in that test and expects the existing value left as it was.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlanex.core.config.ConfigBean;
import com.dorlanex.core.config.ConfigManager;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.config.XConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

	/**
	 * Mixes both quote kinds, angle brackets and an ampersand, so the value must survive escaping
	 * in the XML backup and come back unchanged.
	 */
	private static final String VALUE = "a 'quoted' \"value\" with <tag> & more";

	@Test
	public void backupWritesEverySettingAndRestoreBringsThemBack() {
		Context context = RuntimeEnvironment.getApplication();
		XConfig.Instance().setValue("pen", "color", VALUE);
		XConfig.Instance().setValue("pen", "width", "3");
		// A boolean is not backed up, and keeps no string of its file out of the backup.
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("dark", true).putString("theme", VALUE).commit();

		// The array names which shared preference files are included in the backup.
		ConfigManager.saveAllConfig(context, new String[] { "prefs" });
		assertTrue(new File(Paths.getBackupPath(), "configs.xml").isFile());

		// A fresh app: no settings at all.
		XConfig.Instance().close();
		// XConfig is closed before its database file is deleted, and the size check confirms that
		// the next Instance() call starts empty.
		context.deleteDatabase("xconfig.db");
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals(0, XConfig.Instance().list().size());

		ConfigManager.writeAllConfig(context);
		List<ConfigBean> list = XConfig.Instance().list();
		// Restore brings back exactly the two XConfig rows, color before width, plus the string
		// preference.
		assertEquals(2, list.size());
		assertEquals("pen", list.get(0).groupName);
		assertEquals("color", list.get(0).name);
		assertEquals(VALUE, list.get(0).value);
		assertEquals("3", list.get(1).value);
		assertEquals(VALUE, context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("theme", null));
	}

	@Test
	public void restoreWithoutBackupChangesNothing() {
		// With no backup saved in this test, restoring keeps the single existing row and its
		// value.
		XConfig.Instance().setValue("pen", "width", "3");
		ConfigManager.writeAllConfig(RuntimeEnvironment.getApplication());
		assertEquals("3", XConfig.Instance().list().get(0).value);
		assertEquals(1, XConfig.Instance().list().size());
	}
}
