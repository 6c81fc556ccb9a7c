/*
 * Shows one image at a time from an ImageAdapter, sliding to the neighbouring image on a fling or
 * button call, zooming the current image to fit on request, and running a looping slideshow of
 * view animations. Each image has its own NBitmap slot, which the adapter fills lazily once the
 * view has a size. After each slide or slideshow step, every slot except the current one is
 * cleared. selectID and selectNextID are the shared state: a slide or slideshow step sets the next
 * index, a runnable posted on the view drives the offset or animation frame by frame, and on
 * completion the next index becomes the current one. Slides and the slideshow wrap around at both
 * ends.
 */
package com.dorlanex.note.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;
import android.widget.Toast;

public class GlideView extends BaseView implements Act {
	private static final float ZOOM_MIN = 0.2f;
	private static final float ZOOM_MAX = 2f;
	private static final int BUFFER_COUNT = 6;// buffer count
	private static final int BUFFER_SIDE = 2;
	private static final int ALPHA_MAX = 255;
	private static final int ALPHA_MIN = 0;
	private static final int ANIMATION_ALPHA_FRAME = 30;
	private static final int FLING_FRAME = 25;
	private static final int ANIMATION_TIME = 3000;
	private ImageAdapter imageAdapter;
	/**
	 * Index of the image shown at rest; during a wrap-around slide it can briefly hold -1 or all,
	 * set by isCanGlide2, before endGlide replaces it.
	 */
	public int selectID;
	/**
	 * Index of the image being brought in by a slide or slideshow step; it becomes selectID when
	 * that step ends.
	 */
	private int selectNextID;
	/**
	 * Starts at -1 so the first onLayout always counts as a size change, and setBitmap refuses to
	 * load until a positive size is known.
	 */
	private int width = -1;
	private int height = -1;
	private int bitmapWidth;
	private int bitmapHeight;
	private float zoom = 1.0f;
	private float rotate;
	private boolean isNeedRecycle = false;
	private String firstPicture = "First";
	private String lastPicture = "Last";
	public int all;
	private int playMode;
	private int offsetX;
	private int offsetY;

	private Paint mBitampPaint;
	private Paint mErasePaint;
	private Paint paint;
	/**
	 * One slot per adapter image, indexed by image position; created in init and nulled by clear.
	 */
	private NBitmap[] mNBitmaps;

	private FlingRunnable mFlingRunnable;
	private AnimateMoveRunnable mAnimateMoveRunnable;
	private RandomAnimationRunnable randomAnimationRunnable;
	private AnimateAlphaRunnable mAnimateAlphaRunnable;
	private ScaleRunnable mScaleRunnable;

	/**
	 * Rebuilding only on a different adapter keeps loaded bitmaps when the same adapter is set
	 * again.
	 */
	public void setImageAdapter(ImageAdapter imageAdapter) {
		if (this.imageAdapter != imageAdapter) {
			this.imageAdapter = imageAdapter;
			init();
		}
	}

	/**
	 * Sizes the slot array from the adapter count, takes the edge texts and text paint from the
	 * adapter when it supplies them, and reports the initial previous/next button state. With no
	 * adapter the count is 0 and isNeedDraw stops all drawing.
	 */
	private void init() {
		all = (imageAdapter == null ? 0 : imageAdapter.getCount());
		mNBitmaps = new NBitmap[all];
		for (int i = 0; i < all; i++) {
			mNBitmaps[i] = new NBitmap(this);
		}
		isNeedRecycle = all > BUFFER_COUNT;
		if (imageAdapter != null) {
			if (imageAdapter.firstPicture() != null)
				firstPicture = imageAdapter.firstPicture();
			if (imageAdapter.lastPicture() != null)
				lastPicture = imageAdapter.lastPicture();
			paint = imageAdapter.getPaint();
			// A red, centered, anti-aliased 20-pixel paint is used when the adapter returns none.
			if (paint == null) {
				paint = new Paint();
				paint.setColor(Color.RED);
				paint.setTextSize(20);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setAntiAlias(true);
			}
			imageAdapter.onButtonInit(isCanGlide(false), isCanGlide(true));
		}
	}

