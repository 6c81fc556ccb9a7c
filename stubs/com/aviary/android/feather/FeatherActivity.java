/*
 * Stand-in for the photo editor SDK's editor activity (the SDK is not served by any registry).
 * It does the editor's hand-off part for real: reads the image of its data Uri, scales it to
 * "max-image-size", writes it as "output-format" at "output-quality" to the "output" Uri, records
 * the "output-hires-session-id" session and returns the output Uri. It has no editing tools.
 */
package com.aviary.android.feather;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.aviary.android.feather.library.providers.FeatherContentProvider;

import java.io.InputStream;
import java.io.OutputStream;

public class FeatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Uri output = in.getParcelableExtra("output");
		InputStream stream = null;
		OutputStream out = null;
		try {
			stream = getContentResolver().openInputStream(in.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			if (bitmap == null || output == null)
				throw new IllegalArgumentException("cannot read " + in.getData());
			int max = in.getIntExtra("max-image-size", 0);
			int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (max > 0 && longest > max) {
				float s = (float) max / longest;
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)),
						Math.max(1, Math.round(bitmap.getHeight() * s)), true);
			}
			String format = in.getStringExtra("output-format");
			out = getContentResolver().openOutputStream(output);
			bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
					in.getIntExtra("output-quality", 90), out);
			out.close();
			String session = in.getStringExtra("output-hires-session-id");
			if (session != null) {
				ContentValues values = new ContentValues();
				values.put(FeatherContentProvider.SessionsDbColumns.SESSION_ID, session);
				values.put(FeatherContentProvider.SessionsDbColumns.OUTPUT, output.toString());
				getContentResolver().insert(FeatherContentProvider.SessionsDbColumns.getContentUri(null), values);
			}
			setResult(RESULT_OK, new Intent().setData(output));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		} finally {
			try {
				if (stream != null)
					stream.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
		}
		finish();
	}
}
