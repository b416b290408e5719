/*
 * Builds one Entry for each counting picture, in the order of the images table, and keeps the deck
 * in SharedResources.numberDeck. instance hands back that same deck until SharedResources.release
 * drops it, and the next call then builds a fresh one.
 */
package com.ixtarix.alpha.deck;

import com.ixtarix.aralpha.R;

/**
 * The pictures that the counting game shows several times, one entry each. instance keeps the deck
 * in SharedResources.
 */
public class NumberDeck {

	private static final int[] images = new int[] {
			R.drawable.guess_00, R.drawable.guess_01, R.drawable.guess_02, R.drawable.guess_03,
			R.drawable.guess_04, R.drawable.guess_05, R.drawable.guess_06, R.drawable.guess_07,
			R.drawable.guess_08, R.drawable.guess_09, R.drawable.guess_10, R.drawable.guess_11,
			R.drawable.guess_12, R.drawable.guess_13, R.drawable.guess_14, R.drawable.guess_15,
			R.drawable.guess_16, R.drawable.guess_17, R.drawable.guess_18, R.drawable.guess_19,
			R.drawable.guess_20, R.drawable.guess_21, R.drawable.guess_22, R.drawable.guess_23,
			R.drawable.guess_24, R.drawable.guess_25, R.drawable.guess_26, R.drawable.guess_27,
			R.drawable.guess_28, R.drawable.guess_29, R.drawable.guess_30, R.drawable.guess_31,
			R.drawable.guess_32, R.drawable.guess_33, R.drawable.guess_34, R.drawable.guess_35,
			R.drawable.guess_36, R.drawable.guess_37, R.drawable.guess_38, R.drawable.guess_39,
			R.drawable.guess_40, R.drawable.guess_41, R.drawable.guess_42
	};

	/**
	 * entries[i] wraps images[i], so an entry index is a position in the table above, from 0 to
	 * 42.
	 */
	private Entry[] entries;

	private NumberDeck() {
		entries = new Entry[images.length];
		for (int i = 0; i < images.length; i++) {
			entries[i] = new Entry(images[i]);
		}
	}

	public static NumberDeck instance() {
		if (SharedResources.numberDeck == null) {
			SharedResources.numberDeck = new NumberDeck();
		}
		return SharedResources.numberDeck;
	}

	/**
	 * Unlike CardLibrary.getCardAt, this does not wrap around: any index outside 0 to 42 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Entry getEntry(int i) {
		return entries[i];
	}

	public static class Entry {
		public final int imageId;

		Entry(int imageId) {
			this.imageId = imageId;
		}
	}
}
