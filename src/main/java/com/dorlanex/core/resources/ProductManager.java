/*
 * Maps product names (main apps, suites, free editions, resource packages and app packages) to
 * Android package names for each app store, finds which candidate package is installed, and either
 * launches it or sends the user to a store listing. Name building lives in getPackageName,
 * getResourcePackageName and getAppPackageName. The getInstalledPackageName variants either
 * generate candidate arrays (for ".free" and "suit_" names) or read them from the APPS table, then
 * probe each one through AppHelper. openRsPackage and openAppPackage chain that lookup,
 * openProduct and a store fallback. ProductBean picks one of these builders by its product type.
 * Three static ad lists, grouped by type, are shared by every caller in the process.
 */
package com.dorlanex.core.resources;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.readlib.R;
import com.dorlanex.core.util.AppHelper;
import com.dorlanex.core.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品管理类
 */
public class ProductManager {
	/**
	 * 产品名称
	 */
	public static final String PRODUCT_HandyNote = "handyNote";

	/**
	 * 产品名称
	 */
	public static final String PRODUCT_HandyNote_KINDLE = "handyNote_kindle";

	/**
	 * 产品名称
	 */
	public static final String PRODUCT_NotesOnLife = "NotesOnLife";

	/**
	 * 产品名称
	 */
	public static final String PRODUCT_HandyAlbum = "HandyAlbum";

	/**
	 * 套件产品名称
	 */
	public static final String PRODUCT_SKETCH = "suit_sketch";

	/**
	 * 套件产品名称
	 */
	public static final String PRODUCT_NOTESUIT = "suit_noteSuit";

	/**
	 * 套件产品名称
	 */
	public static final String PRODUCT_NOW = "suit_now";

	/**
	 * 套件产品名称
	 */
	public static final String PRODUCT_VOICE = "suit_voice";
	
	/** 产品名称 */
	public static final String PRODUCT_TagOnVoice = "TagOnVoice";

	/**
	 * 免费产品名称
	 */
	public static final String PRODUCT_HANDYNOTE_SKETCH_FREE = "sketch.free";
	/**
	 * 免费产品名称
	 */
	public static final String PRODUCT_HANDYNOTE_NOL_FREE = "nol.free";
	/**
	 * 免费产品名称
	 */
	public static final String PRODUCT_HANDYNOTE_MEMO_FREE = "memo.free";
	/**
	 * 免费产品名称
	 */
	public static final String PRODUCT_HANDYNOTE_ALBUM_FREE = "album.free";
	/**
	 * 免费产品名称
	 */
	public static final String PRODUCT_HANDYNOTE_NOTE_FREE = "note.free";
	/**
	 * 免费产品名称
	 */
	public static final String PRODUCT_HANDYNOTE_VOICE_FREE = "voice.free";
	/**
	 * 应用包名前缀
	 */
	public static final String APP_PACKAGE_PRIFIX = "com.dorlanex.handyNote.appPackage";

	/** 产品图标和标题的资源名称前缀 */
	public static final String PRODUCT_RESOURCE_PREFIX = "pt_";

	/**
	 * 资源包名前缀<br>
	 * 资源包名为：前缀 + 资源名称 + "." + 后缀，如
	 * com.dorlanex.handyNote.resourcePackageNewYear.amazon<br>
	 */
	public static final String RESOURCE_PACKAGE_PRIFIX = "com.dorlanex.handyNote.resourcePackage";
	/** com.dorlanex.handyNote.resourcePackageClassic */
	public static final String RESOURCE_Classic = "Classic";

	/** com.dorlanex.handyNote.resourcePackageAlbum1 */
	public static final String RESOURCE_Album1 = "Album1";

	/** Diary */
	public static final String RESOURCE_Diary = "Diary";

	/** com.dorlanex.handyNote.resourcePackageHealth */
	public static final String RESOURCE_Health = "Health";

	/** com.dorlanex.handyNote.resourcePackageNewYear */
	public static final String RESOURCE_NewYear = "NewYear";

	/** com.dorlanex.handyNote.resourcePackageNewYearAlbum */
	public static final String RESOURCE_Christmas = "NewYearAlbum";

	/** com.dorlanex.handyNote.resourcePackagecover */
	public static final String RESOURCE_COVER = "cover";

	/**
	 * 应用
	 */
	public static final int PRODUCT_TYPE_APP = 1;

	/** 资源包 */
	public static final int PRODUCT_TYPE_RSPKG = 2;
	/** 应用包 */
	public static final int PRODUCT_TYPE_APPPKG = 3;

