/*
 * Gates app features behind a license check kept by KeyManager, using a static registry of
 * per-feature limits keyed by a string. Callers first register FunctionBean rules with
 * addFunctionBean and then call checkFunction with a feature key. A key with no rule passes, an
 * activated license passes, and otherwise the rule's use-count or elapsed-time limit decides. The
 * verdict reaches the caller as the return value and, on most paths, through CheckFunctionListner;
 * on a refusal KeyManager's buy prompt is shown instead.
 */
package com.dorlanex.key;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorlanex.core.readlib.R;
import com.dorlanex.core.util.StringUtils;

import java.util.HashMap;

/**
 * 功能管理器: 用于管理执行的操作中是否需要验证是否已经购买或者是否在使用期内, 以及是否已经超出使用期限
 * 
 */
public class FunctionManager{

	//***********************************功能点分类key********************************
	/**base for all******/
	public final static String FC_BASE_FREEDRAW = "freedraw";//任意画
	public final static String FC_BASE_HANDWRITTING = "handwritting";//手写
	public final static String FC_BASE_TEXT = "text";//文本
	public final static String FC_BASE_SS_SKETCH = "ss_skecth";//截图+编辑
	
	/**notelt******/
	public final static String FC_NOTLET = "notlet";//notelt 总开关
	public final static String FC_NOTLET_LINK = "notlet_link";
	public final static String FC_NOTLET_WEBPAGE = "notlet_webpage";
	public final static String FC_NOTLET_CALENDAR = "notlet_calenader";
	public final static String FC_NOTLET_CONTACT = "notlet_contact";
	public final static String FC_NOTLET_TIME = "notlet_time";
	
	
	/**template******/
	public final static String FC_TEMPLATE_DOCUMENT = "tmp_doc";//从文档中选择导入模板
	public final static String FC_TEMPLATE_COVER = "tmp_cover";//导入封面模板
	public final static String FC_TEMPLATE_PAGE = "tmp_page";//导入纸张模板
	
	/**resourece******/
	public final static String FC_RESOURCE_VIDEO = "rs_video";//视频插入
	public final static String FC_RESOURCE_AUDIO = "rs_audio";//录音插入
	public final static String FC_RESOURCE_PHOTO = "rs_photo";//图片插入
	public final static String FC_RESOURCE_SYMBOL = "rs_symbol";//预设符号
	public final static String FC_RESOURCE_SHAPE = "rs_shape";//预设形状
	
	/**others******/
	public final static String FC_OTEHER_SHARE = "share";//分享
	
	
	
	//************************通用功能key****************************************
	public final static String FC_PUBLIC_USETIMES = "p_use_times";//使用次数
	public final static String FC_PUBLIC_USETIME = "p_use_time";//使用时长
	public final static String FC_PUBLIC_OPENALL = "open_all";//全开模式


	/**
	 * Shared static registry keyed by FunctionBean.name, with no synchronization; adding a bean
	 * whose name is already present replaces the earlier rule, and null beans are ignored.
	 */
	private static HashMap<String, FunctionBean> FunctionBeanMap = new HashMap<String, FunctionBean>();

	public static void addFunctionBean(FunctionBean mFunctionBean) {
		if (mFunctionBean != null) {
			FunctionBeanMap.put(mFunctionBean.name, mFunctionBean);
		}
	}

	/**
	 * Removal goes by name, so any bean carrying the same name removes whichever rule is
	 * registered under it.
	 */
	public static void delFunctionBean(FunctionBean mFunctionBean) {
		if (mFunctionBean != null) {
			FunctionBeanMap.remove(mFunctionBean.name);
		}
	}

	public static FunctionBean getFunctionBean(String key) {
		return FunctionBeanMap.get(key);
	}

	/**
	 * A null context skips the toast, and any exception from showing it is swallowed, so a failed
	 * message never aborts a check.
	 */
	private static void toastMsg(Context mContext, String msg) {
		if (mContext != null) {
			try {
			Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			} catch (Exception e) {}
		}
	} 		

	/**
	 * Limits for one feature: useTime is a budget in milliseconds compared with KeyManager's total
	 * used time, useTimes is a maximum count tracked per name, and any value up to 0 means no
	 * limit of that kind.
	 */
	public static class FunctionBean {
		public String desc;
		public String name; //key
		public long useTime = -1; //毫秒 默认不限制
		public long useTimes = -1;//次 默认不限制
		
