package com.ixtarix.common;

/**
 * log discards every message, though callers still build the string.
 */
public class DebugLog {
	
	// Logging is disabled.
	public static void log(String msg) {
	}
	
	
}
