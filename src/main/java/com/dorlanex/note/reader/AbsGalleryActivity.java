/*
 * Builds the gallery screen: the subclass's adapter feeds the GlideView, and the exit button
 * finishes the activity. The play button stops a running slide show, or else lists
 * AnimateManager's styles and starts the one chosen by its index. mPlaying follows whether the
 * view is in animate mode, and the static instance lets isPlay() answer without a reference to the
 * activity.
 */
package com.dorlanex.note.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.dorlanex.core.readlib.R;

/**
 * A full-screen gallery of images that glide, zoom and play as a slide show. The app that shows
 * the images subclasses it and hands in their adapter.
 */
public abstract class AbsGalleryActivity extends Activity {

	/**
	 * Only the activity that holds this field clears it on destroy, so a newer gallery is not
	 * cleared when an older one finishes.
	 */
	public static AbsGalleryActivity instance;

	protected GlideView mGlideView;
	private View mToolbar;
	private boolean mPlaying;

	/** The images to show. */
	protected abstract GlideView.ImageAdapter getImageAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.gallery);
		mGlideView = (GlideView) findViewById(R.id.glideview);
		mToolbar = findViewById(R.id.toolbar_top);
		mGlideView.setImageAdapter(getImageAdapter());
		findViewById(R.id.Gallery_Exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.Gallery_Play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlaying)
					stopGallery();
				else
					choosePlayMode();
			}
		});
	}

	/** Offers AnimateManager's styles; the chosen one plays. */
	private void choosePlayMode() {
		String[] titles = new String[AnimateManager.AnimateStyles.length];
		for (int i = 0; i < titles.length; i++)
			titles[i] = AnimateManager.AnimateStyles[i].getTitle(this);
		new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				play(which);
			}
		}).show();
	}

	public void play(int playMode) {
		mGlideView.startAnimate(playMode);
		// The flag is read back from the view rather than set to true, so if animate mode was not
		// entered, the next press offers the styles again.
		mPlaying = mGlideView.isAnimateMode();
	}

	public void stopGallery() {
		if (mPlaying) {
			mPlaying = false;
			mGlideView.stopAnimate();
		}
		// The toolbar is shown even when nothing was playing.
		showBnt(true);
	}

	public static boolean isPlay() {
		return instance != null && instance.mPlaying;
	}

	public void showBnt(boolean show) {
		mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		mGlideView.finishMe();
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
}