		//强制允许功能 默认关闭 谨慎使用
		private boolean bForceAllow = false;
		
		public void setForceAllow(boolean forceAllow){
			this.bForceAllow = forceAllow;
		}
		
		public boolean isForceAllow(){
			return this.bForceAllow; 
		}
		
		/**
		 * Result is in milliseconds and turns negative once the used time passes the budget; the
		 * used time is global to KeyManager, not per feature.
		 */
		public long getSurplusTime(Context mContext){
			long time = useTime - KeyManager.getInstance(mContext).getUsedTimeInMillis();
			return time;
		}
		
		public String fomartSurplusTime(Context mContext){
			// Rounds to whole seconds and clamps negatives to zero, then picks a unit: 5,400,000
			// ms gives 5400 s, which is at least ONE_HOURS and below ONE_DAY, so the text shows
			// round(1.5) = 2 hours.
			int time = Math.round(getSurplusTime(mContext)*1.0f/1000);
			if(time < 0) time = 0;
			String s_time = mContext.getString(R.string.function_timeout_tip) + " ";
			if(time < ONE_MINUTS){
				s_time += time + mContext.getString(R.string.s_seconds);
			} else if(time < ONE_HOURS){
				s_time += Math.round(time*1.0f/ONE_MINUTS) + " " + mContext.getString(R.string.s_minute);
			} else if(time < ONE_DAY){
				s_time += Math.round(time*1.0f/ONE_HOURS) + " " + mContext.getString(R.string.s_hour);
			} else {
				s_time += Math.round(time*1.0f/ONE_DAY) + " " + mContext.getString(R.string.s_day);
			}
			return s_time;
		}

		public String fomartSurplusTimes(Context mContext){
			// The remaining count is useTimes minus the uses KeyManager recorded for this name,
			// passed as the format argument of the tip string; it can go below zero.
			long times = useTimes - KeyManager.getInstance(mContext).getFunctionUseTimes(name);
			String s_times = mContext.getString(R.string.function_timesout_tip, times);
			return s_times;
		}
		
		public FunctionBean(String n,long time,long times) {
			this.name = n;
			this.useTime = time;
			this.useTimes = times;
		}

		/**
		 * An activated license or force-allow wins outright; otherwise a positive count limit is
		 * checked before any time limit, so a bean with both only has its count enforced. Returns
		 * false for a null context or a bean with no positive limit.
		 */
		public boolean isAllow(Context mContext,String appStore) throws FunctionException{
			boolean bAllow = false;
			if(mContext!= null){
				if(KeyManager.getInstance(mContext).isActivited(mContext,appStore)){
					bAllow = true;
				} else if(this.bForceAllow) {
					bAllow = true;
				} else if(this.useTimes > 0){
					String err = mContext.getString(R.string.function_err_timesout);
					// For the shared usage-count rule the message is the remaining-count text; the
					// same string is the exception message on refusal and the toast on success.
					if(this.name.equals(FC_PUBLIC_USETIMES)){
						err = getPublicSurplusTimes(mContext);
					} else {
						err = mContext.getString(R.string.function_err_timesout);
					}
					// Counts uses already recorded: with useTimes 3, calls seeing 0, 1 and 2 pass
					// and each records one more use, and the fourth call throws.
					long times = KeyManager.getInstance(mContext).getFunctionUseTimes(name);
					if(times >= useTimes){
						throw new FunctionException(err);
					} else {
						KeyManager.getInstance(mContext).useFunction(name);
						toastMsg(mContext, err);
						bAllow = true;
					}
				} else if(this.useTime > 0){
					String err = mContext.getString(R.string.function_err_timeout);
					if(this.name.equals(FC_PUBLIC_USETIME)){
						err = getPublicSurplusTime(mContext);
					} else {
						err = mContext.getString(R.string.function_err_timeout);
					}
					long usedTime = KeyManager.getInstance(mContext).getUsedTimeInMillis();
					// A used time exactly equal to the budget still passes, and unlike the count
					// branch nothing is recorded here.
					if(usedTime > useTime) {
						throw new FunctionException(err);
					} else {
						toastMsg(mContext, err);
						bAllow = true;
					}
				}
			}
			return bAllow;
		}

	}
	/**
	 * Unit sizes in seconds, used by fomartSurplusTime to choose seconds, minutes, hours or days.
	 */
	public final static int ONE_MINUTS = 60;
	public final static int ONE_HOURS = ONE_MINUTS*60;
	public final static int ONE_DAY = ONE_HOURS*24;
	
