package com.ixtarix.alpha.deck;

/**
 * Keeps the NumberDeck that NumberDeck.instance builds.
 */
public class SharedResources {

	static NumberDeck numberDeck = null;

	/**
	 * The next NumberDeck.instance builds the deck anew.
	 */
	public static void release() {
		numberDeck = null;
	}
}
