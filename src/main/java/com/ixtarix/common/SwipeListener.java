/*
 * Callbacks that SwipeGestureListener invokes, one per fling direction.
 */
package com.ixtarix.common;

public interface SwipeListener {
	void onSwipeLeft();
	void onSwipeRight();
	void onSwipeUp();
	void onSwipeDown();
	
}
