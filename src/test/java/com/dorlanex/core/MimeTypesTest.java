package com.dorlanex.core;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.dorlanex.core.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MimeTypesTest {

	@Test
	public void androidMapThenRegisteredTypesElseAny() {
		MimeTypes types = new MimeTypes();
		types.put("application/x-handynote", ".HNF");
		assertEquals("image/jpeg", types.getMimeType("photo.jpg"));
		assertEquals("application/x-handynote", types.getMimeType("note.Hnf"));
		assertEquals("*/*", types.getMimeType("note.unknownext"));
		assertEquals("*/*", types.getMimeType("noextension"));
		// The dot of the folder a.b must not count as the extension.
		assertEquals("application/x-handynote", types.getMimeType(Uri.parse("file:///sdcard/a.b/note.hnf")));
	}
}
