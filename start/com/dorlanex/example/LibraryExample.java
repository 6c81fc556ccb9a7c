/*
 * Calls library code the way an app does inside Robolectric, and prints each outcome. It backs up
 * settings to configs.xml, looks up product packages against a faked installed package, and writes
 * page rows to the HandyNote document provider and reads them back. All steps share the
 * Robolectric application and its package manager and content resolver. main runs the one test and
 * exits with 0 or 1.
 */
package com.dorlanex.example;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.config.ConfigManager;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.config.XConfig;
import com.dorlanex.core.resources.ProductManager;
import com.dorlanex.handyNote.document.DocumentProvider;
import com.dorlanex.host.Host;
import com.dorlanex.resource.provider.client.AppBodyDocumentProviderClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * The suite's library calls as an app makes them, in the Robolectric host.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(LibraryExample.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();

		// Settings backup: every XConfig entry and the named preference files go to configs.xml.
		XConfig.Instance().setValue("pen", "color", "#ff0000");
		// commit() writes synchronously, so the value is stored before saveAllConfig is called.
		// The value holds & and <, which an XML file has to escape.
		context.getSharedPreferences("reader", Context.MODE_PRIVATE).edit().putString("font", "Serif & <bold>").commit();
		ConfigManager.saveAllConfig(context, new String[] { "reader" });
		// java.nio.file.Paths is written out in full because the imported Paths is the library's
		// config class.
		System.out.println("backup: " + new String(Files.readAllBytes(java.nio.file.Paths.get(Paths.getBackupPath(), "configs.xml"))));

		// Product lookup: the package to offer, and what the device has.
		Host.install("com.dorlanex.notesOnLife.amazon:120");
		// As printed, offer[0] is the store and offer[1] is the package name.
		String[] offer = ProductManager.getSuggestedStoreAndPackageName(context, "samsung", ProductManager.PRODUCT_HandyAlbum);
		System.out.println("HandyAlbum for a samsung device: " + offer[1] + " in the " + offer[0] + " store");
		// The package installed above has versionCode 120, which meets the minimum of 100 asked
		// for here.
		System.out.println("NotesOnLife installed (version 100 or newer): "
				+ ProductManager.getInstalledPackageName(context, ProductManager.PRODUCT_NotesOnLife, 100));

		// HandyNote's document provider (its stand-in, registered as the device would have it):
		// a document's pages.
		Robolectric.setupContentProvider(DocumentProvider.class, GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER);
		// The single insert at the end of the loop sends each page row to this Uri.
		Uri pages = Uri.parse("content://" + GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER + "/page");
		// Adds pages trip-1 to trip-3 in section "trip", each with pageNo and createTime equal to
		// i.
		for (int i = 1; i <= 3; i++) {
			ContentValues page = new ContentValues();
			page.put("pageId", "trip-" + i);
			page.put("sectionId", "trip");
			page.put("name", "Day " + i);
			page.put("pageNo", i);
			page.put("createTime", i);
			context.getContentResolver().insert(pages, page);
		}
		// Asks for the pages of document "trip" ordered by pageNo descending, and prints each
		// page's bitmap path from its pageId.
		for (AppBodyDocumentProviderClient.Page.PageBean page : AppBodyDocumentProviderClient.Page.listByDocument(context, "trip", "pageNo desc"))
			System.out.println("page " + page.pageNo + ": " + page.name + " " + AppBodyDocumentProviderClient.getPageBitmapPath(page.pageId));
	}
}
