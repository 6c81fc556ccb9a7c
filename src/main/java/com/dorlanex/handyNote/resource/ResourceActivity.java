/*
 * Fills in MainActivity's hooks with fixed content: tables of resource and product ads built once
 * in static initializers, a center background drawable, and three button positions scaled to the
 * screen. compXW1, compXW2 and compXW3 differ only in which Bnt_x constant they scale. Each
 * returns {x, width} rounded to whole pixels, using only the screen width from getRealScreenWH.
 */
package com.dorlanex.handyNote.resource;

import com.dorlanex.handyNote.appPackage.photoEditor.general.R;

public class ResourceActivity extends MainActivity {
	
	/**
	 * Left edges of the three buttons in reference-width pixels, scaled by compXW1, compXW2 and
	 * compXW3 respectively.
	 */
	public static final int Bnt_x1 = 210;
	public static final int Bnt_x2 = 397;
	public static final int Bnt_x3 = 578;
	
	/**
	 * Filled once when the class loads; the array size must match the entries assigned below, 11
	 * here, or the last assignment throws ArrayIndexOutOfBoundsException.
	 */
	static IGUI.ResourceAd[] mResourceAds = new IGUI.ResourceAd[11];
	
	static {			
		mResourceAds[0] = new IGUI.ResourceAd("Classic",				new int[]{R.drawable.resource_classic_1}			,false);
		mResourceAds[1] = new IGUI.ResourceAd("Album1" ,				new int[]{R.drawable.resource_album_1}	    		,false);
		mResourceAds[2] = new IGUI.ResourceAd("Diary"  ,				new int[]{R.drawable.resource_diary_1}	    		,false);
		mResourceAds[3] = new IGUI.ResourceAd("NewYearAlbum" , 			new int[]{R.drawable.resource_christmas_album_1} 	,false);
		mResourceAds[4] = new IGUI.ResourceAd("NewYear", 				new int[]{R.drawable.resource_christmas_1}          ,false);
		mResourceAds[5] = new IGUI.ResourceAd("Health",					new int[]{R.drawable.resource_healthy_life_1}       ,true );
		mResourceAds[6] = new IGUI.ResourceAd("cover", 					new int[]{R.drawable.resource_cover}          		,true );
		mResourceAds[7] = new IGUI.ResourceAd("BabyAlbum", 				new int[]{R.drawable.resource_babyalbum}    	   	,true );
		mResourceAds[8] = new IGUI.ResourceAd("BirthdayAlbum",			new int[]{R.drawable.resource_birthdayalbum}        ,true );
		mResourceAds[9] = new IGUI.ResourceAd("LoveAlbum",				new int[]{R.drawable.resource_lovealbum}        	,true );
		mResourceAds[10] = new IGUI.ResourceAd("pim",					new int[]{R.drawable.resource_pim}	        		,false );
	}
	
	static IGUI.ProductAd[] mProductAds = new IGUI.ProductAd[2];
	
	static {
		mProductAds[0] = new IGUI.ProductAd(null,
				new int[]{R.drawable.product_introduce1}	    ,true);
		mProductAds[1] = new IGUI.ProductAd(null,
				new int[]{R.drawable.product_introduce2}	    ,true);	
	}
	
	@Override
	public int[] compXW1(){
		int[] wh = getRealScreenWH(this.getApplicationContext());
		float x, w;
		float ca = wh[0]/Init_w; // scale from the 800px reference width
		x = Bnt_x1;
	    w = Bnt_w;
		// With ca at 1.5, x 210 becomes 315.0 and Math.round gives 315; the width is scaled the
		// same way.
		x = ca * x;
		w = ca * w;
		
		return new int[]{Math.round(x), Math.round(w)};
	}
	
	@Override
	public int[] compXW2(){
		int[] wh = getRealScreenWH(this.getApplicationContext());
		float x, w;
		float ca = wh[0]/Init_w; // scale from the 800px reference width
		x = Bnt_x2;

	    w = Bnt_w;
		
		// With ca at 1.5, 397 becomes 595.5, which Math.round turns into 596.
		x = ca * x;
		w = ca * w;
		
		return new int[]{Math.round(x), Math.round(w)};
	}
	
	@Override
	public int[] compXW3(){
		int[] wh = getRealScreenWH(this.getApplicationContext());
		float x, w;
		float ca = wh[0]/Init_w; // scale from the 800px reference width
		x = Bnt_x3;

	    w = Bnt_w;
	    
		x = ca * x;
		w = ca * w;
		
		return new int[]{Math.round(x), Math.round(w)};	
	}

	@Override
	public IGUI.ProductAd[] getProductAds() {
		return mProductAds;
	}

	@Override
	public IGUI.ResourceAd[] getResourceAds() {
		return mResourceAds;
	}

	@Override
	public IGUI.Product[] getProducts() {
		// Returns null, so callers get no product list from this class.
		return null;
	}

	@Override
	public int getCenterBg() {
		return R.drawable.center_bg;
	}
	

}
