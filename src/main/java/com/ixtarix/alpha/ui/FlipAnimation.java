/*
 * Runs a 3D flip on a view: each frame turns it about the vertical axis through a pivot point
 * while moving it along the depth axis. The angle runs linearly from fromDegrees to toDegrees over
 * the interpolated time. The reverse flag sets whether depth grows from 0 to depth, so the view
 * moves away, or shrinks from depth back to 0.
 */
package com.ixtarix.alpha.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private Camera camera;

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse;
    
    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float depth,boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse=reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The Camera exists only after initialize, which the animation framework calls before any
        // applyTransformation.
        this.camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear angle from interpolated time: from 0 to 90 at time 0.5 gives 45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore wrap the translate and rotate, so each frame starts from an
        // untransformed camera instead of adding to the last one.
        camera.save();
        if ( this.reverse){
        	 camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        }
        else{
        	 camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        
        // Moves the pivot to the origin before the camera transform and back after, so the turn
        // happens about (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
       
        
    }
    
         
}
