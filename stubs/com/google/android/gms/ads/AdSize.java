/*
 * Stand-in for the ad library's banner size: it loads and shows nothing.
 */
package com.google.android.gms.ads;

public class AdSize {

	/** The standard banner. */
	public static final AdSize a = new AdSize();
}
