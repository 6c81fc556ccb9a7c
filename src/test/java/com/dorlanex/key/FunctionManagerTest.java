/*
 * Checks FunctionManager's trial rules. A function key can have no rule, a use-count limit or a
 * time limit. A check can pass at once, show a trial dialog to confirm, or refuse with an expired
 * dialog whose OK opens the store. Rules go into a static registry through register, which records
 * them so the After method removes them before the next test. checkFunction's return value and the
 * listener's answers, collected in answers, are checked separately. Dialogs are driven by clicking
 * their views and idling the main looper.
 */
package com.dorlanex.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlanex.core.readlib.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorlanex.key") // its clock is the host's
public class FunctionManagerTest {

	/**
	 * One day, 86,400,000 ms; multiples such as 3 * DAY stay long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Boolean> answers = new ArrayList<>();
	/**
	 * Each answer is appended, so true, true, true records three allowed uses in order.
	 */
	private final FunctionManager.CheckFunctionListner listener = ok -> answers.add(ok);
	private final List<FunctionManager.FunctionBean> registered = new ArrayList<>();

	@After
	public void unregister() {
		// The registry is static, so each test's rules are deleted to keep later tests
		// independent.
		for (FunctionManager.FunctionBean bean : registered)
			FunctionManager.delFunctionBean(bean);
	}

	private FunctionManager.FunctionBean register(String name, long time, long times) {
		FunctionManager.FunctionBean bean = new FunctionManager.FunctionBean(name, time, times);
		FunctionManager.addFunctionBean(bean);
		registered.add(bean);
		return bean;
	}

	private boolean check(String key) {
		return FunctionManager.checkFunction(activity, "google", key, listener);
	}

	private static View dialogView() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null once the latest dialog is dismissed, which the cancel test relies on.
		return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	private static void click(int id) {
		dialogView().findViewById(id).performClick();
		// Idling runs work the click posted, such as dismissing the dialog or starting the store,
		// before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void confirmTrial(String key) {
		// A key with a rule and no confirmed trial returns true but shows the trial dialog instead
		// of answering.
		assertTrue(check(key));
		assertTrue(answers.isEmpty());
		assertEquals(View.VISIBLE, dialogView().findViewById(R.id.button_trial).getVisibility());
		click(R.id.button_trial);
		// Clicking trial confirms it, so KeyManager no longer reports an unconfirmed trial.
		assertFalse(KeyManager.getInstance(activity).isNoConfirmTrial());
	}

	@Test
	public void keyWithoutRuleIsAllowed() {
		// A key with no rule passes at once: true returned and true answered.
		assertTrue(check("unregistered"));
		assertEquals(List.of(true), answers);
	}

