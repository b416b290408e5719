/*
 * Stand-in for the ad library's ad listener: no ad ever loads, so it is never called.
 */
package com.google.android.gms.ads;

public class AdListener {

	/** Called when an ad has loaded. */
	public void a() {
	}
}
