/*
 * Checks the card tables. CardResources' letter, sound, status and word tables must line up index
 * for index. CardLibrary and NumberDeck must each hand back one cached instance, and
 * ResourceCache.clear and SharedResources.release must make the next call build a new one.
 */
package com.ixtarix.alpha.deck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ixtarix.aralpha.R;

import org.junit.Test;

public class DeckTest {

	@Test
	public void letterTablesRunInParallel() {
		int[] images = CardResources.getImages();
		assertEquals(CardResources.getPairCount(), images.length);
		for (int i = 0; i < images.length; i++) {
			assertEquals(CardResources.getLetterSound(i), CardResources.getSoundForImage(images[i]));
			// Expects each status picture to sit the same resource-id distance from its letter
			// picture as a_status_01 does from a_01; the word-sound check below does the same for
			// wrd_01 and letter_01.
			assertEquals(R.drawable.a_status_01 - R.drawable.a_01 + images[i], CardResources.getStatusImage(i));
			assertEquals(R.raw.wrd_01 - R.raw.letter_01 + CardResources.getLetterSound(i), CardResources.getWordSound(i));
		}
		assertEquals(R.raw.letter_28, CardResources.getLetterSound(27));
		assertEquals(R.string.w_28, CardResources.getWordName(27));
		assertEquals(R.drawable.w_28, CardResources.getWordImage(27));
		assertEquals(-1, CardResources.getSoundForImage(R.drawable.w_01));
		assertEquals(11, CardResources.getNumberCount());
		assertEquals(R.raw.nmb_10, CardResources.getNumberSound(10));
		assertEquals(R.drawable.num_10, CardResources.getNumberImage(10));
	}

	@Test
	public void cardLibraryHoldsZeroToTwentyInEachFormatUntilCleared() {
		CardLibrary arabic = CardLibrary.getInstance(1);
		assertSame(arabic, CardLibrary.getInstance(1));
		assertEquals(CardLibrary.CARD_COUNT, arabic.getCards().length);
		for (int n = 0; n < CardLibrary.CARD_COUNT; n++) {
			Card card = arabic.getCard(n, 1);
			assertEquals(n, card.getNumber());
			// getCard goes through getInstance(format), so asking the format-1 library for format
			// 3 still gives the format-3 card: a different picture with the same number sound.
			assertNotEquals(card.getImageRes(), arabic.getCard(n, 3).getImageRes());
			assertEquals(card.getSoundRes(), arabic.getCard(n, 3).getSoundRes());
		}
		assertEquals(R.raw.nmb_20, arabic.getCardAt(20).getSoundRes());
		// 22 % 21 is 1, so index 22 lands on card 1.
		assertSame(arabic.getCardAt(1), arabic.getCardAt(22));
		ResourceCache.clear();
		assertNotSame(arabic, CardLibrary.getInstance(1));

		NumberDeck deck = NumberDeck.instance();
		assertSame(deck, NumberDeck.instance());
		assertNotEquals(deck.getEntry(0).imageId, deck.getEntry(42).imageId);
		SharedResources.release();
		assertNotSame(deck, NumberDeck.instance());
	}
}
