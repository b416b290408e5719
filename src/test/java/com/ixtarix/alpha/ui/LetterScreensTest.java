/*
 * Checks the letter screens: letter buttons that speak their letter, and paged letter cards with
 * buttons, flings, wrap-around and a state restore. It also checks the word cards, which split off
 * the first letter and say the letter and then the word.
 */
package com.ixtarix.alpha.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarix.Sounds;
import com.ixtarix.aralpha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LetterScreensTest {

	@Before
	public void recordSounds() {
		Sounds.record();
	}

	@Test
	public void aLetterButtonSaysItsLetter() {
		Alphabet screen = Robolectric.buildActivity(Alphabet.class).setup().get();
		screen.findViewById(R.id.btn_a_03).performClick();
		screen.findViewById(R.id.btn28).performClick();
		Sounds.assertPlayed(R.raw.letter_03, R.raw.letter_28);
	}

	/**
	 * Reads the drawable resource id that Robolectric's shadow recorded for the ImageView.
	 */
	private static int shown(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Sends a down, a move halfway and an up, 10 ms apart, along x; a positive dx drags to the
	 * right.
	 */
	private static void fling(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
	}

	@Test
	public void letterCardsPageWrapReplayAndSurviveARestart() {
		ActivityController<AlphaShow> controller = Robolectric.buildActivity(AlphaShow.class).setup();
		AlphaShow screen = controller.get();
		View card = screen.findViewById(R.id.txt_a_pos);
		assertEquals(R.drawable.a_status_01, shown(card));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_prev).getVisibility());

		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(R.drawable.a_status_02, shown(card));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_prev).getVisibility());
		screen.findViewById(R.id.btn_prev).performClick();
		// A second prev from the first card wraps to letter 28, where next is hidden.
		screen.findViewById(R.id.btn_prev).performClick();
		assertEquals(R.drawable.a_status_28, shown(card));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_next).getVisibility());
		// From 28, a rightward fling wraps forward to 01 and a leftward one goes back to 28.
		fling(card, 300);
		assertEquals(R.drawable.a_status_01, shown(card));
		fling(card, -300);
		assertEquals(R.drawable.a_status_28, shown(card));
		screen.findViewById(R.id.ly_container).performClick();
		Sounds.settle();
		// The first letter is said on opening, then one letter for each page change, then 28 again
		// for the container tap.
		Sounds.assertPlayed(R.raw.letter_01, R.raw.letter_02, R.raw.letter_01, R.raw.letter_28,
				R.raw.letter_01, R.raw.letter_28, R.raw.letter_28);

		Bundle state = new Bundle();
		// The saved Bundle carries the page, so a new activity set up from it opens on letter 28.
		controller.saveInstanceState(state).pause().stop().destroy();
		AlphaShow again = Robolectric.buildActivity(AlphaShow.class).setup(state).get();
		assertEquals(R.drawable.a_status_28, shown(again.findViewById(R.id.txt_a_pos)));
	}

	@Test
	public void wordCardsShowFirstLetterApartAndSayLetterThenWord() {
		Word screen = Robolectric.buildActivity(Word.class).setup().get();
		Sounds.settle();
		// The first character of the word goes to txt_first and the rest to txt_word.
		String word = screen.getString(R.string.w_01);
		assertEquals(word.substring(0, 1), ((TextView) screen.findViewById(R.id.txt_first)).getText().toString());
		assertEquals(word.substring(1), ((TextView) screen.findViewById(R.id.txt_word)).getText().toString());
		assertEquals(R.drawable.w_01, shown(screen.findViewById(R.id.img_data)));

		screen.findViewById(R.id.btn_next).performClick();
		Sounds.settle();
		assertEquals(screen.getString(R.string.w_02).substring(1),
				((TextView) screen.findViewById(R.id.txt_word)).getText().toString());
		assertEquals(R.drawable.w_02, shown(screen.findViewById(R.id.img_data)));
		screen.findViewById(R.id.btn_sound).performClick();
		Sounds.settle();
		// Each shown word, and each press of the sound button, says the letter and then the word.
		Sounds.assertPlayed(R.raw.letter_01, R.raw.wrd_01, R.raw.letter_02, R.raw.wrd_02, R.raw.letter_02,
				R.raw.wrd_02);
	}
}
