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
			int swipe_min_distance = 100;
			boolean res = true;
			// A horizontal swipe needs more than 100 px of travel and faster horizontal than
			// vertical speed; the velocity sign sets the direction. Example: dx 150, velocityX
			// -800, velocityY 200 gives a left swipe.
			if (Math.abs(dx) > swipe_min_distance && Math.abs(velocityX) > Math.abs(velocityY)) {
				if (velocityX > 0)
				{
					listener.onSwipeRight();
				}
				else
				{
					listener.onSwipeLeft();
				}
				return res;
			} else if (Math.abs(dy) > swipe_min_distance && Math.abs(velocityY) > Math.abs(velocityX)) {
				if (velocityY > 0) {
					listener.onSwipeDown();
				}
				else
				{
					listener.onSwipeUp();					
				}
				return res;
			}
		}
		catch(Exception ex) {}
		// Returns false for short or diagonal flings, and when an exception such as a null
		// listener is swallowed.
		return false;
	}

}