	/**
	 * Returns null when no rule is registered under FC_PUBLIC_USETIME.
	 */
	public static String getPublicSurplusTime(Context mContext){
		FunctionBean mFunctionBean = getFunctionBean(FC_PUBLIC_USETIME);
		if(mFunctionBean != null) return mFunctionBean.fomartSurplusTime(mContext);
		return null;
	}
	
	
	public static String getPublicSurplusTimes(Context mContext){
		FunctionBean mFunctionBean = getFunctionBean(FC_PUBLIC_USETIMES);
		if(mFunctionBean != null) return mFunctionBean.fomartSurplusTimes(mContext);
		return null;
	}
	
	/**
	 * Passes a null withKey, so the force-allow shortcut is skipped and only the license and the
	 * feature's own rule decide.
	 */
	public static boolean checkNoOpenFunction(Activity activity,String APPStoreName,String fKey, CheckFunctionListner mCheckFunctionListner){
		return checkFunction(activity,APPStoreName,fKey, null, mCheckFunctionListner);
	}
	
	/**
	 * Uses the FC_PUBLIC_OPENALL rule as the override: if that rule is registered and
	 * force-allowed, every checked feature passes.
	 */
	public static boolean checkFunction(Activity activity,String APPStoreName,String fKey, CheckFunctionListner mCheckFunctionListner){
		return checkFunction(activity,APPStoreName,fKey,FC_PUBLIC_OPENALL, mCheckFunctionListner);
	}
	
	public static boolean checkFunction(Activity activity,String APPStoreName,String fKey,String withKey, CheckFunctionListner mCheckFunctionListner){
		boolean bCheckOK = false;
		FunctionBean mFunctionBean = FunctionManager.getFunctionBean(fKey);
		if(mFunctionBean == null) {
			//未设定规则 可以进入 返回true
			bCheckOK = true;
			if(mCheckFunctionListner != null) mCheckFunctionListner.doCheckResult(true);
		} else {
			// A registered, force-allowed withKey rule passes the feature before the license is
			// consulted.
			if (!StringUtils.isNull(withKey)) {
				//如果withKey功能被强制允许, 即可执行功能. 不需要开启密钥
				FunctionBean mUnNeedOpenBean = FunctionManager.getFunctionBean(withKey);
				if(mUnNeedOpenBean != null && mUnNeedOpenBean.isForceAllow()){
					if(mCheckFunctionListner != null) mCheckFunctionListner.doCheckResult(true);
					return true;
				}
			}
			//是否开启密钥
			if(KeyManager.getInstance(activity).isActivited(activity,APPStoreName)){
				bCheckOK = true;
				// 已经激活 或者已经开通
				if (mCheckFunctionListner != null)
					mCheckFunctionListner.doCheckResult(true);
				// Only the activated path starts the license services.
				KeyManager.getInstance(activity).startLicenseServices(APPStoreName);
			} else {
				//未开启
				if(mFunctionBean!= null){
					// While the trial is unconfirmed, the buy-or-trial prompt gets the listener
					// and the method returns true without applying the feature's limits.
					if(KeyManager.getInstance(activity).isNoConfirmTrial()){
						String msg = activity.getString(R.string.function_trial_tip);
						KeyManager.alertBuyOrTrialMsg(activity,APPStoreName,fKey,msg, mCheckFunctionListner);
						bCheckOK = true;
					} else {
						try{
							boolean bAllow = mFunctionBean.isAllow(activity,APPStoreName);
							if(bAllow){
								bCheckOK = true;
							}
							if(mCheckFunctionListner != null)
								mCheckFunctionListner.doCheckResult(bAllow);
						} catch (FunctionException fe) {
							// On a limit breach the listener is not called; the exception message
							// becomes the buy prompt text and false is returned.
							String err = fe.getMessage();
							KeyManager.alertBuyMsg(activity,APPStoreName,fKey,err);
						}
					}
				}
			}
		}
		return bCheckOK;
	}

	public static String getFunctionErrTip(Activity activity) {
		return activity.getString(R.string.function_err_desc_tip);
	}


	/**
	 * The boolean this returns is ignored by every call in this class.
	 */
	public interface CheckFunctionListner {
		public boolean doCheckResult(boolean bSuc);
	}
}
