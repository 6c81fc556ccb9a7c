package com.dorlanex.note.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One image of a GlideView: its bitmap, drawn centred, fitted to the view, or at the zoom of a
 * zoom in progress or done.
 */
public class NBitmap {
	private static int maxW, maxH;

	private final GlideView view;
	private Bitmap bitmap;
	private float zoom = 1f;
	private float rotate;

	public NBitmap(GlideView view) {
		this.view = view;
	}

	/** The largest size a bitmap is kept at: the view's. */
	public static void setWH(int w, int h) {
		maxW = w;
		maxH = h;
	}

	/** Takes the adapter's bitmap, shrunk to the view's size when larger. */
	public void setBitmap(Bitmap b) {
		if (b != null && maxW > 0 && maxH > 0 && (b.getWidth() > maxW || b.getHeight() > maxH)) {
			float s = Math.min((float) maxW / b.getWidth(), (float) maxH / b.getHeight());
			b = Bitmap.createScaledBitmap(b, Math.max(1, (int) (b.getWidth() * s)), Math.max(1, (int) (b.getHeight() * s)), true);
		}
		bitmap = b;
		zoom = 1f;
		rotate = 0f;
		view.postInvalidate();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isNull() {
		return bitmap == null;
	}

	public void clear() {
		bitmap = null;
	}

	public void setZoomRotate(float zoom, float rotate) {
		this.zoom = zoom;
		this.rotate = rotate;
	}

	private float scale(boolean zoomed, int w, int h) {
		if (zoomed)
			return zoom;
		return Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
	}

	/** The shown size into out[0], out[1]. */
	public void getSize(boolean isScaled, int w, int h, int[] out) {
		if (bitmap == null) {
			out[0] = out[1] = 0;
			return;
		}
		float s = scale(isScaled, w, h);
		out[0] = Math.round(bitmap.getWidth() * s);
		out[1] = Math.round(bitmap.getHeight() * s);
	}

	public void draw(Canvas canvas, int w, int h, int offsetX, int offsetY, Paint paint, boolean isScalStart,
			boolean isScaled) {
		if (bitmap == null)
			return;
		float s = scale(isScalStart || isScaled, w, h);
		Matrix m = new Matrix();
		m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		m.postScale(s, s);
		m.postRotate(rotate);
		m.postTranslate(w / 2f + offsetX, h / 2f + offsetY);
		canvas.drawBitmap(bitmap, m, paint);
	}
}
