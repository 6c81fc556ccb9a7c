/*
 * Holds a fixed catalog of animation styles, each pairing a title string, a preview drawable and a
 * group of animation resource ids for callers to choose from.
 */
package com.dorlanex.note.reader;

import android.content.Context;

import com.dorlanex.core.readlib.R;

public class AnimateManager {

	/**
	 * The last entry reuses most animations of the other entries, leaving out translate_rotate and
	 * adding scale, which no other entry has; the array and its elements are public and mutable.
	 */
	public static final AnimateStyle[] AnimateStyles = new AnimateStyle[] {
		new AnimateStyle(R.string.Rotate,R.drawable.animate_rate, new int[] {
			R.anim.alpha_rotate
			,R.anim.scale_translate_rotate
			,R.anim.left_down_rotate
			, R.anim.rotate_fartonear
		}),
		new AnimateStyle(R.string.fly,R.drawable.animate_fly, new int[] {
			R.anim.down_translate
			,R.anim.left_down_rotate
			,R.anim.floating_into
			,R.anim.up_translate
			,R.anim.scale_translate_rotate
		}),
		new AnimateStyle(R.string.zoom,R.drawable.animate_zoom, new int[] {
			R.anim.scale_rotate
			,R.anim.translate_rotate
			,R.anim.scale_translate_rotate
		}),
		new AnimateStyle(R.string.Random,R.drawable.animate_random, new int[] {
			R.anim.alpha_rotate
			,R.anim.down_translate
			,R.anim.floating_into
			,R.anim.left_down_rotate
			, R.anim.rotate_fartonear
			,R.anim.scale_rotate
			,R.anim.scale_translate_rotate
			,R.anim.scale
			,R.anim.up_translate
		}),
	};

	public static class AnimateStyle{
		public int titleId;
		public int previewId;
		public int[] styles;
		public AnimateStyle(int tId,int imgId,int[] styles) {
			this.titleId = tId;
			this.previewId = imgId;
			this.styles = styles;
		}
		/**
		 * The title is resolved through the given context each time, so it follows that context's
		 * current resources.
		 */
		public String getTitle(Context context){
			return context.getString(titleId);
		}
	}

}
