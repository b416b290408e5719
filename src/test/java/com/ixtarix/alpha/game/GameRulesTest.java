/*
 * Exercises the game rules without the UI: the pair-matching states for plain values and for Card
 * objects, the dealers that fill them, and the two shuffled layouts that deal distinct values and
 * name a winning slot. The dealer and shuffle tests repeat their deal many times because each deal
 * is random.
 */
package com.ixtarix.alpha.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixtarix.alpha.deck.Card;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameRulesTest {

	@Test
	public void matchStateFlipsTwoCardsAtATimeAndKeepsMatches() {
		MatchState state = new MatchState(4);
		state.setPair(7, 0, 0, 2);
		state.setPair(9, 0, 1, 3);
		state.setPair(5, 0, 4, 1);
		// After these calls slots 0 and 2 hold one value and slots 1 and 3 the other; the third
		// call leaves slot 1 at 9.
		assertEquals(9, state.getValue(1));

		// As the expected values show, a flip returns how many cards were already up (0, then 1),
		// -3 for a card that is already up, and -4 when two cards are up.
		assertEquals(0, state.flip(0));
		assertEquals(-3, state.flip(0));
		assertEquals(1, state.flip(1));
		assertEquals(-3, state.flip(1));
		assertEquals(-4, state.flip(2));
		assertFalse(state.checkPair());
		assertEquals(0, state.getFirstIndex());
		state.clearSelection();

		state.flip(0);
		state.flip(2);
		assertTrue(state.checkPair());
		// A match clears the selection, so no first card is left, and flipping a matched card
		// afterwards returns 0.
		assertEquals(-1, state.getFirstIndex());
		assertEquals(0, state.flip(2));
		assertFalse(state.isComplete());
		state.flip(3);
		state.flip(1);
		assertTrue(state.checkPair());
		assertTrue(state.isComplete());
	}

	@Test
	public void cardMatchStateMatchesOnlyTheSameCard() {
		// Card does not override equals, so the second Card with the same fields is a different
		// card, and slots 1 and 2 do not match.
		CardMatchState state = new CardMatchState(4);
		Card one = new Card(1, 10, 20);
		state.setPair(one, 0, 0, 1);
		state.setPair(new Card(1, 10, 20), 0, 2, 3);
		state.flip(1);
		state.flip(2);
		assertEquals(-4, state.flip(3));
		assertFalse(state.checkPair());
		state.clearSelection();
		state.flip(1);
		state.flip(0);
		assertTrue(state.checkPair());
		assertEquals(0, state.flip(0));
		assertSame(one, state.getCard(0));
		assertFalse(state.isComplete());
	}

	@Test
	public void dealersPlaceEachValueOnExactlyTwoCellsAndNoValueTwice() {
		int[] values = { 11, 12, 13, 14, 15, 16, 17, 18, 19 };
		Card[] cards = new Card[values.length];
		for (int i = 0; i < values.length; i++) {
			cards[i] = new Card(i, values[i], 0);
		}
		// Nine values for twelve cells: each deal must pick six of them, put each on exactly two
		// cells, and leave no empty cell marked -1 or null.
		for (int deal = 0; deal < 30; deal++) {
			MatchState state = new PairDealer(values, 12).dealPairs();
			CardMatchState cardState = new CardPairDealer(cards, 12).dealPairs();
			Map<Integer, Integer> counts = new HashMap<>();
			Map<Card, Integer> cardCounts = new HashMap<>();
			for (int i = 0; i < 12; i++) {
				counts.merge(state.getValue(i), 1, Integer::sum);
				cardCounts.merge(cardState.getCard(i), 1, Integer::sum);
			}
			assertEquals(6, counts.size());
			assertEquals(6, cardCounts.size());
			assertTrue(counts.values().stream().allMatch(n -> n == 2));
			assertTrue(cardCounts.values().stream().allMatch(n -> n == 2));
			assertFalse(counts.containsKey(-1) || cardCounts.containsKey(null));
		}
	}

	@Test
	public void dealersUseEveryValueOfAnExactDeckAndTheirReusedStateCanBeWonAgain() {
		// Two values for four cells leave the dealer no choice of values; dealing twice from one
		// dealer checks that the second game starts unmatched and can be finished.
		PairDealer dealer = new PairDealer(new int[] { 1, 2 }, 4);
		CardPairDealer cardDealer = new CardPairDealer(new Card[] { new Card(0, 1, 0), new Card(1, 2, 0) }, 4);
		for (int game = 0; game < 2; game++) {
			MatchState state = dealer.dealPairs();
			CardMatchState cardState = cardDealer.dealPairs();
			for (int i = 0; i < 4; i++) {
				for (int j = i + 1; j < 4; j++) {
					if (state.getValue(i) == state.getValue(j)) {
						state.flip(i);
						state.flip(j);
						assertTrue(state.checkPair());
					}
					if (cardState.getCard(i) == cardState.getCard(j)) {
						cardState.flip(i);
						cardState.flip(j);
						assertTrue(cardState.checkPair());
					}
				}
			}
			assertTrue(state.isComplete());
			assertTrue(cardState.isComplete());
		}
	}

	@Test
	public void shuffledIndexLayoutCanDealTheLastValueBeforeTheLastSlot() throws InterruptedException {
		ShuffledIndexLayout layout = new ShuffledIndexLayout(20, 21, 1);
		for (int deal = 0; deal < 50; deal++) {
			layout.shuffle();
			if (layout.getValue(19) != 20) {
				return;
			}
			// Passes as soon as one deal puts something other than 20 in slot 19; the test fails
			// only if all 50 deals in a row put 20 last.
			Thread.sleep(2);
		}
		fail("20 was always dealt last");
	}

	@Test
	public void shuffledIndexLayoutDrawsDistinctValuesAndNamesTheWinningSlot() {
		ShuffledIndexLayout all = new ShuffledIndexLayout(20, 21, 1);
		all.shuffle();
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			seen.add(all.getValue(i));
		}
		assertEquals(20, seen.size());
		// Twenty distinct values that exclude 0 and 21 can only be 1 to 20.
		assertFalse(seen.contains(0) || seen.contains(21));

		for (int deal = 0; deal < 30; deal++) {
			ShuffledIndexLayout layout = new ShuffledIndexLayout(5, 21);
			layout.shuffle();
			seen.clear();
			for (int i = 0; i < 5; i++) {
				assertTrue(seen.add(layout.getValue(i)));
			}
			assertEquals(layout.getTargetValue(), layout.getValue(layout.getTargetSlot()));
		}
	}

	@Test
	public void shuffledLayoutUsesEachSourceOnceAndPromptsTheWinningSlot() {
		int[] sources = { 101, 102, 103, 104, 105 };
		for (int deal = 0; deal < 30; deal++) {
			ShuffledLayout layout = new ShuffledLayout(5, sources);
			layout.shuffle();
			Set<Integer> seen = new HashSet<>();
			for (int i = 0; i < 5; i++) {
				assertTrue(layout.getValue(i) > 100 && layout.getValue(i) < 106);
				assertTrue(seen.add(layout.getValue(i)));
			}
			assertEquals(layout.getTargetValue(), layout.getValue(layout.getTargetSlot()));
		}
	}
}
