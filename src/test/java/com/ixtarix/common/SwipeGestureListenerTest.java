/*
 * Calls SwipeGestureListener.onFling directly with synthetic down and up events 50 ms apart,
 * starting at (200, 200). Every accepted swipe appends one letter to swipes, so the string records
 * both which callbacks ran and their order.
 */
package com.ixtarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeGestureListenerTest {

	private final StringBuilder swipes = new StringBuilder();
	private final SwipeGestureListener listener = new SwipeGestureListener(new SwipeListener() {
		public void onSwipeLeft() { swipes.append("L"); }
		public void onSwipeRight() { swipes.append("R"); }
		public void onSwipeUp() { swipes.append("U"); }
		public void onSwipeDown() { swipes.append("D"); }
	});

	/**
	 * dx and dy place the up event relative to the down point. vx and vy are passed as the fling
	 * velocities.
	 */
	private boolean fling(float dx, float dy, float vx, float vy) {
		MotionEvent start = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0);
		MotionEvent end = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0);
		return listener.onFling(start, end, vx, vy);
	}

	@Test
	public void directionsFollowTheFasterAxisAndItsSign() {
		// Here the longer distance and the larger velocity lie on the same axis. The velocity's
		// sign sets the direction: the second fling moves right but has negative x velocity and
		// still yields L.
		assertTrue(fling(150, 10, 800, 100));
		assertTrue(fling(150, 10, -800, 100));
		assertTrue(fling(10, 150, 100, 800));
		assertTrue(fling(10, -150, 100, -800));
		assertEquals("RLDU", swipes.toString());
	}

	@Test
	public void shortOrDiagonalFlingsAreNotSwipes() {
		// A 90 px move is rejected. So is a 150 px move whose larger velocity lies on the other
		// axis.
		assertFalse(fling(90, 0, 800, 0));
		assertFalse(fling(150, 0, 100, 800));
		assertFalse(fling(0, 150, 800, 100));
		// A listener built with null returns false for a 300 px horizontal fling instead of
		// throwing.
		assertFalse(new SwipeGestureListener(null).onFling(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0),
				MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 300, 0, 0), 800, 0));
		// An empty record shows that none of the rejected flings reached a callback.
		assertEquals("", swipes.toString());
	}
}
