package com.dorlanex.note.reader;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The gestures a gallery view acts on; BaseView hands its touches to them.
 */
public interface Act {

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

	boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

	boolean onDoubleTap(MotionEvent e);

	boolean onSingleTapUp(MotionEvent e);

	boolean onScale(ScaleGestureDetector detector);

	boolean onScaleBegin(ScaleGestureDetector detector);

	void onScaleEnd(ScaleGestureDetector detector);
}
