/*
 * Robolectric tests of the ActAlpha launcher screen. Each test builds the activity, clicks its
 * views or edits the default shared preferences, then checks the intents it records, the values it
 * stores or the state of the video it opens. The launcher's shadow records started activities
 * without launching them, so each click that starts a screen leaves exactly one intent to read
 * back. Preferences go through the application context, so each activity built within a test sees
 * the values that earlier instances wrote.
 */
package com.ixtarix.aralpha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.ixtarix.alpha.ui.AlphaShow;
import com.ixtarix.alpha.ui.Alphabet;
import com.ixtarix.alpha.ui.Num;
import com.ixtarix.alpha.ui.NumFind;
import com.ixtarix.alpha.ui.NumGuess;
import com.ixtarix.alpha.ui.NumMem;
import com.ixtarix.alpha.ui.NumOrder;
import com.ixtarix.alpha.ui.Puzzel;
import com.ixtarix.alpha.ui.PuzzelFind;
import com.ixtarix.alpha.ui.Word;
import com.ixtarix.common.AVideoView;
import com.ixtarix.paint.PaintAlpha;
import com.ixtarix.paint.PaintNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActAlphaTest {

	/**
	 * Returns the application's default preferences, where these tests seed and read keys such as
	 * Number_Format and LAST_AD.
	 */
	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * getNextStartedActivity removes the intent it returns and gives null when the click started
	 * nothing. Callers dereference the result, so a button that starts no screen fails the test
	 * with an exception.
	 */
	private Intent click(ActAlpha launcher, int id) {
		launcher.findViewById(id).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void launcherButtonsStartTheirScreensAndShowTheBanner() {
		ActAlpha launcher = Robolectric.buildActivity(ActAlpha.class).setup().get();
		// The banner container ly_adv must already hold an ad view as its first child once setup
		// has run.
		assertTrue(((ViewGroup) launcher.findViewById(R.id.ly_adv)).getChildAt(0) instanceof AdView);
		// Each row pairs a button id with the activity class its click must start. Both video
		// buttons map to AVideoView.
		Object[][] screens = { { R.id.btn_alpha, Alphabet.class }, { R.id.btn_show_alpha, AlphaShow.class },
				{ R.id.btn_word, Word.class }, { R.id.btn_num, Num.class }, { R.id.btn_alpha_mem, Puzzel.class },
				{ R.id.btn_alpha_find, PuzzelFind.class }, { R.id.btn_num_order, NumOrder.class },
				{ R.id.btnnum_mem, NumMem.class }, { R.id.btn_num_guess, NumGuess.class },
				{ R.id.btn_num_find, NumFind.class }, { R.id.btn_paint_alpha, PaintAlpha.class },
				{ R.id.btn_paint_num, PaintNum.class }, { R.id.btn_vid_num, AVideoView.class },
				{ R.id.btn_vid_alph, AVideoView.class } };
		for (Object[] screen : screens) {
			// Each click consumes the intent it produced, so every row is checked against its own
			// click and nothing is left over from an earlier row.
			Intent intent = click(launcher, (Integer) screen[0]);
			assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
		}
	}

	@Test
	public void storeLinksOpenTheirPages() {
		ActAlpha launcher = Robolectric.buildActivity(ActAlpha.class).setup().get();
		// Both store buttons must open their pages with ACTION_VIEW and the exact data string. A
		// change to either address fails here.
		Intent market = click(launcher, R.id.btn_market);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", market.getDataString());
		Intent full = click(launcher, R.id.btn_full_version);
		assertEquals(Intent.ACTION_VIEW, full.getAction());
		assertEquals("market://details?id=com.example.aralpha.full", full.getDataString());
	}

	@Test
	public void chosenNumberFormatIsStoredWhenTheLauncherPauses() {
		ActivityController<ActAlpha> controller = Robolectric.buildActivity(ActAlpha.class).setup();
		controller.get().findViewById(R.id.v_change_format).performClick();
		// Choosing imgAr closes the format dialog but writes nothing yet. The value only appears
		// in the preferences once the launcher pauses.
		ShadowDialog.getLatestDialog().findViewById(R.id.imgAr).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(prefs().contains("Number_Format"));
		controller.pause();
		// imgAr is stored as 1. The default of 0 cannot match, so a missing key also fails.
		assertEquals(1, prefs().getInt("Number_Format", 0));

		// Resuming and picking imgIn overwrites the stored format with 3 at the next pause.
		controller.resume();
		controller.get().findViewById(R.id.v_change_format).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.imgIn).performClick();
		controller.pause();
		assertEquals(3, prefs().getInt("Number_Format", 0));
	}

	@Test
	public void interstitialWaitsTwoWholeHours() {
		// Whole hours since the epoch, the unit kept under LAST_AD. For example, 7,200,000 ms
		// gives hour 2.
		long hour = System.currentTimeMillis() / 3600000;
		// A first run stores the current hour and shows nothing.
		Robolectric.buildActivity(ActAlpha.class).setup();
		assertEquals(hour, prefs().getLong("LAST_AD", 0));

		// A stamp one hour old is too recent, so the launcher leaves it unchanged.
		prefs().edit().putLong("LAST_AD", hour - 1).commit();
		Robolectric.buildActivity(ActAlpha.class).setup();
		assertEquals(hour - 1, prefs().getLong("LAST_AD", 0));

		// A stamp two hours old counts as expired, and the launcher stores the current hour again.
		prefs().edit().putLong("LAST_AD", hour - 2).commit();
		Robolectric.buildActivity(ActAlpha.class).setup();
		assertEquals(hour, prefs().getLong("LAST_AD", 0));
	}

	@Test
	public void introVideoPlaysItsPathAndATapPausesIt() {
		ActAlpha launcher = Robolectric.buildActivity(ActAlpha.class).setup().get();
		Intent intent = click(launcher, R.id.btn_vid_num);
		// The intent from the click is passed to AVideoView, so whatever the number-video button
		// put in it reaches that screen.
		AVideoView screen = Robolectric.buildActivity(AVideoView.class, intent).setup().get();
		VideoView video = screen.findViewById(R.id.surface_view);
		ShadowVideoView shadow = shadowOf(video);
		// The path is built from the package name and the raw resource id of nums_intro, and
		// playback must already be started.
		assertEquals("android.resource://com.ixtarix.aralpha/" + R.raw.nums_intro, shadow.getVideoPath());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN tap toggles playback: the first pauses it and a second identical
		// tap starts it again.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}
}