	/** com.dorlanex.handyNote.resourcePackageBabyAlbum */
	public static final String RESOURCE_BabyAlbum = "BabyAlbum";

	/** com.dorlanex.handyNote.resourcePackageBirthdayAlbum */
	public static final String RESOURCE_BirthdayAlbum = "BirthdayAlbum";

	/** com.dorlanex.handyNote.resourcePackageLoveAlbum */
	public static final String RESOURCE_LoveAlbum = "LoveAlbum";

	/** com.dorlanex.handyNote.resourcePackageSymbol */
	public static final String RESOURCE_Symbol = "Symbol";

	/** com.dorlanex.handyNote.resourcePackagePartyTime */
	public static final String RESOURCE_PartyTime = "PartyTime";

	/** 默认包名 */
	public static final String DEFAULT_PACKAGENAME = "com.dorlanex.handyNote.google";

	/**
	 * 产品包名前缀，如 com.dorlanex.handyNote.appPackage.photoEditor.general<br>
	 */
	public static final String PRODUCT_NOTE_PKG_PREFIX = "com.dorlanex.handyNote.";
	/**
	 * The prefix is stripped to build the package, so "suit_sketch" becomes
	 * "com.dorlanex.handyNote.sketch.<store>".
	 */
	public static final String PRODUCT_SUIT_PREFIX = "suit_";
	/**
	 * getPackageName strips "suit_" and appends the rest to this prefix, while the
	 * getInstalledPackageName variants build the same names from a literal string, so the two must
	 * keep the same value.
	 */
	public static final String PRODUCT_SUIT_PKG_PREFIX = "com.dorlanex.handyNote.";

	/**
	 * Used as a key in APPS; getAppPackageName turns it into
	 * com.dorlanex.handyNote.appPackage.photoEditor.general.
	 */
	public static final String APP_PHOTOEDITOR = "photoEditor";
	public static final String APP_PHOTOEDITOR_CLS = "com.dorlanex.handyNote.resource.PhotoEditorForwardActivity";

	public static final String APP_PIM = "pim";
	public static final String APP_PIM_CLS = "com.dorlanex.handyNote.widget.contact.ContactEditTranferActivity";
	public static final String APP_PIM_CLS_MSG = "com.dorlanex.handnote.widget.sms.SmsThreadsListActivity";
	public static final String APP_PIM_CLS_EDIT = "com.dorlanex.calendar.event.EditEvent";

	/**
	 * 应用商店 google, samsung, amazon<br>
	 * 
	 */
	public static final String[] APPSTORES = { "google", "samsung", "amazon" };

	/**
	 * 对方 provider 列表，格式：包名/provider名<br>
	 */

	public static final String[] NOTE_PROVIDERS = {};

	/**
	 * Sentinel returned by the versioned getInstalledPackageName when a candidate is installed but
	 * too old, so callers must compare against it before using the result as a package name.
	 */
	public static final String VERSIONCODE_LOWER = "versioncode_lower";

	/**
	 * Maps a paid product name to its free edition name; both HandyNote names map to "note.free".
	 * It is public, static and mutable.
	 */
	public static final HashMap<String, String> FREE_PRODUCT_MAP = new HashMap<String, String>();
	static {
		FREE_PRODUCT_MAP.put(PRODUCT_HandyNote, PRODUCT_HANDYNOTE_NOTE_FREE);
		FREE_PRODUCT_MAP.put(PRODUCT_HandyNote_KINDLE, PRODUCT_HANDYNOTE_NOTE_FREE);
		FREE_PRODUCT_MAP.put(PRODUCT_NotesOnLife, PRODUCT_HANDYNOTE_NOL_FREE);
		FREE_PRODUCT_MAP.put(PRODUCT_HandyAlbum, PRODUCT_HANDYNOTE_ALBUM_FREE);
	}

	/**
	 * One ad list per product type (app, resource package, app package), held statically so every
	 * caller in the process sees the same contents.
	 */
	private static List<ProductBean> ProductAdList = new ArrayList<ProductBean>();
	private static List<ProductBean> RsPkgAdList = new ArrayList<ProductBean>();
	private static List<ProductBean> AppPkgAdList = new ArrayList<ProductBean>();

	/** 初始化Ad列表 */
	public static void clearAllProductAd() {
		// Empties all three lists at once; the getters still return the same list objects
		// afterwards.
		ProductAdList.clear();
		RsPkgAdList.clear();
		AppPkgAdList.clear();
	}

