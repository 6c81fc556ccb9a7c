/*
 * Exercises the client helpers for a document provider: queries, setters and deletes for
 * documents, pages, recent items, alarms and rights, and the intents that open documents, pages
 * and the PDF sender. Each test registers DocumentProvider under its authority and builds an
 * activity whose resolver reaches it. row inserts raw rows straight into the provider's tables,
 * and results are compared by id lists. Bad sort orders are used to show the fallback order, and
 * -1, 0 or null arguments switch filters off.
 */
package com.dorlanex.resource.provider.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.handyNote.document.DocumentProvider;
import com.dorlanex.resource.provider.client.AppBodyDocumentProviderClient.Document;
import com.dorlanex.resource.provider.client.AppBodyDocumentProviderClient.Page;
import com.dorlanex.resource.provider.client.AppBodyRemoteProviderClient.NoteAlarmBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentProviderClientTest {

	private Activity context;

	@Before
	public void setUp() {
		// Each test gets a fresh provider under the document authority; setupContentProvider also
		// runs its onCreate.
		Robolectric.setupContentProvider(DocumentProvider.class, GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER);
		context = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void row(String table, Object... pairs) {
		ContentValues v = new ContentValues();
		// Pairs alternate column name and value and must be even in number; every value is stored
		// as its string form.
		for (int i = 0; i < pairs.length; i += 2)
			v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		context.getContentResolver().insert(
				Uri.parse("content://" + GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER + "/" + table + "?notify=false"), v);
	}

	/** d1 "Alpha" (type 1, resource 5, created 100), d2 "Beta" (type 2, resource 6, 200), d3 "Gamma" (type 1, resource 5, 300, in folder f). */
	private void documents() {
		// d2 is the only folder; only d1 has a firstPageId, and only d3 has a parentId and a
		// recentPageId, which the cover and parent queries rely on.
		row("section", "sectionId", "d1", "name", "Alpha", "type", 1, "tags", "red", "resourceType", 5, "createTime", 100,
				"updateTime", 3, "firstPageId", "p1", "isFolder", 0);
		row("section", "sectionId", "d2", "name", "Beta", "type", 2, "tags", "blue", "resourceType", 6, "createTime", 200,
				"updateTime", 1, "isFolder", 1);
		row("section", "sectionId", "d3", "name", "Gamma", "type", 1, "tags", "red", "resourceType", 5, "createTime", 300,
				"updateTime", 2, "parentId", "f", "isFolder", 0, "recentPageId", "p9");
	}

	private static List<String> ids(List<Document.Bean> beans) {
		List<String> ids = new ArrayList<>();
		// A null bean is kept as a null id so a missing entry shows in the list.
		for (Document.Bean b : beans)
			ids.add(b == null ? null : b.sectionId);
		return ids;
	}

	private static List<String> pageIds(List<Page.PageBean> beans) {
		List<String> ids = new ArrayList<>();
		for (Page.PageBean b : beans)
			ids.add(b.pageId);
		return ids;
	}

	@Test
	public void documentQueries() {
		documents();
		// Type 1 sorted by name gives Alpha, then Gamma.
		assertEquals(List.of("d1", "d3"), ids(Document.listByType(context, "1", "name asc")));
		// An unknown column and an unknown direction both fall back to d2, d3, d1, ascending
		// updateTime 1, 2, 3; a null or empty type filters nothing.
		assertEquals(List.of("d2", "d3", "d1"), ids(Document.listByType(context, null, "nosuchcolumn")));
		assertEquals(List.of("d2", "d3", "d1"), ids(Document.listByType(context, "", "updateTime sideways")));
		// Type 1 with resource 5, newest first: d3 (300), then d1 (100).
		assertEquals(List.of("d3", "d1"), ids(Document.QueryDocument(context, "1", "createTime desc", null, null, 5, -1, 0, 0, -1, -1)));
		// The name part pha matches Alpha and the tag blue matches Beta, so either condition
		// admits a row.
		assertEquals(List.of("d1", "d2"), ids(Document.QueryDocument(context, null, "name asc", "pha", "blue", -1, -1, 0, 0, -1, -1)));
		// Resources 5 or 6 over the range 100 to 300: d1, created at 100, is left out, while d3 at
		// 300 stays.
		assertEquals(List.of("d2", "d3"), ids(Document.QueryDocument(context, null, "name asc", null, null, 5, 6, 100, 300, -1, -1)));
		// The last pair 1, 1 gives the second of Alpha, Beta, Gamma, which is d2.
		assertEquals(List.of("d2"), ids(Document.QueryDocument(context, null, "name asc", null, null, -1, -1, 0, 0, 1, 1)));
		// The 13-argument form adds a parent id, and f selects d3; in the next line a last value
		// of 1 selects the folder d2.
		assertEquals(List.of("d3"), ids(Document.QueryDocument(context, null, null, null, null, -1, -1, 0, 0, -1, -1, "f", -1)));
		assertEquals(List.of("d2"), ids(Document.QueryDocument(context, null, null, null, null, -1, -1, 0, 0, -1, -1, null, 1)));
		// Here a null parent keeps only rows without one, which drops d3; a bare column name sorts
		// ascending.
		assertEquals(List.of("d1", "d2"), ids(Document.QueryDocument(context, null, "name", null, null, -1, -1, 0, 0, -1, -1, null, -1)));
		assertEquals(List.of("d1", "d3"), ids(Document.QueryDocumentByResourceType(context, "1", "name asc", 5, -1, -1, -1)));

		// Page 2 of size 2 over three names holds only Gamma, while getAllCount still counts all
		// three.
		PageIterator page = Document.splitPageQuery(context, null, "name asc", 2, 2);
		assertEquals(3, page.getAllCount());
		assertEquals(List.of("d3"), ids((List<Document.Bean>) page.getData()));
		Document.Bean d1 = Document.getObj(context, "d1");
		assertEquals("Alpha", d1.name);
		assertEquals(5, d1.resourceType);
		assertNull(Document.getObj(context, "none"));
	}

	@Test
	public void documentSettersCoverAndDelete() {
		documents();
		// One row is updated.
		assertEquals(1, Document.setAuthor(context, "d1", "Ann"));
		assertEquals("Ann", Document.getAuthor(context, "d1"));
		// A blank id or a blank author is refused with -1.
		assertEquals(-1, Document.setAuthor(context, " ", "Ann"));
		assertEquals(-1, Document.setAuthor(context, "d1", " "));

		// d1's cover is its first page p1, d3's is its recent page p9, and d2, with neither, has
		// none until one is set.
		assertEquals(AppBodyDocumentProviderClient.getPageBitmapThumPath("p1"), Document.getCoverPath(context, "d1"));
		assertEquals(AppBodyDocumentProviderClient.getPageBitmapThumPath("p9"), Document.getCoverPath(context, "d3"));
		assertNull(Document.getCoverPath(context, "d2"));
		Document.setCoverPath(context, "d2", "/covers/b.png");
		assertEquals("/covers/b.png", Document.getCoverPath(context, "d2"));

		// An unknown id sends no delete broadcast.
		AppBodyDocumentProviderClient.deleteDocument(context, "none");
		assertTrue(shadowOf(context.getApplication()).getBroadcastIntents().isEmpty());
		AppBodyDocumentProviderClient.deleteDocument(context, "d2");
		// Deleting d2 broadcasts ACTION_DELETE with its id and removes the row.
		Intent deleted = shadowOf(context.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AppBodyDocumentProviderClient.ACTION_DELETE, deleted.getAction());
		assertEquals("d2", deleted.getStringExtra(AppBodyDocumentProviderClient.PARAM_DOC_ID));
		assertFalse(Document.isExist(context, "d2"));
	}

	@Test
	public void pages() {
		// Page numbers 2, 1, 3 differ from the insertion order p1, p2, p3, so the sorts below show
		// which order was used.
		row("page", "pageId", "p1", "sectionId", "d1", "name", "One", "pageNo", 2, "pageType", 1000, "createTime", 10);
		row("page", "pageId", "p2", "sectionId", "d1", "name", "Two", "pageNo", 1, "pageType", 1002, "createTime", 20, "tags", "trip");
		row("page", "pageId", "p3", "sectionId", "d1", "name", "Three", "pageNo", 3, "pageType", 1000, "createTime", 30);
		row("page", "pageId", "q1", "sectionId", "d2", "name", "Other", "pageNo", 1);
		// With no order, pages come as p1, p2, p3 (created 10, 20, 30); pageNo desc gives p3 (3),
		// p1 (2), p2 (1).
		assertEquals(List.of("p1", "p2", "p3"), pageIds(Page.listByDocument(context, "d1", null)));
		assertEquals(List.of("p3", "p1", "p2"), pageIds(Page.listByDocument(context, "d1", "pageNo desc")));
		// Type 1000 keeps p1 and p3; with -1 the type filter is off and the tag trip picks p2.
		assertEquals(List.of("p1", "p3"), pageIds(Page.QueryPages(context, "d1", 1000, null, null, null, 0, 0, -1, -1)));
		assertEquals(List.of("p2"), pageIds(Page.QueryPages(context, "d1", -1, null, null, "trip", 0, 0, -1, -1)));
		// As with documents, p1, created at the lower bound 10, is left out; by pageNo the rest
		// are p2 (1) and p3 (3).
		assertEquals(List.of("p2", "p3"), pageIds(Page.QueryPages(context, "d1", -1, "pageNo", null, null, 10, 30, -1, -1)));
		// In pageNo order p2, p1, p3, the pair 1, 1 gives the second page, p1.
		assertEquals(List.of("p1"), pageIds(Page.QueryPages(context, "d1", -1, "pageNo asc", null, null, 0, 0, 1, 1)));
		assertEquals(2, Page.getPageNo(context, "p1"));
		// An unknown page id gives page number 1.
		assertEquals(1, Page.getPageNo(context, "none"));
		assertEquals("Three", Page.getName(context, "p3"));
		assertTrue(Page.isExist(context, "q1"));
		assertFalse(Page.isExist(context, "none"));
		// The page of d1 with pageNo 3 is p3, so its thumbnail path comes back; there is no page
		// 9, so the result is empty.
		assertEquals(AppBodyDocumentProviderClient.getPageBitmapThumPath("p3"), AppBodyDocumentProviderClient.getPageBitmapPath(context, "d1", 3));
		assertEquals("", AppBodyDocumentProviderClient.getPageBitmapPath(context, "d1", 9));

		// Starts the PDF sender with the full-size bitmap paths of d1's pages in the order p1, p2,
		// p3, not pageNo order.
		Document.getPdfbyId(context, "d1");
		Intent pdf = shadowOf(context).getNextStartedActivity();
		assertEquals("com.dorlanex.handyNote.pdfmodule.SendPdf", pdf.getComponent().getClassName());
		assertEquals(List.of(AppBodyDocumentProviderClient.getPageBitmapPath("p1"), AppBodyDocumentProviderClient.getPageBitmapPath("p2"),
				AppBodyDocumentProviderClient.getPageBitmapPath("p3")), pdf.getStringArrayListExtra("ImageUrlList"));
	}

	@Test
	public void recentAlarmsAndRights() {
		documents();
		// listDocument keeps the type 10 rows, d3 and d1, in recent_index order and skips the type
		// 11 row.
		row("RecentOpen", "resId", "d3", "resType", 10, "recent_index", 1);
		row("RecentOpen", "resId", "p1", "resType", 11, "recent_index", 2);
		row("RecentOpen", "resId", "d1", "resType", 10, "recent_index", 3);
		AppBodyRemoteProviderClient client = AppBodyRemoteProviderClient.getInstance(null);
		assertEquals(List.of("d3", "d1"), ids(client.getRecent().listDocument(context)));

		AppBodyRemoteProviderClient.NoteAlarm alarms = client.getNoteAlarm();
		// One bean is reused: after a1 is inserted it becomes a2, which keeps documentId d1 and
		// pageId p1 and adds objectId o1.
		NoteAlarmBean a = new NoteAlarmBean();
		a.alarmId = "a1";
		a.documentId = "d1";
		a.pageId = "p1";
		a.title = "Call";
		a.startTime = 500;
		alarms.insert(context, a);
		a.alarmId = "a2";
		a.objectId = "o1";
		a.title = "Buy";
		a.startTime = 400;
		alarms.insert(context, a);
		assertEquals("Call", alarms.getNoteAlarm(context, "a1").title);
		assertEquals("a1", alarms.getPageEventByPageId(context, "p1").alarmId);
		// By startTime, a2 (400) comes before a1 (500); an unknown order gives the same, and title
		// desc puts Call before Buy.
		assertEquals(List.of("a2", "a1"), alarmIds(alarms.getNoteAlarmsByDocumentId(context, "d1", "startTime")));
		assertEquals(List.of("a2", "a1"), alarmIds(alarms.getNoteAlarmsByPageId(context, "p1", "bogus order")));
		assertEquals(List.of("a1", "a2"), alarmIds(alarms.getNoteAlarmsByPageId(context, "p1", "title desc")));
		assertEquals(List.of("a2"), alarmIds(alarms.getNoteAlarmsByObjectId(context, "o1", null)));
		a.title = "Buy milk";
		// The reused bean now carries a2's id, so only a2's title changes.
		assertEquals(1, alarms.update(context, a));
		assertEquals(1, alarms.updateAlarmState(context, "a2", 3));
		assertEquals(1, alarms.updateIsFinished(context, "a2", true));
		NoteAlarmBean a2 = alarms.getNoteAlarm(context, "a2");
		assertEquals("Buy milk", a2.title);
		assertEquals(3, a2.alarmState);
		assertEquals(1, a2.isFinished);
		// Deleting by object o1 removes a2, then deleting by document d1 removes a1, one row each.
		assertEquals(1, alarms.deleteByObjectId(context, "o1"));
		assertEquals(1, alarms.deleteByDocumentId(context, "d1"));
		assertNull(alarms.getNoteAlarm(context, "a1"));

		row("NoteRight", "rightId", "r1", "documentId", "d2", "Edit", 1, "updateTime", 9);
		row("NoteRight", "rightId", "r2", "documentId", "d1", "Edit", 0, "updateTime", 8);
		// An unknown order puts r2 (updateTime 8) before r1 (9); a null document id filters
		// nothing.
		List<AppBodyDocumentProviderClient.NoteRight.NoteRightBean> rights = AppBodyDocumentProviderClient.NoteRight.QueryNoteRight(context, "nosuch sideways", null);
		assertEquals("r2", rights.get(0).rightId);
		// Filtered to d2, its one right r1 has Edit 1.
		assertEquals(1, AppBodyDocumentProviderClient.NoteRight.QueryNoteRight(context, "updateTime", "d2").get(0).edit);
	}

	private static List<String> alarmIds(List<NoteAlarmBean> beans) {
		List<String> ids = new ArrayList<>();
		for (NoteAlarmBean b : beans)
			ids.add(b.alarmId);
		return ids;
	}

	@Test
	public void openAndNewIntentsThemeAndStorage() {
		// The note component opens with the id in the docId extra.
		AppBodyDocumentProviderClient.openDocument(context, "d1");
		Intent open = shadowOf(context).getNextStartedActivity();
		assertEquals(GlobalConst.NOTE_COMPONENT, open.getComponent());
		assertEquals("d1", open.getStringExtra("docId"));
		AppBodyDocumentProviderClient.openPage(context, "p1");
		assertEquals("p1", shadowOf(context).getNextStartedActivity().getStringExtra(AppBodyDocumentProviderClient.PARAM_PAGE_ID));
		AppBodyDocumentProviderClient.newPage(context, "d1", "p1");
		assertEquals(GlobalConst.HANDYNOTE_NEW_CLASS, shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		AppBodyDocumentProviderClient.openSlidShowForWidget(context, "d1", "p1");
		Intent slide = shadowOf(context).getNextStartedActivity();
		assertEquals(GlobalConst.HANDYNOTE_WIDGET_FORWARD, slide.getComponent().getClassName());

		// Four underscore-separated numbers: 1 sets mCanStretch, then category 4, id 27 and text
		// colour 255; an unparsable string gives id 0.
		Document.ThemeModel model = Document.getModelByString("1_4_27_255");
		assertTrue(model.mCanStretch);
		assertArrayEquals(new int[] { 4, 27, 255 }, new int[] { model.mCategory, model.mID, model.mTextColor });
		assertEquals(0, Document.getModelByString("bad").mID);

		// While the primary storage exists, its absolute path is returned.
		assertEquals(new File(android.os.Environment.getExternalStorageDirectory().getPath()).getAbsolutePath(),
				AppBodyDocumentProviderClient.getExternalStorageDirectory());
		// Not there, and no other mount in build.prop: the primary path all the same.
		ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get("/nonexistent/storage"));
		// The configured path comes back even though nothing exists there.
		assertEquals("/nonexistent/storage", AppBodyDocumentProviderClient.getExternalStorageDirectory());
	}
}
