/*
 * Shows the images of one folder in the library's gallery activity, with the activity acting as
 * its own image adapter. getImageAdapter reads the folder path from the "folder" extra, keeps the
 * image files in it and sorts them by path. The adapter methods then use a gallery id as an index
 * into that array. selectShowID stores the shown id and the total in shown and all and writes them
 * to the page label. images is null until getImageAdapter runs, so getCount and getBitmap need it
 * to have been called first.
 */
package com.dorlanex.example;

import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.core.readlib.R;
import com.dorlanex.note.reader.AbsGalleryActivity;
import com.dorlanex.note.reader.GlideView;
import com.dorlanex.note.reader.NBitmap;

import java.io.File;
import java.util.Arrays;

/**
 * The app's part of the gallery: a concrete gallery whose adapter loads the images of a folder
 * (the intent's "folder" extra).
 */
public class FolderGallery extends AbsGalleryActivity implements GlideView.ImageAdapter {

	private File[] images;
	/**
	 * Package-visible so GalleryStart can read the current position after each action.
	 */
	int shown, all;

	@Override
	protected GlideView.ImageAdapter getImageAdapter() {
		// The pattern keeps names ending in .png, .jpg, .jpeg, .gif, .bmp or .webp in any case, so
		// "A.JPG" passes but "a.jpg.txt" does not.
		File[] files = new File(getIntent().getStringExtra("folder")).listFiles(
				f -> f.getName().matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)"));
		// listFiles gives null when the path is not a readable directory, and the gallery then has
		// zero images.
		images = files == null ? new File[0] : files;
		// File sorts by pathname lexicographically, so "img10.png" comes before "img2.png".
		Arrays.sort(images);
		return this;
	}

	GlideView glideView() {
		return mGlideView;
	}

	public int getCount() {
		return images.length;
	}

	public void getBitmap(NBitmap nBitmap, int id, int w, int h) {
		// The whole file is decoded at full size, and w and h are not used.
		nBitmap.setBitmap(BitmapFactory.decodeFile(images[id].getPath()));
	}

	public void selectShowID(int id, int all) {
		shown = id;
		this.all = all;
		((TextView) findViewById(R.id.pageNum)).setText(id + " / " + all);
	}

	public String firstPicture() {
		return getString(R.string.playimage_firstimage);
	}

	public String lastPicture() {
		return getString(R.string.playimage_lastimage);
	}

	public boolean onClick(View v, MotionEvent event, int id, int x, int y, int w, int h) {
		return false;
	}

	public Paint getPaint() {
		return null;
	}

	public void getBitmapInf(int id) {
	}

	public void onGlideStart() {
	}

	public void onGlideEnd(boolean isCanLeft, boolean isCanRight) {
	}

	public void onDeletePre(int id) {
	}

	public void onButtonInit(boolean isPreBtnShow, boolean isNextBtnShow) {
	}

	public void onScaledStart(boolean isScaled) {
	}

	public void onScaledEnd(boolean isScaled) {
	}
}
