package com.dorlanex.key;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.core.readlib.R;
import com.dorlanex.core.util.AppHelper;

/**
 * The app's licence and trial state, kept in its preferences across restarts: activation (set
 * only by the licence check), the confirmed start of the trial, and each function's use count.
 */
public class KeyManager {

	private static final String PREFS = "key_manager";
	private static final String ACTIVATED = "activated";
	private static final String TRIAL_START = "trial_start";
	private static final String USED_TIME = "used_time";
	private static final String USES = "uses_";

	private final Context context;
	private final SharedPreferences prefs;

	private KeyManager(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static KeyManager getInstance(Context context) {
		return new KeyManager(context);
	}

	public boolean isActivited(Context context, String appStore) {
		return prefs.getBoolean(ACTIVATED, false);
	}

	/** Checks the licence with the store; the answer decides activation. */
	public void startLicenseServices(String appStore) {
		LicenseService.check(context, appStore, new LicenseService.Callback() {
			@Override
			public void onResult(boolean licensed) {
				prefs.edit().putBoolean(ACTIVATED, licensed).commit();
			}
		});
	}

	/** True until the user confirms the trial. */
	public boolean isNoConfirmTrial() {
		return prefs.getLong(TRIAL_START, 0) == 0;
	}

	private void confirmTrial() {
		if (isNoConfirmTrial())
			prefs.edit().putLong(TRIAL_START, System.currentTimeMillis()).commit();
	}

	/**
	 * The time since the trial was confirmed; 0 before that. It never goes down: the largest used
	 * time seen so far stands, so setting the clock back gives no time back.
	 */
	public long getUsedTimeInMillis() {
		long start = prefs.getLong(TRIAL_START, 0);
		if (start == 0)
			return 0;
		long used = Math.max(System.currentTimeMillis() - start, prefs.getLong(USED_TIME, 0));
		prefs.edit().putLong(USED_TIME, used).commit();
		return used;
	}

	public long getFunctionUseTimes(String name) {
		return prefs.getLong(USES + name, 0);
	}

	public void useFunction(String name) {
		prefs.edit().putLong(USES + name, getFunctionUseTimes(name) + 1).commit();
	}

	/** The free_dialog_layout dialog: buy opens the app's store page; without onTrial, no trial button. */
	private static void dialog(final Activity activity, final String appStore, String tip, String detail,
			final Runnable onTrial, final Runnable onCancel) {
		View view = activity.getLayoutInflater().inflate(R.layout.free_dialog_layout, null);
		((TextView) view.findViewById(R.id.text_tip)).setText(tip);
		TextView detailView = (TextView) view.findViewById(R.id.text_detail);
		detailView.setText(detail);
		detailView.setVisibility(detail == null ? View.GONE : View.VISIBLE);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		view.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AppHelper.goAppStore(activity, activity.getPackageName(), appStore);
			}
		});
		view.findViewById(R.id.button_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (onCancel != null)
					onCancel.run();
			}
		});
		View trial = view.findViewById(R.id.button_trial);
		trial.setVisibility(onTrial == null ? View.GONE : View.VISIBLE);
		trial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onTrial.run();
			}
		});
		dialog.show();
	}

	/**
	 * Offers to buy or to try. Trial confirms the trial and answers the listener by the function's
	 * rule; buy opens the app's store page; cancel answers false.
	 */
	public static void alertBuyOrTrialMsg(final Activity activity, final String appStore, final String fKey,
			String msg, final FunctionManager.CheckFunctionListner listener) {
		dialog(activity, appStore, msg, null, new Runnable() {
			@Override
			public void run() {
				getInstance(activity).confirmTrial();
				boolean allow = true;
				FunctionManager.FunctionBean bean = FunctionManager.getFunctionBean(fKey);
				try {
					if (bean != null)
						allow = bean.isAllow(activity, appStore);
				} catch (FunctionException e) {
					allow = false;
					alertBuyMsg(activity, appStore, fKey, e.getMessage());
				}
				if (listener != null)
					listener.doCheckResult(allow);
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.doCheckResult(false);
			}
		});
	}

	/** Tells why the function may not run, and offers to buy. */
	public static void alertBuyMsg(Activity activity, String appStore, String fKey, String err) {
		dialog(activity, appStore, FunctionManager.getFunctionErrTip(activity), err, null, null);
	}
}
