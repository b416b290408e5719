/*
 * Stand-in for the ad library's ad request: it loads and shows nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	/** The emulator's test device id. */
	public static final String a_4 = "TEST_EMULATOR";

	public static class Builder {

		/** Adds a test device. */
		public Builder b(String deviceId) {
			return this;
		}

		/** Builds the request. */
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