	/** 移除产品广告 */
	public static void removeProductAds(ProductBean mProductBean) {
		// Null beans and unknown product types are ignored. remove() relies on ProductBean.equals,
		// so any bean with the same productName removes the stored one.
		if (mProductBean != null) {
			if (mProductBean.productType == PRODUCT_TYPE_APP) {
				ProductAdList.remove(mProductBean);
			} else if (mProductBean.productType == PRODUCT_TYPE_RSPKG) {
				RsPkgAdList.remove(mProductBean);
			} else if (mProductBean.productType == PRODUCT_TYPE_APPPKG) {
				AppPkgAdList.remove(mProductBean);
			}
		}
	}

	/** 添加产品广告 */
	public static void addProductAds(ProductBean mProductBean) {
		if (mProductBean != null) {
			if (mProductBean.productType == PRODUCT_TYPE_APP) {
				// contains() compares by productName, so a second bean with the same name is
				// skipped and the first one added stays in the list.
				if (!ProductAdList.contains(mProductBean))
					ProductAdList.add(mProductBean);
			} else if (mProductBean.productType == PRODUCT_TYPE_RSPKG) {
				if (!RsPkgAdList.contains(mProductBean))
					RsPkgAdList.add(mProductBean);
			} else if (mProductBean.productType == PRODUCT_TYPE_APPPKG) {
				if (!AppPkgAdList.contains(mProductBean))
					AppPkgAdList.add(mProductBean);
			}
		}
	}

	/**
	 * Returns the live list itself, so changes made through it alter the shared state.
	 */
	public static List<ProductBean> getProductAdList() {
		return ProductAdList;
	}

	public static List<ProductBean> getRsPkgAdList() {
		return RsPkgAdList;
	}

	public static List<ProductBean> getAppPkgAdList() {
		return AppPkgAdList;
	}

