/*
 * Checks the number screens with the number format preference set to 1. It covers the number
 * cards, find-the-number, the five-round counting game with its end dialog, the in-order game with
 * its three lives, and number memory. Since the games deal at random, answers are found by reading
 * each view's tag, and sounds are compared against what Sounds records.
 */
package com.ixtarix.alpha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarix.Sounds;
import com.ixtarix.alpha.deck.Card;
import com.ixtarix.aralpha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NumberScreensTest {

	@Before
	public void arabicDigitsAndRecordedSounds() {
		// Format 1 is stored before any activity starts, so every screen here draws the card_a
		// pictures.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("Number_Format", 1).commit();
		Sounds.record();
	}

	private static int shown(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void numberCardsShowPictureNameCardInTheChosenFormatAndSound() {
		Num screen = Robolectric.buildActivity(Num.class).setup().get();
		screen.findViewById(R.id.btn_next).performClick();
		Sounds.settle();
		// After one next, the screen shows number 1; the sounds are nmb_0 from opening on 0, then
		// nmb_1.
		assertEquals(R.drawable.num_01, shown(screen.findViewById(R.id.img_data)));
		assertEquals(R.drawable.card_a_01, shown(screen.findViewById(R.id.img_number)));
		// The number name is padded with one space on each side.
		assertEquals(" " + screen.getString(R.string.n_name_01) + " ",
				((TextView) screen.findViewById(R.id.txt_word)).getText().toString());
		Sounds.assertPlayed(R.raw.nmb_0, R.raw.nmb_1);
	}

	private static final int[] FIND = { R.id.btn_alpha_01, R.id.btn_alpha_02, R.id.btn_alpha_03, R.id.btn_alpha_04,
			R.id.btn_alpha_05 };

	@Test
	public void findTheNumberMarksTheRightAndTheWrongCard() {
		NumFind game = Robolectric.buildActivity(NumFind.class).setup().get();
		Sounds.settle();
		View right = null;
		View wrong = null;
		for (int id : FIND) {
			View view = game.findViewById(id);
			Card card = ((NumFind.FindTag) view.getTag()).card;
			// Expects card_a_00 plus the number as the shown picture, so the check counts on the
			// card_a ids running in order from 0.
			assertEquals(R.drawable.card_a_00 + card.getNumber(), shown(view));
			if (Sounds.of(R.raw.sen_find_num, card.getSoundRes()).equals(Sounds.played)) {
				right = view;
			} else {
				wrong = view;
			}
		}
		wrong.performClick();
		Sounds.settle();
		assertEquals(game.getColor(R.color.c_error), background(wrong));
		assertEquals(Sounds.of(((NumFind.FindTag) wrong.getTag()).card.getSoundRes()), Sounds.played.subList(2, 3));
		// Here a miss leaves the new-game button GONE, where the letter game keeps it INVISIBLE.
		assertEquals(View.GONE, game.findViewById(R.id.btn_new).getVisibility());

		right.performClick();
		assertEquals(game.getColor(R.color.c_correct), background(right));
		assertEquals(View.VISIBLE, game.findViewById(R.id.txtWin).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_new).getVisibility());
	}

	private static final int[] ANSWERS = { R.id.img_ans_00, R.id.img_ans_01, R.id.img_ans_02, R.id.img_ans_03 };
	private static final int[] MARKS = { R.id.imgLife01, R.id.imgLife02, R.id.imgLife03, R.id.imgScore04,
			R.id.imgScore05 };

	/**
	 * Counts the visible grid cells, which gives the number to guess. It then taps the first
	 * answer whose number equals that count when right is true, or differs from it when right is
	 * false; if no answer fits, nothing is tapped.
	 */
	private static void answer(NumGuess game, boolean right) {
		int count = 0;
		for (int id : game.gridViewIds) {
			count += game.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		for (int id : ANSWERS) {
			View view = game.findViewById(id);
			if ((((NumGuess.GuessTag) view.getTag()).card.getNumber() == count) == right) {
				view.performClick();
				return;
			}
		}
	}

	@Test
	public void countingPlaysFiveRoundsThenOffersAnotherGame() {
		NumGuess game = Robolectric.buildActivity(NumGuess.class).setup().get();
		// Round 2 is answered wrong and the others right, so MARKS[2] shows the bad mark and the
		// end dialog reads 4 of 5.
		for (int round = 0; round < 5; round++) {
			if (round > 0) {
				game.findViewById(R.id.btn_new).performClick();
			}
			answer(game, round != 2);
			assertEquals(round == 2 ? R.drawable.ic_bad_answer : R.drawable.ic_correct_answer,
					shown(game.findViewById(MARKS[round])));
		}
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith(" 4/5"));
		// The positive button starts over: the score returns to 0 and the first mark is hidden
		// again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Sounds.settle();
		assertEquals(0, game.correctCount);
		assertEquals(View.INVISIBLE, game.findViewById(MARKS[0]).getVisibility());

		for (int round = 0; round < 5; round++) {
			game.findViewById(R.id.btn_new).performClick();
			answer(game, false);
		}
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().startsWith(" 0/5"));
		// Five wrong answers give 0/5; the negative button closes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Sounds.settle();
		assertTrue(game.isFinishing());
	}

	/**
	 * Scans imgNum01 to imgNum20 by adding to the first id, so the check counts on those ids being
	 * consecutive; each cell's tag holds its card.
	 */
	private static View cell(NumOrder game, int number) {
		for (int i = 1; i <= 20; i++) {
			View view = game.findViewById(R.id.imgNum01 + i - 1);
			if (((NumOrder.NumCell) view.getTag()).card.getNumber() == number) {
				return view;
			}
		}
		throw new AssertionError("no cell holds " + number);
	}

	@Test
	public void inOrderHidesEachNextNumberCostsALifeOnAMissAndEnds() {
		NumOrder game = Robolectric.buildActivity(NumOrder.class).setup().get();
		// 1 is the expected number and hides. 3 is a miss: it stays visible, hides the third life
		// mark and plays answer_bad.
		cell(game, 1).performClick();
		cell(game, 3).performClick();
		Sounds.settle();
		assertEquals(View.INVISIBLE, cell(game, 1).getVisibility());
		assertEquals(View.VISIBLE, cell(game, 3).getVisibility());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.imgLife03).getVisibility());
		Sounds.assertPlayed(R.raw.nmb_1, R.raw.answer_bad);
		// Tapping 2 to 20 in order clears the board; the new-game button shows and the last sound
		// is answer_all.
		for (int n = 2; n <= 20; n++) {
			cell(game, n).performClick();
			Sounds.settle();
		}
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_new).getVisibility());
		assertEquals(Sounds.of(R.raw.answer_all), Sounds.played.subList(Sounds.played.size() - 1, Sounds.played.size()));

		game.findViewById(R.id.btn_new).performClick();
		assertEquals(View.VISIBLE, cell(game, 1).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgLife03).getVisibility());
		// Three misses on 5 use up all three lives; after that, tapping 1 does nothing and the
		// last sound is answer_bad1.
		for (int miss = 0; miss < 3; miss++) {
			cell(game, 5).performClick();
		}
		cell(game, 1).performClick();
		Sounds.settle();
		assertEquals(View.VISIBLE, cell(game, 1).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_new).getVisibility());
		assertEquals(Sounds.of(R.raw.answer_bad1), Sounds.played.subList(Sounds.played.size() - 1, Sounds.played.size()));

		game.findViewById(R.id.btn_new).performClick();
		cell(game, 1).performClick();
		for (int miss = 0; miss < 3; miss++) {
			cell(game, 5).performClick();
		}
		// New game in the middle of a lost game still brings back all twenty cells and three
		// lives.
		game.findViewById(R.id.btn_new).performClick();
		Sounds.settle();
		for (int n = 1; n <= 20; n++) {
			assertEquals(View.VISIBLE, cell(game, n).getVisibility());
		}
		for (int id : new int[] { R.id.imgLife01, R.id.imgLife02, R.id.imgLife03 }) {
			assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
		}
	}

	private static final int[] CARDS = { R.id.vAnim01, R.id.vAnim02, R.id.vAnim03, R.id.vAnim04, R.id.vAnim05,
			R.id.vAnim06, R.id.vAnim07, R.id.vAnim08, R.id.vAnim09, R.id.vAnim10, R.id.vAnim11, R.id.vAnim12 };
	private static final int[] FACES = { R.id.txt01, R.id.txt02, R.id.txt03, R.id.txt04, R.id.txt05, R.id.txt06,
			R.id.txt07, R.id.txt08, R.id.txt09, R.id.txt10, R.id.txt11, R.id.txt12 };

	private static boolean tapAndShow(NumMem game, int i) {
		game.findViewById(CARDS[i]).performClick();
		Sounds.settle();
		return game.findViewById(FACES[i]).getVisibility() == View.VISIBLE;
	}

	@Test
	public void numberMemoryKeepsPairsTurnsMissesBackAndShowsTheResult() {
		NumMem game = Robolectric.buildActivity(NumMem.class).setup().get();
		// Cards are compared by instance. miss is 1, or 2 if slot 1 holds card 0's card, so the
		// first two taps never match.
		int miss = game.logic.getCard(1) == game.logic.getCard(0) ? 2 : 1;
		assertTrue(tapAndShow(game, 0));
		assertTrue(tapAndShow(game, miss));
		// next skips cards equal to those at 0 and miss, so its tap starts a fresh turn and turns
		// the missed pair face down.
		int next = 1;
		while (game.logic.getCard(next) == game.logic.getCard(0) || game.logic.getCard(next) == game.logic.getCard(miss)) {
			next++;
		}
		assertTrue(tapAndShow(game, next));
		assertFalse(game.findViewById(FACES[0]).getVisibility() == View.VISIBLE);
		assertFalse(game.findViewById(FACES[miss]).getVisibility() == View.VISIBLE);
		// partner is the other slot holding next's card.
		int partner = 0;
		while (partner == next || game.logic.getCard(partner) != game.logic.getCard(next)) {
			partner++;
		}
		assertTrue(tapAndShow(game, partner));

		// Taps every pair in turn, including the one already matched; a matched card stays open,
		// and each face shows card_a_00 plus its number.
		for (int i = 0; i < 12; i++) {
			for (int j = i + 1; j < 12; j++) {
				if (game.logic.getCard(i) == game.logic.getCard(j)) {
					assertTrue(tapAndShow(game, i) && tapAndShow(game, j));
					assertEquals(R.drawable.card_a_00 + game.logic.getCard(i).getNumber(), shown(game.findViewById(FACES[i])));
				}
			}
		}
		assertTrue(game.logic.isComplete());
		assertEquals(View.VISIBLE, game.findViewById(R.id.lyoutDone).getVisibility());

		game.findViewById(R.id.btnStartOver).performClick();
		Sounds.settle();
		assertFalse(game.logic.isComplete());
		assertEquals(View.GONE, game.findViewById(R.id.lyoutDone).getVisibility());
		assertFalse(game.findViewById(FACES[0]).getVisibility() == View.VISIBLE);

		// As in the letter test, start over mid-turn must drop the two open cards, so card 0 opens
		// again.
		int other = game.logic.getCard(1) == game.logic.getCard(0) ? 2 : 1;
		tapAndShow(game, 0);
		tapAndShow(game, other);
		game.findViewById(R.id.btnStartOver).performClick();
		Sounds.settle();
		assertTrue(tapAndShow(game, 0));
	}
}
