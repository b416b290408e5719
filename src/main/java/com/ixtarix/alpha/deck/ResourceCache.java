package com.ixtarix.alpha.deck;

import java.util.Hashtable;

/**
 * Keeps the card libraries that CardLibrary.getInstance builds, one a number format.
 */
public class ResourceCache {

	static Hashtable<Integer, CardLibrary> libraries = new Hashtable<Integer, CardLibrary>();

	/**
	 * The next CardLibrary.getInstance builds its library anew.
	 */
	public static void clear() {
		libraries.clear();
	}
}