	/**
	 * 从本地资源文件中获取 drawable
	 * 
	 * @param key
	 *            资源名称
	 * @return
	 */
	public static final Drawable getDrawable(Context context, String key) {
		Drawable s = null;
		try {
			// Reflection reads the static int field called key from R.drawable, and getInt(null)
			// works because the field is static. An unknown name throws NoSuchFieldException,
			// which the catch turns into the default R.drawable.icon.
			Field f = R.drawable.class.getField(key);

			if (f != null) {
				int id = f.getInt(null);

				s = context.getResources().getDrawable(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			s = context.getResources().getDrawable(R.drawable.icon);
		}

		return s;
	}

	/**
	 * 从本地资源文件中获取字符串
	 * 
	 * @param key
	 *            资源名称
	 * @return
	 */
	public static final String getString(Context context, String key) {
		// The default is a single space, not an empty string, and it is returned whenever the key
		// is missing or lookup fails, since the catch swallows every exception.
		String s = " ";

		try {
			Field f = R.string.class.getField(key);
			if (f != null) {
				int id = f.getInt(null);

				s = context.getResources().getString(id);
			}
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Describes a note provider; clsName always starts as GlobalConst.HANDYNOTE_EDIT_CLASS, and
	 * the other fields stay null until listHandyNoteBean fills them.
	 */
	public static class HandyNoteBean {
		public HandyNoteBean() {
			clsName = GlobalConst.HANDYNOTE_EDIT_CLASS;
		}

		public String pkgName;
		public String providerName;
		public String clsName;
	}

	/**
	 * Splits each NOTE_PROVIDERS entry on "/" and keeps only entries with exactly two parts:
	 * "a.b/c" gives pkgName "a.b" and providerName "c", while "a/b/c" is dropped. NOTE_PROVIDERS
	 * is empty, so the list comes back empty.
	 */
	public static List<HandyNoteBean> listHandyNoteBean() {
		List<HandyNoteBean> list = new ArrayList<HandyNoteBean>();

		for (String s : NOTE_PROVIDERS) {
			String[] ss1 = s.split("/");

			if (ss1.length == 2) {
				HandyNoteBean mHandyNoteBean = new HandyNoteBean();

				mHandyNoteBean.pkgName = ss1[0];

				mHandyNoteBean.providerName = ss1[1];

				list.add(mHandyNoteBean);
			}
		}

		return list;
	}

	/**
	 * An advertised product; productType selects the list it joins in addProductAds and the naming
	 * rule used in getSuggestedStoreAndPackageName.
	 */
	public static class ProductBean {
		public String productName;
		public int versionCode;
		public int[] drawableIds;
		/**
		 * Only set through the constructor; it matters only for resource packages, where it can
		 * switch the suffix to "free".
		 */
		boolean bFree = false;
		/** 定义产品类型 */
		public int productType = PRODUCT_TYPE_APP;

		/**
		 * The ids array is stored as passed, so later changes by the caller show through
		 * drawableIds.
		 */
		public ProductBean(String pName, int vCode, int type, boolean free, int[] ids) {
			productName = pName;
			versionCode = vCode;
			drawableIds = ids;

			productType = type;
			bFree = free;
		}

		public Drawable getIcon(Context context) {
			if (productName == null)
				return null;

			// Lower-cases the name and turns dots into underscores before adding "pt_":
			// "sketch.free" gives pt_sketch_free and "HandyAlbum" gives pt_handyalbum. A missing
			// resource yields the default icon.
			String name = productName.toLowerCase().replaceAll("\\.", "_");

			return ProductManager.getDrawable(context, PRODUCT_RESOURCE_PREFIX + name);
		}

		public String getTitle(Context context) {
			if (productName == null)
				return "";

			// Unlike getIcon, the case is kept: "HandyAlbum" looks up pt_HandyAlbum. A missing
			// string yields " ".
			String name = productName.replaceAll("\\.", "_");

			return ProductManager.getString(context, PRODUCT_RESOURCE_PREFIX + name);
		}

		/**
		 * Resource packages apply the free and store suffix rules, app packages always end in
		 * ".general", and any other type falls through to the static builder, which returns null
		 * for empty arguments.
		 */
		public String[] getSuggestedStoreAndPackageName(Context context, String appStore) {
			if (productType == PRODUCT_TYPE_RSPKG) {
				return getResourcePackageName(context, appStore, productName, bFree);
			} else if (productType == PRODUCT_TYPE_APPPKG) {
				String[] values = new String[2];

				String _appStore = getSuggestedStore(context, appStore);
				values[0] = _appStore;

				values[1] = getAppPackageName(productName);

				return values;
			} else {
				return ProductManager.getSuggestedStoreAndPackageName(context, appStore, productName);
			}
		}

		/**
		 * Equality depends only on productName. A bean whose argument has a null name is never
		 * equal, and a non-ProductBean argument falls back to Object identity.
		 */
		@Override
		public boolean equals(Object o) {
			if (o != null) {
				if (o instanceof ProductBean) {
					String n = ((ProductBean) o).productName;
					if (n != null) {
						return n.equals(productName);
					}
				} else {
					return super.equals(o);
				}
			}
			return false;
		}
	}

	/**
	 * 如果当前应用商店为非google, 但是如果有googleplay, 则以google来跳转到googleplay去装
	 * 
	 * @param appStore
	 * @return
	 */
	public static String getSuggestedStore(Context context, String appStore) {
		// appStore must be non-null, because it is dereferenced directly. Any store other than
		// "google" (case-insensitive) becomes "google" when Google Play is present: "amazon" with
		// Play installed gives "google".
		String _appStore = appStore;

		if (!appStore.equalsIgnoreCase("google")) {
			if (AppHelper.isHasGooglePlay(context)) {
				_appStore = "google";
			}
		}

		return _appStore;
	}

	/**
	 * 用于从当前的appStore中，提示将要跳转的appStore 和 包名 return value[0]: suggest
	 * appStore; value[1] : suggest pkgname;
	 */
	public static final String[] getSuggestedStoreAndPackageName(Context context, String appStore, String productName) {
		// Returns null when StringUtils.isNull reports an empty store or product. values[1] can
		// still be null when getPackageName has no mapping for the pair.
		if (context == null || StringUtils.isNull(appStore) || StringUtils.isNull(productName))
			return null;

		String[] values = new String[2];

		String _appStore = getSuggestedStore(context, appStore);

		values[0] = _appStore;

		values[1] = getPackageName(context, _appStore, productName);

		return values;
	}

	/**
	 * 获取资源包名 如：com.dorlanex.handyNote.resourcePackageNewYear.amazon
	 * 
	 * @param productName
	 *            资源名称
	 * 
	 * @return value[0]: 建议的appStore; value[1]: 资源包名
	 */
	public static String[] getResourcePackageName(Context context, String appSore, String productName,
			boolean bFree) {
		// values[0] is the suggested store, which may differ from appSore. Example: NewYear, store
		// "amazon", Play present, bFree true gives "google" and
		// com.dorlanex.handyNote.resourcePackageNewYear.free.
		String[] values = new String[2];

		String _appStore = getSuggestedStore(context, appSore);

		String sufix = _appStore;

		// The "free" suffix depends on the suggested store, but the Health and Diary overrides
		// below test the caller's original store. For example, Diary with store "google" and bFree
		// gives "com.dorlanex.handyNote.resourcePackageDiary.google", not ".free".
		if (bFree && _appStore.equals("google")) {
			sufix = "free";
		}
		// Looks only at the caller's store, not the suggested one. Health with "samsung" gets the
		// literal suffix shown, even if Play moved values[0] to "google".
		if (productName.equals(RESOURCE_Health)) {
			if (appSore != null && appSore.equalsIgnoreCase("samsung")) {
				sufix = "sumsung";
			}
		}

		if (productName.equals(RESOURCE_Diary)) {
			if (appSore != null && appSore.equalsIgnoreCase("google")) {
				sufix = "google";
			}
		}

		values[0] = _appStore;

		values[1] = RESOURCE_PACKAGE_PRIFIX + productName + "." + sufix;

		return values;
	}

	/**
	 * The same suffix rules as above, but with no Play redirect, so the caller's store is used as
	 * given. appSore must be non-null when bFree is true. Classic, "google", free gives
	 * resourcePackageClassic.free, the first Classic candidate in APPS.
	 */
	public static final String getResourcePackageName(String appSore, String productName,
			boolean bFree) {
		if (productName == null)
			return null;

		String sufix = appSore;

		if (bFree && appSore.equals("google")) {
			sufix = "free";
		}
		if (productName.equals(RESOURCE_Health)) {
			if (appSore != null && appSore.equalsIgnoreCase("samsung")) {
				sufix = "sumsung";
			}
		}

		if (productName.equals(RESOURCE_Diary)) {
			if (appSore != null && appSore.equalsIgnoreCase("google")) {
				sufix = "google";
			}
		}

		return RESOURCE_PACKAGE_PRIFIX + productName + "." + sufix;
	}

	/**
	 * 获取应用包名
	 * 
	 * @param productName
	 * @return 如： com.dorlanex.handyNote.appPackage.photoEditor.general
	 */
	public static final String getAppPackageName(String productName) {

		// For example, "photoEditor" gives "com.dorlanex.handyNote.appPackage.photoEditor.general";
		// the store never changes the suffix.
		return APP_PACKAGE_PRIFIX + "." + productName + "." + "general";
	}

	/**
	 * 打开资源包。<br>
	 * 已安装则打开，否则按 getResourcePackageName 跳转到应用商店
	 */
	public static final void openRsPackage(Context context, String appStore, String productName, boolean bFree) {
		// The installed check uses the product's candidates from APPS, whatever the store. The
		// store link is only used when nothing is installed or the launch fails, and it comes from
		// the context-free builder, so no Play redirect happens.
		if (context == null || appStore == null || productName == null)
			return;

		String pName = getInstalledPackageName(context, productName);

		if (StringUtils.isNull(pName)) {
			AppHelper.goAppStore(context, getResourcePackageName(appStore, productName, bFree), appStore);
		} else {
			if (!openProduct(context, pName))
				AppHelper.goAppStore(context, getResourcePackageName(appStore, productName, bFree), appStore);
		}
	}

	/**
	 * 打开应用包。<br>
	 * 已安装则打开，否则按 getAppPackageName 跳转到应用商店
	 */
	public static final void openAppPackage(Context context, String appStore, String productName) {
		// Same flow as openRsPackage, but the store target is always the ".general" app package
		// name.
		if (context == null || appStore == null || productName == null)
			return;

		String pName = getInstalledPackageName(context, productName);

		if (StringUtils.isNull(pName)) {
			AppHelper.goAppStore(context, getAppPackageName(productName), appStore);
		} else {
			if (!openProduct(context, pName))
				AppHelper.goAppStore(context, getAppPackageName(productName), appStore);
		}
	}

	/**
	 * 获取产品包名
	 * 
	 * @param context
	 * @param appStore
	 * @param productName
	 * @return
	 */
	public static final String getPackageName(Context context, String appStore, String productName) {
		if (context == null || StringUtils.isNull(appStore) || StringUtils.isNull(productName))
			return null;

		String pName = null;

		// The order of the checks matters: a name ending in ".free" wins over the "suit_" prefix.
		// "sketch.free" with "amazon" gives "com.dorlanex.handyNote.sketch.free.amazon". "suit_now"
		// with "google" gives "com.dorlanex.handyNote.now.google".
		if (productName.endsWith(".free")) {
			pName = "com.dorlanex.handyNote." + productName + "." + appStore;
		} else if (productName.startsWith(PRODUCT_SUIT_PREFIX)) {
			String name = productName.substring(PRODUCT_SUIT_PREFIX.length());
			pName = PRODUCT_SUIT_PKG_PREFIX + name + "." + appStore;
		} else if(productName.equalsIgnoreCase(PRODUCT_TagOnVoice)){
			// TagOnVoice always maps to "com.dorlanex", whatever the store.
			pName = "com.dorlanex";
		} else {
			// Store names are compared case-sensitively here, so "Google" or an unlisted store
			// leaves pName null, as does any unlisted product.
			if (appStore.equals("google")) {
				if (productName.equalsIgnoreCase(PRODUCT_HandyNote)) {
					pName = "com.dorlanex.handyNote.google";
				} else if (productName.equalsIgnoreCase(PRODUCT_NotesOnLife)) {
					pName = "com.dorlanex.notesOnLife.google";
				} else if (productName.equalsIgnoreCase(PRODUCT_HandyAlbum)) {
					pName = "com.dorlanex.handyNote.photo.google";
				}
			} else if (appStore.equals("amazon")) {
				if (productName.equalsIgnoreCase(PRODUCT_HandyNote)) {
					// On Amazon, HandyNote prefers "main" when that package is already installed
					// and otherwise uses "general".
					pName = AppHelper.isPackageInstalled(context, "com.dorlanex.handyNote.main") ? "com.dorlanex.handyNote.main"
							: "com.dorlanex.handyNote.general";
				} else if (productName.equalsIgnoreCase(PRODUCT_NotesOnLife)) {
					pName = "com.dorlanex.notesOnLife.amazon";
				} else if (productName.equalsIgnoreCase(PRODUCT_HandyAlbum)) {
					pName = "com.dorlanex.handyNote.photo.amazon";
				} else if (productName.equalsIgnoreCase(PRODUCT_HandyNote_KINDLE)) {
					pName = "com.dorlanex.handyNote.main";
				}
			} else if (appStore.equals("samsung")) {
				if (productName.equalsIgnoreCase(PRODUCT_HandyNote)) {
					pName = "com.dorlanex.handyNote.general";
				} else if (productName.equalsIgnoreCase(PRODUCT_NotesOnLife)) {
					pName = "com.dorlanex.handyNote.samsung";
				} else if (productName.equalsIgnoreCase(PRODUCT_HandyAlbum)) {
					pName = "com.dorlanex.handyNote.photo.samsung";
				}
			}
		}

		return pName;
	}

	/**
	 * 获取产品已安装包<br>
	 * 
	 * @param context
	 * @param productName
	 * @return
	 */
	public static final String getInstalledPackageName(Context context, String productName) {
		// Candidates are probed in order and the first installed one wins. ".free" and "suit_"
		// names are generated from APPSTORES in the order google, samsung, amazon, so the suite
		// entries in APPS are never read here. "suit_voice" tries voice.google, voice.samsung,
		// then voice.amazon. Unknown names return null.
		if (context == null || StringUtils.isNull(productName))
			return null;

		String pName = null;

		String[] apps = null;

		if (productName.endsWith(".free")) {
			apps = new String[APPSTORES.length];
			int i = 0;
			for (String appStore : APPSTORES) {
				apps[i] = "com.dorlanex.handyNote." + productName + "." + appStore;
				i++;
			}
		} else if (productName.startsWith(PRODUCT_SUIT_PREFIX)) {
			String name = productName.substring(PRODUCT_SUIT_PREFIX.length());
			apps = new String[APPSTORES.length];
			int i = 0;
			for (String appStore : APPSTORES) {
				apps[i] = "com.dorlanex.handyNote." + name + "." + appStore;
				i++;
			}
		} else {
			apps = APPS.get(productName);
		}

		if (apps == null || apps.length == 0)
			return null;

		for (String n : apps) {
			if (AppHelper.isPackageInstalled(context, n)) {
				pName = n;
				break;
			}
		}
		return pName;
	}

	/**
	 * 获取满足最低版本号的已安装产品包(只安装了版本过低的包时返回 VERSIONCODE_LOWER)<br>
	 * 
	 * @param context
	 * @param productName
	 * @param versionCode
	 * @return
	 */
	public static final String getInstalledPackageName(Context context, String productName, int versionCode) {
		if (context == null || StringUtils.isNull(productName))
			return null;

		String[] apps = null;

		if (productName.endsWith(".free")) {
			apps = new String[APPSTORES.length];
			int i = 0;
			for (String appStore : APPSTORES) {
				apps[i] = "com.dorlanex.handyNote." + productName + "." + appStore;
				i++;
			}
		} else if (productName.startsWith(PRODUCT_SUIT_PREFIX)) {
			String name = productName.substring(PRODUCT_SUIT_PREFIX.length());
			apps = new String[APPSTORES.length];
			int i = 0;
			for (String appStore : APPSTORES) {
				apps[i] = "com.dorlanex.handyNote." + name + "." + appStore;
				i++;
			}
		} else {
			apps = APPS.get(productName);
		}

		if (apps == null || apps.length == 0)
			return null;

		// Tracks whether any candidate was found installed but below versionCode.
		boolean bVersionCodeLower = false;

		for (String n : apps) {
			// The first package meeting the version is returned at once, in the order of the
			// candidate array.
			int rsp = AppHelper.isPackageInstalled(context, n, versionCode);
			if (rsp == AppHelper.PACKAGE_FLAG_INSTALLED_VALID_VERSION) {
				return n;
			} else if (rsp == AppHelper.PACKAGE_FLAG_INSTALLED) {
				// The loop keeps going after a too-old match, so a later candidate that meets the
				// version still wins over the sentinel.
				bVersionCodeLower = true;
			}
		}

		if (bVersionCodeLower) {
			return VERSIONCODE_LOWER;
		}

		return null;
	}

	/**
	 * 获取所有满足最低版本号的已安装产品包，没有时返回 null<br>
	 * 
	 * @param context
	 * @param productName
	 * @param versionCode
	 * @return
	 */
	public static final String[] getInstalledPackageNames(Context context, String productName, int versionCode) {
		// Collects every candidate meeting versionCode, in candidate order, and returns null
		// rather than an empty array when none qualify.
		if (context == null || StringUtils.isNull(productName))
			return null;

		String[] apps = null;

		if (productName.endsWith(".free")) {
			apps = new String[APPSTORES.length];
			int i = 0;
			for (String appStore : APPSTORES) {
				apps[i] = "com.dorlanex.handyNote." + productName + "." + appStore;
				i++;
			}
		} else if (productName.startsWith(PRODUCT_SUIT_PREFIX)) {
			String name = productName.substring(PRODUCT_SUIT_PREFIX.length());
			apps = new String[APPSTORES.length];
			int i = 0;
			for (String appStore : APPSTORES) {
				apps[i] = "com.dorlanex.handyNote." + name + "." + appStore;
				i++;
			}
		} else {
			apps = APPS.get(productName);
		}

		if (apps == null || apps.length == 0)
			return null;

		List<String> l = new ArrayList<String>();
		for (String n : apps) {
			int rsp = AppHelper.isPackageInstalled(context, n, versionCode);
			if (rsp == AppHelper.PACKAGE_FLAG_INSTALLED_VALID_VERSION) {
				l.add(n);
			}
		}

		if (l.size() > 0) {
			String[] ss = new String[l.size()];
			return l.toArray(ss);
		}

		return null;
	}

	/**
	 * Returns true only when AppHelper finds a launch component and startActivity does not throw.
	 * Any failure, including a null component, is caught and gives false, which the open methods
	 * use to fall back to the store.
	 */
	public static boolean openProduct(Context context, String pName) {
		try {
			ComponentName component = AppHelper.getPackageInstalled(context, pName);

			if (component == null)
				throw new Exception("component is null:" + pName);

			Intent intent = new Intent();
			// NEW_TASK lets the activity start from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(pName);
			intent.setAction(Intent.ACTION_MAIN);
			intent.setComponent(component);
			context.startActivity(intent);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Maps each product or resource name to its candidate package names in probe order, so the
	 * first installed entry in an array is the one chosen. Resource packages use either ".free" or
	 * ".google" for their first entry, as listed.
	 */
	public final static Map<String, String[]> APPS = new HashMap<String, String[]>();
	static {
		APPS.put(PRODUCT_HandyNote, new String[] { "com.dorlanex.handyNote.google", "com.dorlanex.handyNote.general",
				"com.dorlanex.handyNote.main", });

		APPS.put(PRODUCT_HandyNote_KINDLE, new String[] { "com.dorlanex.handyNote.main" });

		APPS.put(PRODUCT_NotesOnLife, new String[] { "com.dorlanex.notesOnLife.google",
				"com.dorlanex.notesOnLife.amazon", "com.dorlanex.notesOnLife.samsung.china",
				"com.dorlanex.handyNote.samsung", "com.dorlanex.handyNote.demo.samsung" });

		APPS.put(PRODUCT_HandyAlbum, new String[] { "com.dorlanex.handyNote.photo.google",
				"com.dorlanex.handyNote.photo.amazon", "com.dorlanex.handyNote.photo.samsung" });

		APPS.put(PRODUCT_NOTESUIT, new String[] { "com.dorlanex.handyNote.noteSuit.google",
				"com.dorlanex.handyNote.noteSuit.amazon", "com.dorlanex.handyNote.noteSuit.samsung" });

		APPS.put(PRODUCT_NOW, new String[] { "com.dorlanex.handyNote.now.google", "com.dorlanex.handyNote.now.amazon",
				"com.dorlanex.handyNote.now.samsung" });

		APPS.put(PRODUCT_SKETCH, new String[] { "com.dorlanex.handyNote.sketch.google",
				"com.dorlanex.handyNote.sketch.amazon", "com.dorlanex.handyNote.sketch.samsung" });

		APPS.put(PRODUCT_VOICE, new String[] { "com.dorlanex.handyNote.voice.google",
				"com.dorlanex.handyNote.voice.amazon", "com.dorlanex.handyNote.voice.samsung" });
		
		// A single fixed package, matching the TagOnVoice case in getPackageName.
		APPS.put(PRODUCT_TagOnVoice, new String[] { "com.dorlanex"});

		// -------------------------------------------------------------------------------
		// 资源包
		APPS.put(RESOURCE_Classic, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Classic + ".free",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Classic + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Classic + ".samsung"

		});

		APPS.put(RESOURCE_Album1, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Album1 + ".free",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Album1 + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Album1 + ".samsung"

		});

		APPS.put(RESOURCE_Diary, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Diary + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Diary + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Diary + ".samsung"

		});

		APPS.put(RESOURCE_Health, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Health + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Health + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Health + ".samsung"

		});

		APPS.put(RESOURCE_NewYear, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_NewYear + ".free",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_NewYear + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_NewYear + ".samsung"

		});

		APPS.put(RESOURCE_Christmas, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Christmas + ".free",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Christmas + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Christmas + ".samsung"

		});

		APPS.put(RESOURCE_COVER, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_COVER + ".free",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_COVER + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_COVER + ".samsung"

		});