	/**
	 * Every constructor runs this, so the runnables and paints exist before any gesture or layout.
	 * The erase paint uses CLEAR mode, so drawing with it sets pixels to transparent.
	 */
	private void initRunnable(Context context) {
		mContext=context;
		mFlingRunnable = new FlingRunnable(context);
		mScaleRunnable = new ScaleRunnable();
		mAnimateMoveRunnable = new AnimateMoveRunnable(context);
		mAnimateAlphaRunnable = new AnimateAlphaRunnable();
		randomAnimationRunnable = new RandomAnimationRunnable();
		mBitampPaint = new Paint();
		mErasePaint = new Paint();
		mErasePaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.FILL);
	}

	public GlideView(Context context) {
		super(context);
		initRunnable(context);
	}

	public GlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRunnable(context);
	}

	public GlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRunnable(context);
	}

	private void initBitmap() {
		setBitmap(selectID);
	}

	/**
	 * Asks the adapter to fill slot i only when it is empty, the index is in range and the view
	 * has been laid out; the requested size is the view size. Calls before the first layout do
	 * nothing, and reset loads the image afterwards.
	 */
	private void setBitmap(int i) {
		if (imageAdapter != null && mNBitmaps != null && i >= 0 && i < all
				&& width > 0 && height > 0 && i < mNBitmaps.length
				&& mNBitmaps[i].isNull()) {
			imageAdapter.getBitmap(mNBitmaps[i], i, bitmapWidth, bitmapHeight);
		}
	}

	/**
	 * Clears every slot except the current one, e.g. with 5 images and selectID 2 it clears 0, 1,
	 * 3 and 4. The length checks guard against all exceeding the array.
	 */
	private void recycle() {
		for (int i = 0; i < selectID; i++) {
			if (i < mNBitmaps.length)
				mNBitmaps[i].clear();
		}
		for (int i = selectID + 1; i < all; i++) {
			if (i < mNBitmaps.length)
				mNBitmaps[i].clear();
		}
	}

	private void prePareNextBitmap() {
	}

	/**
	 * Skips negative or out-of-range indices and empty slots, so a slide towards an unloaded slot
	 * draws only the other image. The offsets shift the image relative to the view, and the scale
	 * flags let NBitmap draw with the current zoom state.
	 */
	private void drawBitmap(int index, Canvas canvas, int offsetX, int offsetY) {
		if (index > -1 && index < mNBitmaps.length && mNBitmaps[index] != null) {
			int width = getWidth();
			int height = getHeight();
			if (!mNBitmaps[index].isNull()) {
				mNBitmaps[index].draw(canvas, width, height, offsetX, offsetY,
						mBitampPaint, isScalStart, isScaled);
			}
		}
	}

	public int getSelectID() {
		return selectID;
	}

	/**
	 * Does nothing unless the gallery activity exists. An out-of-range ID falls back to 0, and
	 * choosing the already shown image is a no-op.
	 */
	public void setSelectID(int ID) {
		if (AbsGalleryActivity.instance != null) {
			if (ID >= all || ID < 0)
				ID = 0;
			if (selectID != ID) {
				// A running slideshow is stopped first, since its next step would otherwise
				// overwrite the chosen index.
				if (isAnimateRun) {
					AbsGalleryActivity.instance.stopGallery();
				}
				selectID = ID;
				// The chosen image's slot is emptied so initBitmap requests a fresh bitmap for it.
				if (!mNBitmaps[selectID].isNull()) {
					mNBitmaps[selectID].clear();
				}
				setNextID(ID);
				initBitmap();
				getBitmapInf();
				if (imageAdapter != null)
					imageAdapter.onButtonInit(isCanGlide(false),
							isCanGlide(true));
			}
		}
	}

	/**
	 * Commits an index as current without loading its bitmap and clears the zoom-in-progress flag;
	 * a slide or slideshow step calls this when it ends.
	 */
	public void setAndInit(int id) {
		selectID = id;
		isScalStart = false;
		getBitmapInf();
	}

	private void getBitmapInf() {
		if (imageAdapter != null && all > 0) {
			imageAdapter.getBitmapInf(selectID);
		}
	}

	/**
	 * The adapter is told the position plus one and the total; while a slideshow runs it gets the
	 * current image rather than the incoming one.
	 */
	private void setNextID(int id) {
		selectNextID = id;
		if (imageAdapter != null) {
			if (!isAnimateRun)
				imageAdapter.selectShowID(selectNextID + 1, all);
			else
				imageAdapter.selectShowID(selectID + 1, all);
		}

	}

	public void reset() {
		initBitmap();
		getBitmapInf();
		// Tells the adapter the shown image at the first layout, also after a restore.
		setNextID(selectNextID);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * On a size change the new size becomes the bitmap request size for every slot, and reset
	 * loads the current image, so a resize reloads at the new dimensions.
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int tw = getMeasuredWidth();
		int th = getMeasuredHeight();
		if (width != tw || height != th) {
			width = tw;
			height = th;
			bitmapWidth = width;
			bitmapHeight = height;
			NBitmap.setWH(bitmapWidth, bitmapHeight);
			reset();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Slideshow mode draws the incoming image first and the current one on top, each shifted by
	 * the animation offsets; when cross-fading, the incoming image gets 255 minus the current
	 * alpha. During a slide both images move together; otherwise only the current image is drawn
	 * at the origin.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isNeedDraw()) {
			if (isAnimateRun) {
				if (mIsAnimateAlpha) {
					mBitampPaint.setAlpha(ALPHA_MAX - mAlpha);
				}
				drawBitmap(selectNextID, canvas, offsetX + nextOffsetX, offsetY
						+ nextOffsetY);
				if (mIsAnimateAlpha) {
					mBitampPaint.setAlpha(mAlpha);
				}
				drawBitmap(selectID, canvas, offsetX, offsetY);

			} else if (isGlideStart) {
				// Worked case for a forward slide with width 1080 and offset 540: the current
				// image sits at -540 and the next at 540, so it enters from the right. A backward
				// slide mirrors this.
				int i = isLeft ? -1 : +1;
				drawBitmap(selectID, canvas, offset * i, 0);
				drawBitmap(selectNextID, canvas, (-width + offset) * i, 0);

			} else {
				drawBitmap(selectID, canvas, 0, 0);
			}
		}
	}

	/**
	 * Draws a full-view rectangle with the CLEAR paint to wipe the given canvas to transparent.
	 */
	public void eraseCanvas(Canvas mCanvas) {
		if (mCanvas != null) {
			Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
			mCanvas.drawRect(rect, mErasePaint);
		}
	}

	private boolean isNeedDraw() {
		return all > 0;
	}

	/**
	 * Reports whether a neighbour exists without wrapping: backward needs selectID above 0,
	 * forward needs it below the last index. The button states come from this.
	 */
	public boolean isCanGlide(boolean isLeft) {
		if (!isLeft) {
			return selectID > 0;
		} else {
			return selectID < all - 1;
		}
	}

	/**
	 * Wraps the index so the following startGlide lands on the other end. Going back from 0 sets
	 * selectID to all, so the next is all-1; going forward from the last sets it to -1, so the
	 * next is 0. It returns true in every case.
	 */
	public boolean isCanGlide2(boolean isLeft) {
		if (!isLeft) {
			selectID = (selectID > 0 ? selectID : all);
		} else {
			selectID = (selectID < all - 1 ? selectID : -1);
		}
		return true;
	}

	private boolean isLeft;
	private boolean isGlideStart;
	private boolean isScalStart;
	private boolean isScaled;
	public int offset;
	private int nextOffsetX;
	private int nextOffsetY;

	/**
	 * The next index is selectID plus or minus one and its bitmap is requested. The fling then
	 * moves offset from 0 to the view width, with FLING_FRAME as the duration argument, and
	 * FlingRunnable calls endGlide when done.
	 */
	private void startGlide(boolean isLeft) {
		isGlideStart = true;
		setNextID(selectID + (isLeft ? +1 : -1));// glide ok push next
		setBitmap(selectNextID);
		offset = 0;
		if (imageAdapter != null)
			imageAdapter.onGlideStart();
		mFlingRunnable.startFling(0, width, FLING_FRAME);
	}

	/**
	 * Runs when the slide finishes: the incoming image becomes current, the adapter gets the new
	 * button states, and all other slots are cleared.
	 */
	private void endGlide() {
		isGlideStart = false;
		setAndInit(selectNextID);
		if (imageAdapter != null)
			imageAdapter.onGlideEnd(isCanGlide(false), isCanGlide(true));
		prePareNextBitmap();
		recycle();
	}

	/**
	 * Ignored while a slide or zoom is in progress; from the first image it wraps to the last.
	 */
	public void goPrevious() {
		if (isGlideStart || isScalStart) {
			return;
		}
		isLeft = false;
		if (isCanGlide2(isLeft)) {
			startGlide(isLeft);
		} else {
			Toast.makeText(mContext, !isLeft ? firstPicture : lastPicture,
					Toast.LENGTH_SHORT).show();
		}
		if (!isGlideStart && isCanGlide(false)) {
			startGlide(false);
		}
	}

	/**
	 * Ignored while a slide or zoom is in progress; from the last image it wraps to the first.
	 */
	public void goNext() {
		if (isGlideStart || isScalStart) {
			return;
		}
		isLeft = true;
		if (isCanGlide2(isLeft)) {
			startGlide(isLeft);
		} else {
			Toast.makeText(mContext, !isLeft ? firstPicture : lastPicture,
					Toast.LENGTH_SHORT).show();
		}
		if (!isGlideStart && isCanGlide(true)) {
			startGlide(true);
		}
	}

	/**
	 * Releases every slot and drops the array; the loop's local all shadows the field and counts
	 * array slots.
	 */
	public void clear() {
		if (mNBitmaps != null) {
			for (int i = 0, all = mNBitmaps.length; i < all; i++) {
				if (mNBitmaps[i] != null) {
					mNBitmaps[i].clear();
					mNBitmaps[i] = null;
				}
			}
			mNBitmaps = null;
		}
	}

	private final float ZOOM = 0.8f;
	private float ZOOM_BIG = 1.25f;
	private final float ZOOM_ORIGION = 1f;

	/**
	 * Fit factor for the current bitmap, the smaller of the width and height ratios: a 1080x1920
	 * view and a 540x1280 bitmap give min(2.0, 1.5) = 1.5. ZOOM_BIG keeps its previous value when
	 * the bitmap is absent or has no size.
	 */
	private void calcZoomBig() {
		Bitmap bitmap = mNBitmaps[selectID].getBitmap();
		if (bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if (w > 0 && h > 0)
				ZOOM_BIG = Math.min((float) width / w, (float) height / h);
		}
	}

	/**
	 * Ignored during a slide, a zoom or while the gallery is playing. A negative X velocity, a
	 * leftward swipe, moves forward; the gesture is always reported as consumed and the buttons
	 * are shown.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (isGlideStart || isScalStart || AbsGalleryActivity.isPlay()) {
			return true;
		}
		isLeft = velocityX < 0;
		if (isCanGlide2(isLeft)) {
			startGlide(isLeft);
		} else {
			Toast.makeText(mContext, !isLeft ? firstPicture : lastPicture,
					Toast.LENGTH_SHORT).show();
		}
		if (AbsGalleryActivity.instance != null) {
			AbsGalleryActivity.instance.showBnt(true);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	/**
	 * Busy or empty states return true so the tap counts as handled. Otherwise the current image's
	 * displayed size is centered in the view, e.g. 1080 wide with an 800-wide image gives x = 140.
	 * That rectangle goes to the adapter, whose answer is returned; with no adapter it returns
	 * false.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean isDid = true;
		if (isGlideStart || isScalStart || isAnimateRun || !isNeedDraw()) {
			return isDid;
		}

		int[] size = new int[2];
		mNBitmaps[selectID].getSize(isScaled, width, height, size);
		int bWidth = size[0];
		int bHeight = size[1];
		int x = (width - bWidth) >> 1;
		int y = (height - bHeight) >> 1;
		isDid = false;
		if (imageAdapter != null) {
			isDid = imageAdapter.onClick(this, e, selectID, x, y, bWidth,
					bHeight);
		}
		return isDid;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (AbsGalleryActivity.instance != null) {
			AbsGalleryActivity.instance.showBnt(false);
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	/*********************** animation start ***************************/
	private boolean mIsAnimateAlpha;
	private boolean mIsAnimateMove;
	private boolean isAnimateRun;
	/**
	 * Animation resource IDs of the chosen style; the picked type is taken modulo its length.
	 */
	private int[] animationIDs;
	private int animationCount;
	private int time;
	/**
	 * Last chosen animation type; -1 before any, so the first random pick is never rejected.
	 */
	private int animationType = -1;
	private int animationID;
	private Boolean isRandomPlay;
	private int mAlpha;
	private Context mContext;
	private int[] zoomIDs;// zoom animation id set
	private int[] rotateIDs;// rotate animation id set
	private int[] flyinIDs;// flyin animation id set
	private int[] shackIDs;// shack animation id set

	public boolean isAnimateMode() {
		return isAnimateRun;
	}

	/**
	 * A mode inside the AnimateStyles range picks that style; any other mode uses the last entry,
	 * and choosing the last entry means random play. Mode 3 also sets random play.
	 */
	public void startAnimate(int playMode) {
		this.playMode = playMode;
		isAnimateRun = true;
		if (playMode == 3) {
			isRandomPlay = true;
		} else {
			isRandomPlay = false;
		}
		boolean isRandom = true;
		AnimateManager.AnimateStyle mAnimateStyle = AnimateManager.AnimateStyles[AnimateManager.AnimateStyles.length - 1];
		if (playMode > -1 && playMode < AnimateManager.AnimateStyles.length) {
			mAnimateStyle = AnimateManager.AnimateStyles[playMode];
			isRandom = (playMode == AnimateManager.AnimateStyles.length - 1);
		}
		if (mAnimateStyle == null)
			return;
		animationIDs = mAnimateStyle.styles;
		if (isRandom) {
			// Random play needs at least two images; without them nothing plays.
			if (all <= 1) {
				isAnimateRun = false;
				return;
			}
			isRandomPlay = true;
			animationCount = animationIDs.length;// random animate
			isAnimateRun = true;
		}
		myAnimate();
	}

	/**
	 * Always plays the last, random style, and only when there are at least two images.
	 */
	public void startAnimate() {
		animationIDs = AnimateManager.AnimateStyles[AnimateManager.AnimateStyles.length - 1].styles;
		if (all > 1) {
			isRandomPlay = true;
			animationCount = animationIDs.length;// random animate
			isAnimateRun = true;
			myAnimate();
		}
	}

	/**
	 * Stops the slideshow without committing the incoming image, unlike stopAnimate, then clears
	 * all slots but the current one.
	 */
	public void finishMe() {
		if (isAnimateRun) {
			isAnimateRun = false;
			if (mAnimateMoveRunnable != null)
				removeCallbacks(mAnimateMoveRunnable);
			recycle();
		}
	}

	/**
	 * Resets the slideshow state, then animateEnd commits the incoming image as current, and the
	 * adapter is told that image.
	 */
	public void stopAnimate() {
		isAnimateRun = false;
		time = 0;
		isRandomPlay = false;
		animationIDs = null;
		animationCount = 0;
		animateEnd();
		setNextID(selectID);
		invalidate();
	}

	/**
	 * Advances one slideshow step: the next index is selectID plus one, wrapping to 0 past the
	 * end, and both bitmaps are requested. A selectID of all, left by a backward wrap, is first
	 * turned into -1 so the next is 0.
	 */
	private void myAnimate() {
		Log.d("GlideView", "isRandomPlay=" + isRandomPlay + ",playMode" + playMode);
		if (selectID == all)
			selectID = -1;
		int nid = selectID + 1;
		if (nid >= all) {
			nid = 0;
		}
		setNextID(nid);
		setBitmap(selectID);
		setBitmap(selectNextID);
		if (isAnimateRun) {
			int type;
			if (isRandomPlay) {
				// pick a different animation than the previous one
				do {
					// The pick lies in 0 to animationCount minus 2. With 5 animations and previous
					// type 1 it draws from 0 to 3 until it gets something other than 1.
					type = (int) ((animationCount - 1) * Math.random());
				} while (type == animationType);
			} else {
				// Sequential play steps through types in order; RandomAnimationRunnable wraps them
				// with a modulo.
				type = time;
				time++;
			}
			animationType = type;
		} else {
			return;
		}
		myanimate();
	}

	private void myanimate() {
		randomAnimationRunnable.startRandomAnimation();
	}

	private void animateByAlpha() {
		mAnimateAlphaRunnable.startFling(ALPHA_MAX, -ALPHA_MAX, ANIMATION_ALPHA_FRAME);
	}

	private void animateByMove() {
		int startx = 0, starty = 0, dx = -width, dy = 0;
		nextOffsetX = -dx;
		nextOffsetY = -dy;
		mAnimateMoveRunnable.startFling(startx, dx, starty, dy, ANIMATION_TIME);
	}

	/**
	 * Commits the incoming image, zeroes every offset, restores full opacity to the bitmap paint
	 * and clears the other slots. This runs at the end of each slideshow step, before myAnimate
	 * starts the next.
	 */
	private void animateEnd() {
		setAndInit(selectNextID);
		offsetX = 0;
		offsetY = 0;
		nextOffsetX = 0;
		nextOffsetY = 0;
		mIsAnimateAlpha = false;
		mIsAnimateMove = false;
		mAlpha = ALPHA_MAX;
		mBitampPaint.setAlpha(mAlpha);
		prePareNextBitmap();
		recycle();
	}

	/**
	 * Uses a Scroller to move offsetX and offsetY over the given time in milliseconds, calling
	 * animateEnd and myAnimate when done; it stops posting once the slideshow ends.
	 */
	class AnimateMoveRunnable implements Runnable {
		Scroller mScroller;

		AnimateMoveRunnable(Context context) {
			mScroller = new Scroller(context);
		}

		public void startFling(int startX, int dx, int starty, int dy, int time) {
			// Removing a pending post first keeps two frame chains from running at once.
			removeCallbacks(this);
			mScroller.startScroll(startX, starty, dx, dy, time);
			post(this);
		}

		@Override
		public void run() {
			if (isAnimateRun) {
				Scroller scroller = mScroller;
				boolean more = scroller.computeScrollOffset();
				offsetX = scroller.getCurrX();
				offsetY = scroller.getCurrY();
				if (more) {
					post(this); // Keep on drawing next frame.
				} else {
					animateEnd();
					myAnimate();
				}
				invalidate();
			}
		}
	}

	/**
	 * Same frame loop for alpha: AlphaCalc moves mAlpha from the start value by the delta, and the
	 * step ends the same way as a move.
	 */
	class AnimateAlphaRunnable implements Runnable {
		AlphaCalc mScroller = new AlphaCalc();

		public void startFling(int startAlpha, int deltaAlpha, int frame) {
			removeCallbacks(this);
			mScroller.startScroll(startAlpha, deltaAlpha, frame);
			post(this);
		}

		@Override
		public void run() {
			if (isAnimateRun) {
				AlphaCalc scroller = mScroller;
				boolean more = scroller.computeScrollOffset();
				mAlpha = scroller.getCurrentAlpha();
				invalidate();
				if (more) {
					post(this); // Keep on drawing next frame.
				} else {
					animateEnd();
					myAnimate();
				}
			}
		}
	}

	/**
	 * Posting defers loading the view animation to the view's message queue; removeCallbacks drops
	 * a pending start so only the latest runs.
	 */
	class RandomAnimationRunnable implements Runnable {
		public void startRandomAnimation() {
			removeCallbacks(this);
			post(this);
		}

		@Override
		public void run() {
			if (isAnimateRun) {
				// The animation is applied to the whole view, and its listener drives the next
				// slideshow step.
				animationID = animationIDs[animationType % animationIDs.length];
				Animation animation = AnimationUtils.loadAnimation(mContext,
						animationID);
				animation.setAnimationListener(new MyAnimationListen());
				startAnimation(animation);
			}
		}
	}

	/**
	 * On each finished view animation, if the slideshow is still on, the step is committed and the
	 * next one started, forming the slideshow loop.
	 */
	class MyAnimationListen implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!isAnimateRun)
				return;
			animateEnd();
			myAnimate();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	/***************************** animation end ********************************************/
	@Override
	protected Parcelable onSaveInstanceState() {
		// Both indices are saved so a restored view shows the same image and reports it to the
		// adapter at the next layout.
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState, selectID, selectNextID);
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState above.
		SavedState ss = (SavedState) state;
		selectID = ss.selectedId;
		selectNextID = ss.selectnextId;
		super.onRestoreInstanceState(ss.getSuperState());
	}

	static class SavedState extends View.BaseSavedState {
		int selectedId;
		int selectnextId;

		SavedState(Parcelable superState, int id, int nextId) {
			super(superState);
			selectedId = id;
			selectnextId = nextId;
		}

		/**
		 * Fields are read in the order writeToParcel writes them; changing one order without the
		 * other mixes up the indices.
		 */
		private SavedState(Parcel in) {
			super(in);
			selectedId = in.readInt();
			selectnextId = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(selectedId);
			out.writeInt(selectnextId);
		}

		@Override
		public String toString() {
			return "AbsSpinner.SavedState{"
					+ Integer.toHexString(System.identityHashCode(this))
					+ " selectedId=" + selectedId + " selectnextId="
					+ selectnextId + "}";
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	/**
	 * Drives a slide: each frame copies MoveScroller's current X into offset and redraws, and when
	 * no more frames remain endGlide commits the new image.
	 */
	class FlingRunnable implements Runnable {
		FlingRunnable(Context context) {
		}

		MoveScroller mScroller = new MoveScroller();

		public void startFling(int startX, int dx, int frame) {
			removeCallbacks(this); // 首先移除this对象不让它不停的执行，具体见remove方法的说明
			mScroller.startScroll(startX, 0, dx, 0, frame);
			post(this); // 上面代码已经将动画的数据设置好了，下面就开始不停的执行
		}

		public void run() {
			MoveScroller scroller = mScroller;// 辅助类
			boolean more = scroller.computeScrollOffset();
			int curX = scroller.getCurrX();// 当前的位移量
			offset = curX;
			if (more) {
				post(this); // Keep on drawing next frame.
			} else {
				endGlide();
			}
			invalidate();
		}

	}

	/**
	 * With true, it zooms in from 1 to the fit factor when idle and not already zoomed; with
	 * false, it zooms back from the fit factor to 1 when zoomed. The adapter is given the pre-zoom
	 * state.
	 */
	public void scale(boolean is) {
		if (is) {
			if (!isGlideStart && !isScalStart && !isScaled) {
				if (imageAdapter != null) {
					imageAdapter.onScaledStart(isScaled);
				}
				isScalStart = true;
				calcZoomBig();
				mScaleRunnable.startZoom(isScaled ? ZOOM_BIG : ZOOM_ORIGION,
						isScaled ? ZOOM_ORIGION : ZOOM_BIG);
			}
		} else {
			if (isScaled) {
				if (imageAdapter != null) {
					imageAdapter.onScaledStart(isScaled);
				}
				isScalStart = true;
				calcZoomBig();
				mScaleRunnable.startZoom(isScaled ? ZOOM_BIG : ZOOM_ORIGION,
						isScaled ? ZOOM_ORIGION : ZOOM_BIG);
			}
		}

	}

	/**
	 * Each frame applies ZoomCalc's current zoom, with no rotation, to the current slot; at the
	 * end it flips isScaled and reports the new state.
	 */
	class ScaleRunnable implements Runnable {
		ZoomCalc mZoomCalc = new ZoomCalc();

		public void startZoom(float s, float e) {

			removeCallbacks(this); // 首先移除this对象不让它不停的执行，具体见remove方法的说明
			mZoomCalc.init(s, e);
			post(this); // 上面代码已经将动画的数据设置好了，下面就开始不停的执行
		}

		public void run() {
			ZoomCalc calc = mZoomCalc;// 辅助类
			boolean more = calc.computeEnd();
			float mCurZoom = calc.getCurrentZoom();// 当前的放大
			mNBitmaps[selectID].setZoomRotate(mCurZoom, 0.0f);
			invalidate();
			if (more) { // Keep on drawing next frame.
				post(this);
			} else {

				isScalStart = false;
				isScaled = !isScaled;
				if (imageAdapter != null) {
					imageAdapter.onScaledEnd(isScaled);
				}
			}
		}

	}

	/**
	 * Callbacks through which the view gets its images and text and reports its state; getBitmap
	 * fills the given slot for an index at the requested size.
	 */
	public interface ImageAdapter {
		public int getCount();

		public void getBitmap(NBitmap nBitmap, int selectID, int w, int h);

		public void getBitmapInf(int ID);

		public void onGlideStart();

		public void onGlideEnd(boolean isCanLeft, boolean isCanRight);

		public boolean onClick(View v, MotionEvent event, int id, int x, int y,
				int w, int h);

		public String firstPicture();

		public String lastPicture();

		public void onDeletePre(int id);

		public void selectShowID(int selectID, int all);

		/**
		 * Flags for whether a previous and a next image exist without wrapping, taken from
		 * isCanGlide.
		 */
		public void onButtonInit(boolean isPreBtnShow, boolean isNextBtnShow);

		/**
		 * @return paint use to Text
		 */
		public Paint getPaint();

		public void onScaledStart(boolean isScaled);

		public void onScaledEnd(boolean isScaled);
	}
}
