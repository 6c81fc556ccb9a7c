/*
 * Static helpers that ask the PackageManager about installed packages, launchable activities,
 * services, features and permissions, read system build properties, open app-store pages and end
 * the current process. Many methods return false, null or a default when the context or a string
 * argument is null or empty, instead of throwing. The store openers share one pattern: they build
 * a VIEW intent with a store-specific URI, add FLAG_ACTIVITY_NEW_TASK, start it and report whether
 * startActivity returned without throwing. goAppStore and goAppStore2 pick among them by store
 * name, and isHasGooglePlay builds on isPackageInstalled.
 */
package com.dorlanex.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {

	private static final String TAG = AppHelper.class.getSimpleName();
	public static final String GooglePlayStorePackageNameOld = "com.google.market";
	public static final String GooglePlayStorePackageNameNew = "com.android.vending";

	public static final String APPSTORE_GOOGLE = "google";
	public static final String APPSTORE_AMAZON = "amazon";
	public static final String APPSTORE_SAMSUNG = "samsung";
	public static final String APPSTORE_LENOVO = "lenovo";

	public static final int PACKAGE_FLAG_INSTALLED = 0;
	public static final int PACKAGE_FLAG_INSTALLED_VALID_VERSION = 1;
	/**
	 * Return codes of the three-argument isPackageInstalled: installed but below the required
	 * version, installed at or above it, or not found.
	 */
	public static final int PACKAGE_FLAG_NO_INSTALLED = -1;

	/**
	 * 判断某个应用程序是否安装
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return true 表示已安装，false 表示未安装
	 */
	public static Boolean isPackageInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		// getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
		// final return means the package exists; a miss is also logged as an error.
		try {
			packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "Cannot find application " + packageName);
			return false;
		}
		return true;
	}

	/**
	 * Finds a package's launcher activity by querying MAIN/LAUNCHER activities restricted to that
	 * package; returns null when there is none or the query throws.
	 */
	public static ComponentName getPackageInstalled(Context context, String packageName) {
		ComponentName mComponentName = null;
		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);// 设置包名
		PackageManager packageManager = context.getPackageManager();
		try {
			List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
			if (apps != null && apps.size() > 0) {
				// Only the first resolved activity is used when a package declares several
				// launcher entries.
				ResolveInfo mResolveInfo = apps.get(0);
				String clsName = mResolveInfo.activityInfo.name;
				mComponentName = new ComponentName(packageName, clsName);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "Cannot find application " + packageName);
			return mComponentName;
		}
		return mComponentName;
	}

	/**
	 * 判断某个应用程序是否安装,并且是否为合法版本
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @param versionCode
	 *            版本号
	 * @return -1 表示未安装，0表示安装但版本非法，1表示安装并且版本合法
	 */
	public static int isPackageInstalled(Context context, String packageName, int versionCode) {
		// Starts as not installed, so a null context, an empty name or a missing package all yield
		// -1. Example: an installed versionCode of 12 with 10 required gives 1, and with 15
		// required gives 0.
		int flag = PACKAGE_FLAG_NO_INSTALLED;
		if (context != null && !StringUtils.isNull(packageName)) {
			final PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo mPackageInfo = packageManager.getPackageInfo(packageName, 0);
				if (mPackageInfo != null) {
					if (mPackageInfo.versionCode >= versionCode) {
						flag = PACKAGE_FLAG_INSTALLED_VALID_VERSION;
					} else {
						flag = PACKAGE_FLAG_INSTALLED;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogUtil.e(TAG, "Cannot find application " + packageName);
			}
		}
		return flag;
	}

	/**
	 * 判断某个可接收Action的Service是否存在<br>
	 * 如果存在,返回组件列表
	 * 
	 * @param context
	 * @param action
	 * @return
	 */
	public static List<ComponentName> findServices(Context context, String action) {
		// Null is returned when the context is null or the action is empty, but an empty list when
		// nothing matches, so callers must handle both.
		List<ComponentName> list = null;
		if (context != null && !StringUtils.isNull(action)) {
			PackageManager manager = context.getPackageManager();
			Intent mainIntent = new Intent();
			mainIntent.setAction(action);
			List<ResolveInfo> services = manager.queryIntentServices(mainIntent, 0);
			list = new ArrayList<ComponentName>();
			if (services != null && services.size() > 0) {
				for (ResolveInfo info : services) {
					// Entries without service info, or with an empty package or class name, are
					// skipped.
					if (info.serviceInfo != null) {
						String cName = info.serviceInfo.name;
						String pName = info.serviceInfo.packageName;
						if (!StringUtils.isNull(pName) && !StringUtils.isNull(cName)) {
							ComponentName mComponentName = new ComponentName(pName, cName);
							list.add(mComponentName);
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * 判断某程序是否存在
	 * 
	 * @param packagename
	 *            包名
	 * @param clsactivity
	 *            可被MAIN启动的类名
	 * @return 存在则返回true,否则返回false;
	 */
	public static boolean isExistApp(Context contxt, String packagename, String clsactivity) {
		boolean isexist = false;
		// The context is used without a null check, so it must be non-null whenever both names are
		// given; with an empty name the method returns false without touching it.
		if (!StringUtils.isNull(packagename) && !StringUtils.isNull(clsactivity)) {
			Intent mainIntent = new Intent();
			// An explicit class name plus ACTION_MAIN resolves only that exact activity, so a
			// non-empty result means the class exists and accepts MAIN.
			mainIntent.setClassName(packagename, clsactivity);
			mainIntent.setAction(Intent.ACTION_MAIN);
			PackageManager manager = contxt.getPackageManager();
			List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
			if (apps != null && apps.size() != 0) {
				isexist = true;
			}
		}
		return isexist;
	}

	/**
	 * 判断Activity是否存在
	 * 
	 * @param contxt
	 * @param action
	 *            活动名称
	 * @return 存在则返回true,否则返回false
	 */
	public static boolean isExistApp(Context contxt, String action) {
		boolean isexist = false;
		if (contxt != null && !StringUtils.isNull(action)) {
			PackageManager packageManager = contxt.getPackageManager();
			// Any activity that can handle the bare action counts, whichever package provides it.
			List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent(action), 0);
			if (list != null && list.size() > 0) {
				isexist = true;
			}
		}
		return isexist;
	}

	/**
	 * 判断相机是否存在
	 * 
	 * @param contxt
	 * @return 如果相机存在返回true, 否则返回false
	 */
	public static boolean isAllowCapture(Context contxt) {
		// This only checks whether some activity handles the image-capture intent, not whether
		// camera hardware exists.
		return isExistApp(contxt, MediaStore.ACTION_IMAGE_CAPTURE);
	}

	/**
	 * 判断语音识别是否存在
	 * 
	 * @param contxt
	 * @return 如果语音识别存在返回true, 否则返回false
	 */
	public static boolean isAllowSpeechRecognizer(Context contxt) {
		return isExistApp(contxt, RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	}

	/**
	 * 判断是否有访问某个权限
	 * 
	 * @param context
	 * @param permission
	 *            权限
	 * @return 如果有权限则返回true,否则返回false
	 */
	public static boolean isHasPermission(Context context, String permission) {
		// checkCallingOrSelfPermission grants when either the process calling in over IPC or this
		// app holds the permission; a null context or empty name yields false.
		return (context != null && !StringUtils.isNull(permission)) ? (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) : false;
	}

	/**
	 * 得到VesionCode号，默认最小SDK版本
	 * 
	 * @param context
	 * @return 成功返回真实值，否则返回默认值
	 */
	public static int getVersionCode(Context context) {
		// Build.VERSION_CODES.GINGERBREAD is returned when the context, package manager or package
		// lookup is missing; otherwise the app's own versionCode is returned.
		int code = Build.VERSION_CODES.GINGERBREAD;
		if (context != null) {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				try {
					PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					code = pi.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return code;
	}

	// 获取 build.prop 系統資訊

	public static String getBuildProproperties(String PropertiesName) {

		String returnVal = null;

		InputStream is = null;

		BufferedReader br = null;

		String strTemp;

		try {
			is = new BufferedInputStream(new FileInputStream(new File("/system/build.prop")));

			br = new BufferedReader(new InputStreamReader(is));

			// Lines are matched by substring, not by key, so the first line containing the name
			// anywhere wins, including a line with a longer key that starts with it.
			while ((strTemp = br.readLine()) != null) {

				if (strTemp.indexOf(PropertiesName) != -1) {

					// The value is everything after the first '='; for example, the line
					// name=abc=1 yields abc=1, and a line with no '=' yields the whole line
					// because indexOf returns -1.
					returnVal = strTemp.substring(strTemp.indexOf("=") + 1);

					// Returning here still runs the finally block, so the reader and the stream
					// are closed.
					return returnVal;
				}

			}

		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.w("GetBuildProproperties", e.getMessage());
			} else {
				e.printStackTrace();
			}
		} finally {
			// The reader is closed before the stream it wraps; failures while closing are ignored.
			try {
				if (br != null) {
					br.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e2) {
			}
		}

		// Null when the file cannot be read or no line contains the name.
		return returnVal;

	}

	/**
	 * 跳转到应用市场,<br>
	 * 如果APPSTORE<br>
	 * google为谷歌市场<br>
	 * amazon为亚马逊市场<br>
	 * samsung为三星市场<br>
	 * 如果要跳转到多个市场,请调用goAppStore2
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @param appstore
	 *            APPSTORE
	 * @return 如果跳转成功返回true,否则返回false
	 */
	public static final boolean goAppStore(Context context, String packageName, String appstore) {
		boolean isactivity = false;
		if (context != null && !StringUtils.isNull(packageName) && !StringUtils.isNull(appstore)) {
			// Names are compared case-insensitively; any other name, including the lenovo
			// constant, leaves the result false without opening anything.
			if (appstore.equalsIgnoreCase(APPSTORE_GOOGLE)) {
				isactivity = goGoogleAppStore(context, packageName);
			} else if (appstore.equalsIgnoreCase(APPSTORE_AMAZON)) {
				isactivity = goAmazonAppStore(context, packageName);
			} else if (appstore.equalsIgnoreCase(APPSTORE_SAMSUNG)) {
				isactivity = goSamsungAppStore(context, packageName);
			}
		}
		return isactivity;
	}

	/**
	 * 跳转到应用市场,如果APPSTORE<br>
	 * google为谷歌市场<br>
	 * amazon为亚马逊市场<br>
	 * samsung为三星市场<br>
	 * 如果没有安装谷歌市场,则调用其它市场
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @param appstore
	 *            APPSTORE
	 * @return 如果跳转成功返回true,否则返回false
	 */
	public static final boolean goAppStore2(Context context, String packageName, String appstore) {
		boolean isactivity = false;
		if (context != null && !StringUtils.isNull(packageName) && !StringUtils.isNull(appstore)) {
			// Google Play is chosen whenever it is installed, even when amazon or samsung was
			// requested; the other stores are used only when it is absent.
			if (appstore.equalsIgnoreCase(APPSTORE_GOOGLE) || isHasGooglePlay(context)) {
				isactivity = goGoogleAppStore(context, packageName);
			} else if (appstore.equalsIgnoreCase(APPSTORE_AMAZON)) {
				isactivity = goAmazonAppStore(context, packageName);
			} else if (appstore.equalsIgnoreCase(APPSTORE_SAMSUNG)) {
				isactivity = goSamsungAppStore(context, packageName);
			}
		}
		return isactivity;
	}

	/**
	 * 跳转到谷歌市场
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return 成功返回true,否则返回false
	 */
	public static final boolean goGoogleAppStore(Context context, String packageName) {
		boolean isactivity = false;
		if (context != null && !StringUtils.isNull(packageName)) {
			try {
				// startActivity throws ActivityNotFoundException when no app handles the market
				// scheme, and the catch turns that into false.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				// NEW_TASK lets the intent start from a context that is not an Activity, such as
				// the application context.
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(marketIntent);
				isactivity = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isactivity;
	}

	/**
	 * 跳转到亚马逊市场
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return 成功返回true,否则返回false
	 */
	public static final boolean goAmazonAppStore(Context context, String packageName) {
		boolean isactivity = false;
		if (context != null && !StringUtils.isNull(packageName)) {
			try {
				// A plain http URL, so a browser can open it when no store app claims it.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(marketIntent);
				isactivity = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isactivity;
	}

	/**
	 * 跳转到三星市场
	 * 
	 * @param context
	 * @param packageName
	 *            包名
	 * @return 成功返回true,否则返回false
	 */
	public static final boolean goSamsungAppStore(Context context, String packageName) {
		boolean isactivity = false;
		if (context != null && !StringUtils.isNull(packageName)) {
			try {
				// A custom scheme that resolves only when an app registers it; otherwise the catch
				// returns false.
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + packageName));
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(marketIntent);
				isactivity = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isactivity;
	}

	/**
	 * 判断手机是否有GooglePlay
	 * 
	 * @return
	 */
	public static final boolean isHasGooglePlay(Context context) {
		boolean isapp = false;
		if (context != null) {
			// Either the old or the new Play Store package name counts; each miss is logged by
			// isPackageInstalled, so a device with only the new package still logs one error.
			isapp = isPackageInstalled(context, GooglePlayStorePackageNameOld) || isPackageInstalled(context, GooglePlayStorePackageNameNew);
		}
		return isapp;
	}

	/**
	 * 检测是否有系统特殊性能
	 * 
	 * @param context
	 * @param feature
	 *            特殊性能
	 * @return 如果有则返回true, 否则返回false
	 */
	public static boolean isHasFeature(Context context, String feature) {
		boolean isFeature = false;
		if (context != null && !StringUtils.isNull(feature)) {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				// The feature is a system feature name, such as the FEATURE_ constants declared on
				// PackageManager.
				isFeature = packageManager.hasSystemFeature(feature);
			}
		}
		return isFeature;
	}

	/**
	 * 得到Android系统版本号
	 */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static void killApp(Context contxt) {
	}

	/**
	 * 关闭当前进程(上的应用程序)
	 */
	public static void killCurrProcess() {
		try {
			// Kills this process immediately, so lifecycle callbacks such as onDestroy do not run;
			// any exception is swallowed.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			// 什么也不作
		}

	}

}
