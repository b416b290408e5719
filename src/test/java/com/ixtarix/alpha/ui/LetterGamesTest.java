/*
 * Drives the letter memory game and the find-the-letter game through Robolectric, tapping views
 * and checking visibility, backgrounds and the sounds that Sounds records. Because the layout is
 * dealt at random, both tests find the right cards by reading the game's own values and tags.
 */
package com.ixtarix.alpha.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.ixtarix.Sounds;
import com.ixtarix.alpha.deck.CardResources;
import com.ixtarix.alpha.deck.CardTag;
import com.ixtarix.aralpha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterGamesTest {

	/**
	 * CARDS[i] is the tap target and FACES[i] is the face that shows when card i is open; the two
	 * arrays run in parallel.
	 */
	private static final int[] CARDS = { R.id.vAnim01, R.id.vAnim02, R.id.vAnim03, R.id.vAnim04, R.id.vAnim05,
			R.id.vAnim06, R.id.vAnim07, R.id.vAnim08, R.id.vAnim09, R.id.vAnim10, R.id.vAnim11, R.id.vAnim12 };
	private static final int[] FACES = { R.id.txt01, R.id.txt02, R.id.txt03, R.id.txt04, R.id.txt05, R.id.txt06,
			R.id.txt07, R.id.txt08, R.id.txt09, R.id.txt10, R.id.txt11, R.id.txt12 };

	@Before
	public void recordSounds() {
		Sounds.record();
	}

	/**
	 * Settling after each tap lets the card's animation and sound finish before the next tap.
	 */
	private static void tap(Puzzel game, int i) {
		game.findViewById(CARDS[i]).performClick();
		Sounds.settle();
	}

	private static boolean open(Puzzel game, int i) {
		return game.findViewById(FACES[i]).getVisibility() == View.VISIBLE;
	}

	private static int partner(Puzzel game, int i) {
		for (int j = 0; j < CARDS.length; j++) {
			if (j != i && game.game.getValue(j) == game.game.getValue(i)) {
				return j;
			}
		}
		throw new AssertionError("no pair for " + i);
	}

	@Test
	public void letterMemoryKeepsPairsTurnsMissesBackAndShowsTheResult() {
		Puzzel game = Robolectric.buildActivity(Puzzel.class).setup().get();
		Sounds.settle();
		assertEquals(Sounds.of(R.raw.sen_mem), Sounds.played);

		int first = 0;
		// miss is 1, or 2 when 1 is card 0's partner, so cards 0 and miss never match. other then
		// skips both cards and their partners; for example, partners 0-5 and 1-7 give other 2.
		int miss = partner(game, 0) == 1 ? 2 : 1;
		int other = 1;
		while (other == first || other == miss || other == partner(game, first) || other == partner(game, miss)) {
			other++;
		}
		tap(game, first);
		tap(game, miss);
		assertTrue(open(game, first) && open(game, miss));
		// A third tap turns the missed pair face down and opens the new card.
		tap(game, other);
		assertFalse(open(game, first) || open(game, miss));
		assertTrue(open(game, other));
		tap(game, partner(game, other));
		assertTrue(open(game, other) && open(game, partner(game, other)));

		assertEquals(View.GONE, game.findViewById(R.id.lyoutDone).getVisibility());
		// Opens every card that is still closed, together with its partner; last keeps the value
		// of the final pair, whose letter should be the third-last sound.
		int last = 0;
		for (int i = 0; i < CARDS.length; i++) {
			if (!open(game, i)) {
				last = game.game.getValue(i);
				tap(game, i);
				tap(game, partner(game, i));
				assertTrue(open(game, i) && open(game, partner(game, i)));
			}
		}
		assertEquals(View.VISIBLE, game.findViewById(R.id.lyoutDone).getVisibility());
		assertEquals("!!" + game.getString(R.string.cong_1) + " ",
				((TextView) game.findViewById(R.id.txtRes02)).getText().toString());
		assertEquals(Sounds.of(CardResources.getSoundForImage(last), R.raw.cong_1, R.raw.answer_all),
				Sounds.played.subList(Sounds.played.size() - 3, Sounds.played.size()));

		game.findViewById(R.id.btnStartOver).performClick();
		Sounds.settle();
		assertEquals(View.GONE, game.findViewById(R.id.lyoutDone).getVisibility());
		for (int i = 0; i < CARDS.length; i++) {
			assertFalse(open(game, i));
		}

		// Start over in the middle of a turn, with two unmatched cards up, must drop that turn, so
		// the first tap afterwards opens card 0 again.
		tap(game, 0);
		tap(game, partner(game, 0) == 1 ? 2 : 1);
		game.findViewById(R.id.btnStartOver).performClick();
		Sounds.settle();
		tap(game, 0);
		assertTrue(open(game, 0));
	}

	private static final int[] LETTERS = { R.id.btn_a_01, R.id.btn_a_02, R.id.btn_a_03, R.id.btn_a_04, R.id.btn_a_05 };

	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void findTheLetterWaitsForThePromptAndWinsOnlyOnTheSpokenLetter() {
		PuzzelFind game = Robolectric.buildActivity(PuzzelFind.class).setup().get();
		// The prompt is still playing: a tap waits.
		View first = game.findViewById(LETTERS[0]);
		first.performClick();
		assertEquals(android.graphics.Color.TRANSPARENT, background(first));
		Sounds.settle();

		View right = null;
		View wrong = null;
		for (int id : LETTERS) {
			View card = game.findViewById(id);
			int sound = CardResources.getSoundForImage(((CardTag) card.getTag()).getValue());
			// Right after the prompt, the recorded list is the prompt sentence followed by the
			// sought letter, so only the right card's letter makes the two lists equal; any other
			// card counts as wrong.
			if (Sounds.of(R.raw.sen_find_alpha, sound).equals(Sounds.played)) {
				right = card;
			} else {
				wrong = card;
			}
		}
		wrong.performClick();
		Sounds.settle();
		int wrongSound = CardResources.getSoundForImage(((CardTag) wrong.getTag()).getValue());
		// Index 2 is the first sound after the prompt pair: the wrong card's own letter.
		assertEquals(Sounds.of(wrongSound), Sounds.played.subList(2, 3));
		assertEquals(game.getColor(R.color.c_error), background(wrong));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.btn_new).getVisibility());

		right.performClick();
		assertEquals(game.getColor(R.color.c_correct), background(right));
		assertEquals(View.VISIBLE, game.findViewById(R.id.txtWin).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btn_new).getVisibility());
		Sounds.settle();
		// The winning tap repeats the sought letter, so the fourth sound equals the second.
		assertEquals(Sounds.played.get(1), Sounds.played.get(3));

		game.findViewById(R.id.btn_new).performClick();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.txtWin).getVisibility());
		assertEquals(android.graphics.Color.TRANSPARENT, background(right));
		Sounds.settle();
		// A new round plays the prompt sentence again, sixth in the list.
		assertEquals(Sounds.of(R.raw.sen_find_alpha), Sounds.played.subList(5, 6));
	}
}
