package com.dorlanex.handyNote.resource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touches also reach a gesture detector, so that flings on a child work
 * inside it.
 */
public class MyScrollView extends ScrollView {

	private GestureDetector mGestureDetector;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Events that a child handles pass here first; those the scroll view takes itself reach
		// the detector through its touch listener.
		if (mGestureDetector != null)
			mGestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}
}
