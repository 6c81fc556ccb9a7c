/*
 * Runs a promo screen with three parts: a ViewFlipper of product ad images that advances on its
 * own, a Gallery of resource ad thumbnails that loops, and up to three install or open buttons.
 * onCreate calls initView, which wires the views, starts a 5-second Timer and builds every ad
 * bitmap through setupAds; onResume then places the buttons for the screen width and sets their
 * labels from the installed packages. The Timer thread only posts SHOW_NEXT to mHandler, which
 * flips the views on the UI thread. A fling or the back key clears slideUpdateFlag to pause
 * auto-advance, and the timer sets it again about 3 seconds after the last touch-up. Taps open the
 * ad behind the current flipper page or gallery item.
 */
package com.dorlanex.handyNote.resource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlanex.core.resources.ProductManager;
import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.resource.asyncTask.UnPackAllResourceAsyncTask;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.view.ImageUtil;
import com.dorlanex.handyNote.resource.view.MyScrollView;
import com.dorlanex.handyNote.resource.view.PageControlView;
import com.dorlanex.handyNote.resource.view.ParseString;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MainActivity extends Activity implements GestureDetector.OnGestureListener,View.OnTouchListener,IGUI{
	
	/**
	 * A fling counts only when the finger moves more than 50 px horizontally between the down and
	 * up events.
	 */
	private static final int FLING_MIN_DISTANCE=50;//X轴位移
    /**
     * A limit of zero means any horizontal velocity other than zero passes the Math.abs check.
     */
    private static final int FLING_MIN_VELOCITY=0;//X轴速度
	private ViewFlipper viewFlipper;
	private GestureDetector mGestureDetector;
	private final int SHOW_NEXT=1000;
	/**
	 * Direction for auto-advance; onFling sets it, so the timer keeps scrolling the way the user
	 * last swiped.
	 */
	private boolean showNext=true;
	private Button install_btn1,install_btn2,install_btn3;
	private Gallery mGallery;
	private TextView tips_textView;
	private View gallery_view;
	private RelativeLayout install_btn_content;
	private LinearLayout tips_content;
	private RelativeLayout product_content;
	private ImageView center_view_content;
	
	private ArrayList<Bitmap> packageBitmap;
	private ArrayList<Bitmap> productBitmap;
	
	/**
	 * Volatile because the Timer thread reads and writes it while UI callbacks also change it;
	 * false pauses auto-advance.
	 */
	private volatile boolean slideUpdateFlag=true;
	/**
	 * Wall-clock seconds at the last timer tick; zero until the first tick, which makes the first
	 * run skip the flip.
	 */
	private int currentTime;
	private int lastTime;
	private int currentFlingTime;
	/**
	 * Only element 0 is used, holding the seconds of the most recent touch-up on the scroll view.
	 */
	private ArrayList<Integer> lastFlingTimes;
	double heighScale=0.3125;
	double widthScale=0.325;
	double leftwidthScale=0.33125;
	/**
	 * Scales the first button's design-time left edge and width from the 800 px reference to the
	 * real screen width, returning {x, width}; e.g. width 1080 gives s=1.35,
	 * x=round(251*1.35)=339, width=round(140*1.35)=189.
	 */
	public int[] compXW1(){
		int[] wh=getRealScreenWH(getApplicationContext());
		int w=wh[0];
		float s=w/Init_w;
		float leftX=Bnt_x1*s;
		float realW=Bnt_w*s;
		int x=Math.round(leftX);
		int width=Math.round(realW);
		return new int[]{x,width};
	}
	/**
	 * Same scaling for the second button; at width 1080, x=round(458*1.35)=618 and width=189.
	 */
	public int[] compXW2(){
		int[] wh=getRealScreenWH(getApplicationContext());
		int w=wh[0];
		float s=w/Init_w;
		float leftX=Bnt_x2*s;
		float realW=Bnt_w*s;
		int x=Math.round(leftX);
		int width=Math.round(realW);
		return new int[]{x,width};
	}
	/**
	 * Same scaling for the third button; at width 1080, x=round(598*1.35)=807 and width=189.
	 */
	public int[] compXW3(){
		int[] wh=getRealScreenWH(getApplicationContext());
		int w=wh[0];
		float s=w/Init_w;
		float leftX=Bnt_x3*s;
		float realW=Bnt_w*s;
		int x=Math.round(leftX);
		int width=Math.round(realW);
		return new int[]{x,width};
	}
	/**
	 * Changes the existing RelativeLayout params of each button in place; a button or params that
	 * are null are skipped, so layout files without some buttons still work.
	 */
	public void resetBntPosition(){
		if(install_btn1!=null){
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)install_btn1.getLayoutParams();
			if(lp!=null){
			int[] xw=compXW1();
			lp.leftMargin=xw[0];
			lp.width=xw[1];
			}
		}
		if(install_btn2!=null){
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)install_btn2.getLayoutParams();
			if(lp!=null){
			int[] xw=compXW2();
			lp.leftMargin=xw[0];
			lp.width=xw[1];
			}
		}
		if(install_btn3!=null){
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)install_btn3.getLayoutParams();
			if(lp!=null){
			int[] xw=compXW3();
			lp.leftMargin=xw[0];
			lp.width=xw[1];
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_main);
		initView();
		// Resources are unpacked in the background only when the ThemeManager asks for it, and the
		// load-all service starts only after a successful unpack.
		if(ThemeManager.getInstance().isNeedUnZipResource()){
			UnPackAllResourceAsyncTask task=new UnPackAllResourceAsyncTask(this, new UnPackAllResourceAsyncTask.UnPackAllResourceAsyncTaskListener() {
				
				@Override
				public void onResult(boolean result) {
					if(result)
					ResourceApplication.Instance().startService("load_all_resource_action");
				}
			});
			task.localExecute();
		}
	}
	

	private MyScrollView myScrollView;
	@SuppressLint("NewApi")
	private void initView(){
		packageBitmap=new ArrayList<Bitmap>();
		productBitmap=new ArrayList<Bitmap>();
		lastFlingTimes=new ArrayList<Integer>();
		mGestureDetector=new GestureDetector(this);
		myScrollView=(MyScrollView) findViewById(R.id.viewflipper_scrollview);
		viewFlipper=(ViewFlipper) findViewById(R.id.myViewFliper);
		install_btn1=(Button) findViewById(R.id.installBtn1);
		install_btn2=(Button) findViewById(R.id.installBtn2);
		install_btn3=(Button) findViewById(R.id.installBtn3);
		tips_textView=(TextView) findViewById(R.id.tipsTv);
		product_content=(RelativeLayout) findViewById(R.id.product_content);
		install_btn_content=(RelativeLayout) findViewById(R.id.install_btn_content); 
		gallery_view=findViewById(R.id.bottom_view);
		tips_content=(LinearLayout) findViewById(R.id.tips_content);
		center_view_content=(ImageView) findViewById(R.id.center_view);
		viewFlipper.setOnTouchListener(this);
		viewFlipper.setLongClickable(true);
		viewFlipper.setDisplayedChild(0);
		// The scroll view gets its own listener, which records touch-up times and feeds events to
		// the gesture detector; the flipper's listener only tracks isTouching.
		myScrollView.setOnTouchListener(onTouchListener);
		myScrollView.setGestureDetector(mGestureDetector);
		pageControl=(PageControlView) findViewById(R.id.pageControl);
		mGallery = (Gallery) findViewById(R.id.other_template);
		mGallery.setAdapter(new ImageAdapter());
		// 从中间开始，使画廊可以向两边循环滑动
		mGallery.setSelection(Integer.MAX_VALUE/2);
		mGallery.setOnItemClickListener(GalleryItemListener);
		if(install_btn1!=null)
			install_btn1.setOnClickListener(installBtn);
		if(install_btn2!=null)
			install_btn2.setOnClickListener(installBtn);
		if(install_btn3!=null)
			install_btn3.setOnClickListener(installBtn);
		// Starts at once and repeats every 5000 ms on the Timer's own thread; the task must not
		// touch views directly.
		timer.schedule(task, new Date(), 5000);
		setupAds();
	}
	
	private  boolean isFreeApp(String productName){
		return productName!=null&&productName.endsWith(".free");
	}
	
	/**
	 * Works out for each supported product whether it is installed, installed at a lower version,
	 * or absent, then sets the tips area and the three buttons from that. A paid product that is
	 * not found falls back to its free variant. Button i is bound to product i; a button with no
	 * product is hidden. A found package overrides the label with "open" and stores the package
	 * name as the tag, which installBtn uses to pick between opening the app and going to the
	 * store.
	 */
	private void setState() {
		AppBean.SupportedProduct[] mSupportedProducts=ResourceApplication.Instance().getAppBean().getSupportedProducts();
		if(mSupportedProducts!=null){
			boolean updateFalg=false;
			boolean[] bVersionCodeLowers=new boolean[mSupportedProducts.length];
			boolean bVersionCodeLower=false;
			
			String[] installedPNames=new String[mSupportedProducts.length];
			for(int i=0;i<mSupportedProducts.length;i++){
				AppBean.SupportedProduct mSupportedProduct=mSupportedProducts[i];
				String Pname=ProductManager.getInstalledPackageName(ResourceApplication.Instance(), mSupportedProduct.productName, mSupportedProduct.versionCode);
				if(!StringUtils.isNull(Pname)){
					// The lookup returns this marker in place of a package name when the installed
					// version is lower than versionCode.
					if(Pname.equalsIgnoreCase("versioncode_lower")){	
						bVersionCodeLowers[i]=true;
						bVersionCodeLower=true;
					}else{
						updateFalg=true;
						installedPNames[i]=Pname;
					}
				}else {
					AppBean.SupportedProduct free=mSupportedProduct.getFreeProduct();
					if(free!=null){
						Pname=ProductManager.getInstalledPackageName(ResourceApplication.Instance(), free.productName, free.versionCode);
						if(!StringUtils.isNull(Pname)){
							if(Pname.equalsIgnoreCase("versioncode_lower")){
								bVersionCodeLowers[i]=true;
								bVersionCodeLower=true;
							}else{
								updateFalg=true;
								installedPNames[i]=Pname;
							}
						}
					}
				}
			}
			// When at least one product is installed the gallery is shown and the tips hidden;
			// otherwise the tip text depends on whether any product was found at a lower version.
			if(updateFalg){
				gallery_view.setVisibility(View.VISIBLE);
				tips_content.setVisibility(View.GONE);
			}else{
				ParseString ps=new ParseString();
				String contentStr= bVersionCodeLower?getResources().getString(R.string.tipsContent_version):getResources().getString(R.string.tipsContent_install);
				String con=ps.SubContent(contentStr);
				String tipscontent=ParseString.StringFilter(con);
				tips_textView.setText(tipscontent);
			}
			if(install_btn1!=null&&mSupportedProducts.length>0){	
				if(mSupportedProducts[0].bDisable){
					install_btn1.setEnabled(false);
				}
				install_btn1.setTag(mSupportedProducts[0].productName);
				if(bVersionCodeLowers.length>0&&bVersionCodeLowers[0]){
					install_btn1.setText(getResources().getString(R.string.update));
				}
			}else{
				if(install_btn1!=null)
					install_btn1.setVisibility(View.GONE);
			}
			if(install_btn2!=null&&mSupportedProducts.length>1){
				if(mSupportedProducts[1].bDisable){
					install_btn2.setEnabled(false);
				}
				install_btn2.setTag(mSupportedProducts[1].productName);
				if(bVersionCodeLowers.length>1&&bVersionCodeLowers[1]){
					install_btn2.setText(getResources().getString(R.string.update));
				}
			}else{
				if(install_btn2!=null)
					install_btn2.setVisibility(View.GONE);
			}
			if(install_btn3!=null&&mSupportedProducts.length>2){
				if(mSupportedProducts[2].bDisable){
					install_btn3.setEnabled(false);
				}
				install_btn3.setTag(mSupportedProducts[2].productName);
				if(bVersionCodeLowers.length>2&&bVersionCodeLowers[2]){
					install_btn3.setText(getResources().getString(R.string.update));
				}
			}else{
				if(install_btn3!=null)
					install_btn3.setVisibility(View.GONE);
			}
			
			// Runs after the loop above, so for an installed product the "open" label and
			// package-name tag replace the product-name tag set earlier.
			if(installedPNames.length>0&&installedPNames[0]!=null){
				install_btn1.setText(getResources().getString(R.string.open));
				install_btn1.setTag(installedPNames[0]);
			}
			if(installedPNames.length>1&&installedPNames[1]!=null){
				install_btn2.setText(getResources().getString(R.string.open));
				install_btn2.setTag(installedPNames[1]);
			}
			if(installedPNames.length>2&&installedPNames[2]!=null){
				install_btn3.setText(getResources().getString(R.string.open));
				install_btn3.setTag(installedPNames[2]);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both run on every resume, so the labels reflect any app installed or removed while the
		// screen was away.
		resetBntPosition();
		setState();
	}
		
	
	private PageControlView pageControl;
	
	/**
	 * Turns every ad drawable into a bitmap. Product ads are scaled to screen width and added to
	 * the flipper, one page per drawable. Resource ads are sized for the gallery. The click arrays
	 * are rebuilt in the same order as the bitmaps, so a page or gallery position maps straight to
	 * its ad.
	 */
	private void setupAds(){
		IGUI.ProductAd[] mProductAds=getProductAds();
		IGUI.ResourceAd[] mResourceAds=getResourceAds();
		int[] wh=getRealScreenWH(getApplicationContext());
		int width=wh[0];
		int heigh=wh[1];
		ArrayList<IGUI.ProductAd> clickProductAdList= new  ArrayList<IGUI.ProductAd>();
		ArrayList<IGUI.ResourceAd> clickResourceAdAdList= new  ArrayList<IGUI.ResourceAd>();
		if(mProductAds!=null&&mProductAds.length>0){
			for(int i=0;i<mProductAds.length;i++){
				// Each ad is added once per drawable id, with that id's bitmap. clickProductAds is
				// indexed by the flipper's displayed child in onSingleTapUp.
				for(int j=0;j<mProductAds[i].drawableIds.length;j++){
					clickProductAdList.add(mProductAds[i]);
					Bitmap productPro_bitmap=ImageUtil.drawableToBitmap(getResources().getDrawable(mProductAds[i].drawableIds[j]));
					Bitmap mBmp=scale(productPro_bitmap);
					productBitmap.add(mBmp);
					// scale returns the source itself when no resize is needed, so the original is
					// recycled only when a new copy was made.
					if(mBmp!=productPro_bitmap){
						recycleBitmap(productPro_bitmap);
					}
				}
			}
			for(int i=0;i<productBitmap.size();i++){
				ImageView imageView=new ImageView(getApplicationContext());
				imageView.setImageBitmap(productBitmap.get(i));
				imageView.setTag(clickProductAdList.get(i));
				viewFlipper.addView(imageView);
			}
			// The page indicator is told the number of flipper pages built above.
			pageControl.bindScrollViewGroup(this, productBitmap.size());
		}
	    clickProductAds=clickProductAdList.toArray(new IGUI.ProductAd[clickProductAdList.size()]);
	    if(mResourceAds!=null&&mResourceAds.length>0){
	    	// Gallery thumbnails take 32.5% of the screen width and 31.25% of its height; e.g.
	    	// 1080x1920 gives 351x600.
	    	int bitmapWidth=(int) (width*widthScale);
	    	int bitmapHeigh=(int) (heigh*heighScale);
	    	for(int i=0;i<mResourceAds.length;i++){
	    		if(mResourceAds[i].drawableIds.length>0){
	    			for(int rId:mResourceAds[i].drawableIds){
	    				
	    				clickResourceAdAdList.add(mResourceAds[i]);

		    			Bitmap resource_bitmap=ImageUtil.drawableToBitmap(getResources().getDrawable(rId));
						Bitmap mBmp;
						// At a width of 800 or a height of 1280 the drawable is used at its own
						// size and not zoomed.
						if(width==800||heigh==1280){
							mBmp=resource_bitmap;
						}else{
							mBmp=ImageUtil.zoomBitmap(resource_bitmap, bitmapWidth, bitmapHeigh);
						}
		    			packageBitmap.add(mBmp);
						if(mBmp!=resource_bitmap){
							recycleBitmap(resource_bitmap);
						}
	    			}
				}
			}
	    }
	    clickResourceAds=clickResourceAdAdList.toArray(new IGUI.ResourceAd[clickResourceAdAdList.size()]);
	    Bitmap center_bg= ImageUtil.drawableToBitmap(getResources().getDrawable(getCenterBg()));
	    Bitmap mBmp=scale(center_bg);
	    center_view_content.setImageBitmap(mBmp);
	}
	/**
	 * Resizes a bitmap to the display width and keeps its aspect ratio; e.g. 400x200 on a 1080 px
	 * display gives a factor of 2.7 and a 1080x540 result. A bitmap already at display width comes
	 * back unchanged, the same object.
	 */
	private Bitmap scale(Bitmap source){
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Matrix matrix = new Matrix();
		float bitmapWidth = source.getWidth();
		float bitmapHeight = source.getHeight();
		RectF sourceRect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
		float windowWidth=display.getWidth();
		float scaleFactor;
		if(bitmapWidth!=windowWidth){
			scaleFactor=windowWidth/bitmapWidth;
			float scaledHeight=bitmapHeight*scaleFactor;
			RectF targetRect = new RectF(0.0F, 0.0F,windowWidth, scaledHeight);
			Matrix.ScaleToFit scaleToFit=Matrix.ScaleToFit.CENTER;
			matrix.setRectToRect(sourceRect, targetRect, scaleToFit);
			Bitmap mBmp=Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			return mBmp;
		}else{
			return source;
		}
	}
	private void recycleBitmap(Bitmap bitmap){
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	Timer timer=new Timer();
	/**
	 * Each tick that runs while nothing is being touched posts a flip if auto-advance is on and a
	 * tick has already run. It then records the time and turns auto-advance back on once 3 seconds
	 * have passed since the last touch-up. The flip check comes first, so the flip after a pause
	 * waits until the tick after the resume.
	 */
	TimerTask task =new TimerTask() {
		public void run() {
			if (!isTouching) {
				if (slideUpdateFlag) {
					if (currentTime != 0) {
						mHandler.sendEmptyMessage(SHOW_NEXT);
					}
				}
				currentTime = (int) (new Date().getTime() / 1000);
				if (lastFlingTimes.size() > 0) {
					if (!slideUpdateFlag) {
						int temp = currentTime - lastFlingTimes.get(0);
						if (temp >= 3) {
							slideUpdateFlag = true;
						}
					}
				}
			}
		}
	};
	private volatile boolean isTouching=false;
	/**
	 * Created on the UI thread with the activity, so handleMessage runs there and may change the
	 * flipper even though the timer posts from its own thread.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SHOW_NEXT:
				drawScroll();
				break;
			}
		}
	};
	private void drawScroll(){
		if(showNext){
			showNextView();
		}else{
			showPreviousView();
		}
	}
	/**
	 * 下一个view
	 */
	private void showNextView(){
		// ViewFlipper wraps from the last child to the first, so auto-advance cycles without end.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		viewFlipper.showNext();
		// currentPage follows the displayed child so onSingleTapUp opens the ad that is on screen,
		// and listeners get the same index.
		currentPage=viewFlipper.getDisplayedChild();
		if(onScreenChangeListener!=null){
			onScreenChangeListener.onScreenChange(currentPage);
		}
		
	}
	/**
	 * 
	 * 上一个view
	 */
	private void showPreviousView(){
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		viewFlipper.showPrevious();
		currentPage=viewFlipper.getDisplayedChild();
		if(onScreenChangeListener!=null){
			onScreenChangeListener.onScreenChange(currentPage);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			isTouching=true;
		}
		if(event.getAction()==MotionEvent.ACTION_UP){
			isTouching=false;
		}
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Moving left is e1.x minus e2.x, e.g. from 300 to 200 gives 100, more than 50, so the
		// next view shows; either branch also pauses auto-advance.
		if(e1.getX()-e2.getX()>FLING_MIN_DISTANCE&&Math.abs(velocityX)>FLING_MIN_VELOCITY){//向左滑动
			slideUpdateFlag=false;
			showNext=true;
			showNextView();
		}else if(e2.getX()-e1.getX()>FLING_MIN_DISTANCE&&Math.abs(velocityX)>FLING_MIN_VELOCITY){//向右滑动
			slideUpdateFlag=false;
			showNext=false;
			showPreviousView();
		}
		return false;
	}
	
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
		
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(clickProductAds!=null&&clickProductAds.length!=0){
			if(currentPage<clickProductAds.length){
				IGUI.ProductAd mProductAd=clickProductAds[currentPage];
				if(mProductAd!=null){
					mProductAd.open(this);
				}
				return true;
			}
			
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stops auto-advance before finishing; the key still goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			slideUpdateFlag=false;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On touch-up, the time is added at index 0 the first time and replaced on later touch-ups, so
	 * the timer always measures from the latest release.
	 */
	private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				isTouching = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				isTouching = false;
				if (lastTime == 0) {
					lastTime = (int) (new Date().getTime() / 1000);
					lastFlingTimes.add(0, lastTime);
				}
				currentFlingTime = (int) (new Date().getTime() / 1000);
				lastFlingTimes.set(0, currentFlingTime);
			}
			return mGestureDetector.onTouchEvent(event);
		}
	};
	
	private Button.OnClickListener installBtn=new Button.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String open=getResources().getString(R.string.open);
			Button bnt=(Button) v;
			String bntValue=bnt.getText().toString();
			String pName=(String) v.getTag();
			if(!StringUtils.isNull(pName)){
				if(bntValue.equalsIgnoreCase(open)){
					ProductManager.openProduct(v.getContext(), pName);
				}else{
					String[] sames=ProductManager.getSuggestedStoreAndPackageName(v.getContext(), ResourceApplication.Instance().getAppBean().appStore, pName);
					if(sames!=null)
						AppHelper.goAppStore(v.getContext(), sames[1], sames[0]);
				}
			}
		}
	};
	/**
	 * Reports Integer.MAX_VALUE items so the gallery seems endless; each position wraps onto
	 * packageBitmap by modulo.
	 */
	private class ImageAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}
		
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// A null observer is ignored and not passed on to the base class.
			if(observer!=null){
				super.unregisterDataSetObserver(observer);
			}
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) (MainActivity.this).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=mInflater.inflate(R.layout.other_template, null);
				holder.imageView=(ImageView)convertView.findViewById(R.id.template_item);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.imageView.setImageBitmap(packageBitmap.get(position%packageBitmap.size()));
			return convertView;
		}
	
		class ViewHolder{
			ImageView imageView;
		}
		
	}
	private AdapterView.OnItemClickListener GalleryItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View item, int position,
				long id) {
			if (clickResourceAds != null && clickResourceAds.length != 0) {
				int index = position % (clickResourceAds.length);
				if (index < clickResourceAds.length) {
					IGUI.ResourceAd mResourceAd = clickResourceAds[index];
					if (mResourceAd != null) {
						mResourceAd.open(item.getContext());
					}
				}
			}
		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Reference screen width in pixels for the button positions below; compXW1 to compXW3 scale
	 * each one by real width divided by this.
	 */
	public static final float Init_w = 800.0F;

	public static final int Bnt_x1 = 251;
	public static final int Bnt_x2 = 458;
	public static final int Bnt_x3 = 598;
	public static final int Bnt_w = 140;

	@Override
	protected void onDestroy() {
		slideUpdateFlag=false;
		timer.cancel();
		super.onDestroy();
	}

	private OnScreenChangeListener onScreenChangeListener;
	IGUI.ProductAd[] clickProductAds = null;
	IGUI.ResourceAd[] clickResourceAds = null;
	private int currentPage = 0;
	/**
	 * Returns {widthPixels, heightPixels} from the app's display metrics, or {0, 0} when the
	 * context is null.
	 */
	public static int[] getRealScreenWH(Context context){
		int[] wh=new int[2];
		if(context!=null){
			Context content=context.getApplicationContext();
			Resources res=content.getResources();
			DisplayMetrics dm=res.getDisplayMetrics();
			wh[0]=dm.widthPixels;
			wh[1]=dm.heightPixels;
		}
		return wh;
	}
	
	
	/**
	 * Notified with the flipper child index after every flip, whether caused by the timer or a
	 * fling.
	 */
	public interface OnScreenChangeListener{
		void onScreenChange(int currentScreenIndex);
	}
	public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}
	
	public int getCurrentScreenIndex(){
		return currentPage;
	}
	
}
