/*
 * Runs the photo-edit forward activity with an ACTION_EDIT intent for the image file given as
 * argument. Robolectric only records activity starts, so the test builds the editor the forward
 * activity asked for and passes the editor's result back by hand. It then prints the result code,
 * the returned image's type and size, and the number of session rows left in the editor's
 * provider.
 */
package com.dorlanex.handyNote.resource;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.providers.FeatherContentProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Starts PhotoEditorForwardActivity as HandyNote does, with the image file given as argument, lets
 * the editor run, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditStart {

	public static void main(String[] args) {
		// With no argument the property is empty, and start() then sends an intent with no data.
		System.setProperty("start.args", args.length > 0 ? new File(args[0]).getAbsolutePath() : "");
		System.exit(JUnitCore.runClasses(PhotoEditStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		// Code that checks the external storage state will see it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String image = System.getProperty("start.args", "");
		Intent edit = new Intent(Intent.ACTION_EDIT, image.isEmpty() ? null : Uri.fromFile(new File(image)));
		PhotoEditorForwardActivity forward = Robolectric.buildActivity(PhotoEditorForwardActivity.class, edit).setup().get();
		// This is the recorded startActivityForResult call, or null if the forward activity
		// started none. In that case only the code it set itself is printed.
		ShadowActivity.IntentForResult request = shadowOf(forward).getNextStartedActivityForResult();
		if (request != null) {
			System.out.println("editor: " + request.intent.getComponent().getClassName() + ", max-image-size "
					+ request.intent.getIntExtra("max-image-size", 0));
			// setup() runs onCreate, where the editor does its work and finishes with a result.
			FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, request.intent).setup().get();
			// Delivers the editor's result code and intent to the forward activity's
			// onActivityResult.
			shadowOf(forward).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		}
		int code = shadowOf(forward).getResultCode();
		// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, and any other code prints as a
		// number.
		System.out.println("result: " + (code == -1 ? "RESULT_OK" : code == 0 ? "RESULT_CANCELED" : code));
		Intent result = shadowOf(forward).getResultIntent();
		if (result != null && result.getData() != null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only the header is read, so the type and size are filled in without decoding the
			// pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(result.getData().getPath(), o);
			System.out.println("returned: " + result.getData() + " (" + o.outMimeType + " " + o.outWidth + "x" + o.outHeight + ")");
		}
		// A null session id queries every row, so the count shows how many sessions remain after
		// the hand-off.
		Cursor c = forward.getContentResolver().query(FeatherContentProvider.SessionsDbColumns.getContentUri(null), null, null, null, null);
		System.out.println("sessions left: " + c.getCount());
		c.close();
	}
}
