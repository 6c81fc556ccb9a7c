/*
 * Shows one ImageView dot for each screen of MainActivity and highlights the current one.
 * bindScrollViewGroup builds the dots, registers this view as the activity's screen listener and
 * paints the starting state; every later screen change repaints all the dots.
 */
package com.dorlanex.handyNote.resource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.resource.MainActivity;
import com.dorlanex.handyNote.resource.R;

/**
 * One dot a page; the dot of the shown page is highlighted.
 */
public class PageControlView extends LinearLayout implements MainActivity.OnScreenChangeListener {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindScrollViewGroup(MainActivity activity, int count) {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			addView(new ImageView(getContext()));
		}
		activity.setOnScreenChangeListener(this);
		onScreenChange(activity.getCurrentScreenIndex());
	}

	@Override
	public void onScreenChange(int currentScreenIndex) {
		// An index outside the range, such as -1, leaves every dot unhighlighted.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == currentScreenIndex ? R.drawable.page_focused : R.drawable.page_indicator);
		}
	}
}
