/*
 * Sends every touch to a ScaleGestureDetector, and to a GestureDetector while no pinch is in
 * progress. Both detectors' callbacks forward to the Act methods that a subclass implements.
 * onTouchEvent always returns true, so the view keeps receiving the rest of each gesture.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A view whose touches become the gestures of Act: taps, double taps, flings, scrolls and pinches.
 */
public abstract class BaseView extends View implements Act {

	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleDetector;

	public BaseView(Context context) {
		super(context);
		// All three constructors set up the detectors, so the view gets gestures whether it is
		// inflated or created in code.
		initGestures(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures(context);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures(context);
	}

	private void initGestures(Context context) {
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return BaseView.this.onFling(e1, e2, velocityX, velocityY);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return BaseView.this.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return BaseView.this.onSingleTapUp(e);
			}

			// Double taps arrive because GestureDetector also uses a SimpleOnGestureListener as
			// its double-tap listener; onSingleTapUp still fires for the first tap of the pair.
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return BaseView.this.onDoubleTap(e);
			}
		});
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return BaseView.this.onScale(detector);
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// If the subclass returns false here, the detector ignores that pinch and never
				// calls onScale for it.
				return BaseView.this.onScaleBegin(detector);
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				BaseView.this.onScaleEnd(detector);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees each event first, so a second finger can start a pinch. While
		// the pinch lasts, the gesture detector gets nothing, so the pinch does not also scroll or
		// fling.
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress())
			mGestureDetector.onTouchEvent(event);
		return true;
	}
}