	@Test
	public void useCountLimitCountsKeepsAndStops() {
		// A time of -1 turns the time limit off; three uses are allowed.
		register(FunctionManager.FC_PUBLIC_USETIMES, -1, 3);
		confirmTrial(FunctionManager.FC_PUBLIC_USETIMES);
		assertEquals(List.of(true), answers);
		// The toast reports the uses left, read from the stored count.
		assertTrue(check(FunctionManager.FC_PUBLIC_USETIMES));
		assertEquals("Trial uses left: 2", ShadowToast.getTextOfLatestToast());
		// Another app start reads the same counts.
		Context restarted = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(2, KeyManager.getInstance(restarted).getFunctionUseTimes(FunctionManager.FC_PUBLIC_USETIMES));
		assertTrue(check(FunctionManager.FC_PUBLIC_USETIMES));
		// After three uses the fourth check is refused: false returned, no answer added, 0 uses
		// left shown and no trial button.
		assertFalse(check(FunctionManager.FC_PUBLIC_USETIMES));
		assertEquals(List.of(true, true, true), answers);
		assertEquals(3, KeyManager.getInstance(activity).getFunctionUseTimes(FunctionManager.FC_PUBLIC_USETIMES));
		assertEquals("Trial uses left: 0", ((TextView) dialogView().findViewById(R.id.text_detail)).getText().toString());
		assertEquals(View.GONE, dialogView().findViewById(R.id.button_trial).getVisibility());
		// OK on the expired dialog opens the store page of this app's own package.
		click(R.id.button_ok);
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	@Test
	public void useTimeLimitRunsFromTheConfirmedTrial() {
		// Three days, with no use count.
		register(FunctionManager.FC_PUBLIC_USETIME, 3 * DAY, -1);
		confirmTrial(FunctionManager.FC_PUBLIC_USETIME);
		// Right after confirming, the full three days are left.
		assertEquals("Trial time left: 3 days", ShadowToast.getTextOfLatestToast());
		// Three days less 90 minutes leaves 1.5 hours, which the toast shows as 2 hours.
		ShadowSystemClock.advanceBy(Duration.ofMillis(3 * DAY - 90 * 60 * 1000L));
		assertTrue(check(FunctionManager.FC_PUBLIC_USETIME));
		assertEquals("Trial time left: 2 hours", ShadowToast.getTextOfLatestToast());
		// Another 89 minutes 30 seconds leaves exactly 30 seconds.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(89 * 60 + 30));
		check(FunctionManager.FC_PUBLIC_USETIME);
		assertEquals("Trial time left: 30 seconds", ShadowToast.getTextOfLatestToast());
		// Two more minutes pass the end, so the check fails and the dialog shows the error tip.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		assertFalse(check(FunctionManager.FC_PUBLIC_USETIME));
		assertEquals(List.of(true, true, true), answers);
		assertEquals(activity.getString(R.string.function_err_desc_tip),
				((TextView) dialogView().findViewById(R.id.text_tip)).getText().toString());
	}

	@Test
	public void settingTheClockBackGivesNoTimeBack() {
		// A one-day trial, then two days pass, so it is over.
		register(FunctionManager.FC_PUBLIC_USETIME, DAY, -1);
		confirmTrial(FunctionManager.FC_PUBLIC_USETIME);
		ShadowSystemClock.advanceBy(Duration.ofMillis(2 * DAY));
		assertFalse(check(FunctionManager.FC_PUBLIC_USETIME));
		ShadowPausedSystemClock.reset(); // the clock goes back to before the trial's start
		// The check still refuses, and only the first confirmed use was ever answered.
		assertFalse(check(FunctionManager.FC_PUBLIC_USETIME));
		assertEquals(List.of(true), answers);
	}

	@Test
	public void unconfirmedTrialCancelAnswersFalse() {
		// Five uses; before any confirmation, the dialog shows the trial tip.
		register(FunctionManager.FC_RESOURCE_PHOTO, -1, 5);
		assertTrue(check(FunctionManager.FC_RESOURCE_PHOTO));
		assertEquals(activity.getString(R.string.function_trial_tip),
				((TextView) dialogView().findViewById(R.id.text_tip)).getText().toString());
		// Cancel answers false, closes the dialog, leaves the trial unconfirmed and counts no use.
		click(R.id.button_cancle);
		assertEquals(List.of(false), answers);
		assertNull(dialogView());
		assertTrue(KeyManager.getInstance(activity).isNoConfirmTrial());
		assertEquals(0, KeyManager.getInstance(activity).getFunctionUseTimes(FunctionManager.FC_RESOURCE_PHOTO));
	}

	@Test
	public void openAllPassesWithoutCountingAndActivationStartsTheRefusingCheck() {
		register(FunctionManager.FC_RESOURCE_VIDEO, -1, 1);
		// The open-all rule with force allow lets other keys pass.
		register(FunctionManager.FC_PUBLIC_OPENALL, -1, -1).setForceAllow(true);
		assertTrue(check(FunctionManager.FC_RESOURCE_VIDEO));
		// Two passes, yet no use is counted and no dialog is made, even though the video rule
		// allows one use.
		assertTrue(check(FunctionManager.FC_RESOURCE_VIDEO));
		assertEquals(0, KeyManager.getInstance(activity).getFunctionUseTimes(FunctionManager.FC_RESOURCE_VIDEO));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Only the test sets the activated state; the licence check then refuses it.
		activity.getSharedPreferences("key_manager", Context.MODE_PRIVATE).edit().putBoolean("activated", true).commit();
		// With the activated flag stored, this check answers true at once; afterwards isActivited
		// is false, and the next check falls back to the trial dialog.
		assertTrue(FunctionManager.checkNoOpenFunction(activity, "google", FunctionManager.FC_RESOURCE_VIDEO, listener));
		assertEquals(List.of(true, true, true), answers);
		assertFalse(KeyManager.getInstance(activity).isActivited(activity, "google"));
		assertTrue(FunctionManager.checkNoOpenFunction(activity, "google", FunctionManager.FC_RESOURCE_VIDEO, listener));
		assertEquals(View.VISIBLE, dialogView().findViewById(R.id.button_trial).getVisibility());
	}
}