		APPS.put(RESOURCE_BabyAlbum, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_BabyAlbum + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_BabyAlbum + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_BabyAlbum + ".samsung"

		});

		APPS.put(RESOURCE_BirthdayAlbum, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_BirthdayAlbum + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_BirthdayAlbum + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_BirthdayAlbum + ".samsung"

		});

		APPS.put(RESOURCE_LoveAlbum, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_LoveAlbum + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_LoveAlbum + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_LoveAlbum + ".samsung"

		});

		APPS.put(RESOURCE_Symbol, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Symbol + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Symbol + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_Symbol + ".samsung"

		});

		APPS.put(RESOURCE_PartyTime, new String[] {
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_PartyTime + ".google",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_PartyTime + ".amazon",
				RESOURCE_PACKAGE_PRIFIX + RESOURCE_PartyTime + ".samsung"
		});

		// -------------------------------------------------------------------------------
		// 应用包
		APPS.put(APP_PHOTOEDITOR, new String[] {
				APP_PACKAGE_PRIFIX + "." + APP_PHOTOEDITOR + "." + "general",
				APP_PACKAGE_PRIFIX + "." + APP_PHOTOEDITOR + "." + "amazon",
				APP_PACKAGE_PRIFIX + "." + APP_PHOTOEDITOR + "." + "samsung"
		});

		// App packages list ".general" first, which is also the only name getAppPackageName
		// builds.
		APPS.put(APP_PIM, new String[] {
				APP_PACKAGE_PRIFIX + "." + APP_PIM + "." + "general",
				APP_PACKAGE_PRIFIX + "." + APP_PIM + "." + "amazon",
				APP_PACKAGE_PRIFIX + "." + APP_PIM + "." + "samsung"
		});
	}

	/**
	 * 检查产品包是否已安装，未安装时显示跳转界面
	 * 
	 * @param context
	 * @param msg
	 * @param productName
	 */
	public static boolean checkProductPkg(final Activity context, final String productName, final String appStore,
			String msg) {
		// The installed check uses the single store-specific name from getPackageName rather than
		// the candidate arrays. Invalid arguments return false without showing a dialog.
		boolean bPkgInstalled = false;
		if (context == null || StringUtils.isNull(productName) || StringUtils.isNull(appStore))
			return bPkgInstalled;

		String pkg = getPackageName(context, appStore, productName);
		bPkgInstalled = AppHelper.isPackageInstalled(context, pkg);
		if (bPkgInstalled)
			return true;

		// The dialog is non-blocking, so the method returns false at once; the user's choice is
		// handled later in the listeners.
		new AlertDialog.Builder(context).setTitle(android.R.string.dialog_alert_title).setMessage(msg)
				.setPositiveButton(R.string.bnt_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// The OK button always opens the store at the ".general" app package name,
						// whatever productName's kind, using the caller's store unchanged.
						AppHelper.goAppStore(context, ProductManager.getAppPackageName(productName), appStore);
					}
				}).setNegativeButton(R.string.bnt_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

		return bPkgInstalled;
	}

}
