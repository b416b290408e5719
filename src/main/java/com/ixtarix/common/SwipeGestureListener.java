/*
 * Turns fling gestures into one of four SwipeListener calls: a fling counts when its distance
 * along the faster velocity axis exceeds 100 pixels, and the direction comes from that velocity's
 * sign.
 */
package com.ixtarix.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	SwipeListener listener=null;
	public SwipeGestureListener(SwipeListener listener)
	{
		this.listener = listener;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {

			int dx = (int) (e2.getX() - e1.getX());
			int dy = (int) (e2.getY() - e1.getY());
			int swipeMinDistance = 100;
			// Example: dx -150, vx -800, vy 200 is horizontal and calls onSwipeLeft; equal speeds
			// on both axes match neither branch and return false.
			if (Math.abs(dx) > swipeMinDistance && Math.abs(velocityX) > Math.abs(velocityY)) {
				if (velocityX > 0)
				{
					listener.onSwipeRight();
				}
				else
				{
					listener.onSwipeLeft();
				}
				return true;
			} else if (Math.abs(dy) > swipeMinDistance && Math.abs(velocityY) > Math.abs(velocityX)) {
				if (velocityY > 0) {
					listener.onSwipeDown();
				}
				else
				{
					listener.onSwipeUp();					
				}
				return true;
			}
		}
		catch(Exception ex) {}
		return false;
	}

}
