/*
 * Checks FormatConfig's file-type tests on names and its path-prefix tests. Suffix checks ignore
 * case but must match the ending. Contains checks find their marker anywhere in the name. The
 * app-path check is case sensitive.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlanex.core.config.FormatConfig;
import com.dorlanex.core.config.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatConfigTest {

	@Test
	public void suffixChecksMatchTheirEnding() {
		assertTrue(FormatConfig.isNoteHnf("A.HNF"));
		// a.hnfPage ends in hnfPage, not hnf, so it counts as a page but not as a note.
		assertFalse(FormatConfig.isNoteHnf("a.hnfPage"));
		assertTrue(FormatConfig.isNotePage("a.hnfPage"));
		assertTrue(FormatConfig.isNoteFolder("a.HNFFOLDER"));
		assertTrue(FormatConfig.isNoteMeta("a.hnfMeta"));
		assertTrue(FormatConfig.isMemoHmf("a.hmf"));
		assertTrue(FormatConfig.isMemoPage("a.hmfPage"));
		assertTrue(FormatConfig.isEvernote("a.enex"));
		assertTrue(FormatConfig.isEvernoteZip("a.evernote"));
		// isHandyNoteMimeType accepts hmfMeta but rejects theme, while isNoteMimeType2 accepts
		// theme yet rejects a name in which hnf is followed by another ending.
		assertTrue(FormatConfig.isHandyNoteMimeType("a.hmfMeta"));
		assertFalse(FormatConfig.isHandyNoteMimeType("a.theme"));
		assertTrue(FormatConfig.isNoteMimeType2("a.theme"));
		assertFalse(FormatConfig.isNoteMimeType2("a.hnf.bak"));
		// A blank name is not a note.
		assertFalse(FormatConfig.isNoteHnf(" "));
	}

	@Test
	public void containsChecksMatchAnywhere() {
		// Contains checks accept a marker followed by more text, and the pdf check ignores case.
		// jpg is not counted as a picture here.
		assertTrue(FormatConfig.isNoteMimeType("a.hnf.bak"));
		assertTrue(FormatConfig.isPdfMimeType("doc.PDF.tmp"));
		assertTrue(FormatConfig.isZipMimeType("x.zip.part"));
		assertTrue(FormatConfig.isPicMimeType("p.png"));
		assertFalse(FormatConfig.isPicMimeType("p.jpg"));
	}

	@Test
	public void prefixes() {
		// The app-path check compares case exactly, so the upper-cased storage directory fails.
		assertTrue(FormatConfig.isIncludeAppPath(Paths.getNoteExternalStorageDirectory() + "/a.hnf"));
		assertFalse(FormatConfig.isIncludeAppPath(Paths.getNoteExternalStorageDirectory().toUpperCase() + "/a.hnf"));
		// The relative-path check expects the resource prefix before the relative prefix; the
		// relative prefix alone fails.
		assertTrue(FormatConfig.isIncludeRelativelyPath(FormatConfig.APPBODY_RESOURCE_PATH_PREFIX + "/"
				+ FormatConfig.APPBODY_RELATIVELY_RESOURCE_PATH_PREFIX + "/a.png"));
		assertFalse(FormatConfig.isIncludeRelativelyPath(FormatConfig.APPBODY_RELATIVELY_RESOURCE_PATH_PREFIX + "/a.png"));
	}
}
