package com.ixtarix.alpha.deck;

import com.ixtarix.aralpha.R;

/**
 * The number cards 0 to CARD_COUNT - 1 drawn in one number format (1 or 3). getInstance keeps one
 * library a format in ResourceCache.
 */
public class CardLibrary {

	public static final int CARD_COUNT = 21;

	// card pictures of format 1, indexed by number
	private static final int[] imagesA = new int[] {
			R.drawable.card_a_00, R.drawable.card_a_01, R.drawable.card_a_02, R.drawable.card_a_03,
			R.drawable.card_a_04, R.drawable.card_a_05, R.drawable.card_a_06, R.drawable.card_a_07,
			R.drawable.card_a_08, R.drawable.card_a_09, R.drawable.card_a_10, R.drawable.card_a_11,
			R.drawable.card_a_12, R.drawable.card_a_13, R.drawable.card_a_14, R.drawable.card_a_15,
			R.drawable.card_a_16, R.drawable.card_a_17, R.drawable.card_a_18, R.drawable.card_a_19,
			R.drawable.card_a_20
	};

	// card pictures of format 3, indexed by number
	private static final int[] imagesI = new int[] {
			R.drawable.card_i_00, R.drawable.card_i_01, R.drawable.card_i_02, R.drawable.card_i_03,
			R.drawable.card_i_04, R.drawable.card_i_05, R.drawable.card_i_06, R.drawable.card_i_07,
			R.drawable.card_i_08, R.drawable.card_i_09, R.drawable.card_i_10, R.drawable.card_i_11,
			R.drawable.card_i_12, R.drawable.card_i_13, R.drawable.card_i_14, R.drawable.card_i_15,
			R.drawable.card_i_16, R.drawable.card_i_17, R.drawable.card_i_18, R.drawable.card_i_19,
			R.drawable.card_i_20
	};

	// number sounds, indexed by number
	private static final int[] sounds = new int[] {
			R.raw.nmb_0, R.raw.nmb_1, R.raw.nmb_2, R.raw.nmb_3,
			R.raw.nmb_4, R.raw.nmb_5, R.raw.nmb_6, R.raw.nmb_7,
			R.raw.nmb_8, R.raw.nmb_9, R.raw.nmb_10, R.raw.nmb_11,
			R.raw.nmb_12, R.raw.nmb_13, R.raw.nmb_14, R.raw.nmb_15,
			R.raw.nmb_16, R.raw.nmb_17, R.raw.nmb_18, R.raw.nmb_19,
			R.raw.nmb_20
	};

	private Card[] cards;

	private CardLibrary(int format) {
		int[] images = (format == 1) ? imagesA : imagesI;
		cards = new Card[CARD_COUNT];
		for (int i = 0; i < CARD_COUNT; i++) {
			cards[i] = new Card(i, images[i], sounds[i]);
		}
	}

	public static CardLibrary getInstance(int format) {
		CardLibrary library = ResourceCache.libraries.get(format);
		if (library == null) {
			library = new CardLibrary(format);
			ResourceCache.libraries.put(format, library);
		}
		return library;
	}

	/**
	 * The card of the given number drawn in the given format.
	 */
	public Card getCard(int number, int format) {
		return getInstance(format).getCardAt(number);
	}

	/**
	 * Indexes past the end wrap around, so NumOrder's background pick of 0 to 32 always finds a
	 * card.
	 */
	public Card getCardAt(int i) {
		return cards[i % cards.length];
	}

	public Card[] getCards() {
		return cards;
	}
}
