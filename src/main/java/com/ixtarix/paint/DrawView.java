/*
 * Finger-painting view that keeps finished strokes in an offscreen bitmap and the stroke in
 * progress in a Path. A touch down starts the path, moves extend it with smoothed segments, and a
 * touch up commits it into the bitmap through its canvas. onDraw paints white, then the bitmap,
 * then the live path. The Paint comes from setPaint and is shared with the caller; erase mode
 * changes its transfer mode only while a stroke is committed. The bitmap and canvas exist only
 * after the first onSizeChanged.
 */
package com.ixtarix.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public class DrawView extends View {

	private Paint paint;
	private Bitmap bitmap;
	private Path path;
	private Paint drawPaint;
	private Canvas canvas;
	private float lastX;
	private float lastY;
	/**
	 * True only after a move has passed the 4-pixel threshold; endStroke uses it to choose between
	 * a dot and the path.
	 */
	private boolean moved = false;
	private boolean deleting;
	int canvasHeight;
	int canvasWidth;

	public DrawView(Context pContext) {
		super(pContext);
		this.path = new Path();
		this.drawPaint = new Paint(Paint.DITHER_FLAG);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		canvasHeight = h;
		canvasWidth = w;
		// A new bitmap is made on every resize, so strokes drawn earlier are dropped.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn first because cleared bitmap pixels are transparent, so erased areas show as
		// white.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, drawPaint);
		canvas.drawPath(path, getPaint());
	}

	private void startStroke(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	private void continueStroke(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// Small jitter is ignored; each segment uses the previous point as its control point and
		// ends at the midpoint, so last (10,10) and now (20,10) give a curve to (15,10).
		if (dx >= 4 || dy >= 4) {
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			moved = true;
		}
	}

	private void endStroke(float fX, float fY) {
		Paint paint = getPaint();
		if (deleting) {
			// CLEAR makes the committed stroke wipe bitmap pixels to transparent rather than paint
			// color.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		if (path.isEmpty() || moved == false) {
			// a tap without movement draws a dot
			canvas.drawLine(fX, fY, 2 + fX, 2 + fY, paint);
		} else {
			// Ends the path at the last accepted point, not at the touch-up position.
			path.lineTo(lastX, lastY);
			canvas.drawPath(path, paint);
			path.reset();
		}
		if (deleting) {
			// The paint is shared with the activity, so the mode is removed again, or later
			// drawing strokes would also clear.
			getPaint().setXfermode(null);
		}
		moved = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			endStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			continueStroke(x, y);
			invalidate();
			break;
		}
		// Returning true keeps move and up events of the gesture coming to this view.
		return true;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void clearBitmap() {
		// Before the first layout both sizes are 0 and no bitmap can be made, so the call does
		// nothing then.
		if (canvasWidth > 0 && canvasHeight > 0) {
			bitmap = Bitmap.createBitmap(this.canvasWidth, this.canvasHeight,
					Bitmap.Config.ARGB_8888);
			path.reset();
			this.canvas = new Canvas(this.bitmap);
			invalidate();
		}
	}

	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}
}
