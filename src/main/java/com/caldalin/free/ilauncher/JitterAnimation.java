/*
 * Rotation animation that sweeps linearly from a start angle to an end angle about the view's
 * centre, shifting the pivot by a jittering offset on each frame. Forty random indexes into a
 * fixed table of seven offsets are drawn once, and each frame reads the next index in a cycle.
 */
package com.caldalin.free.ilauncher;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class JitterAnimation extends Animation {
    private float mPivotX;
    private float mPivotY;

    private float mFromDegrees;
    private float mToDegrees;
    

    /**
     * Offsets are added to both pivot coordinates and are addressed by indexes 0 to 6.
     */
    final int[]offsets = new int[]{-20,25,-5,20,-15,5,35};
    
    int[] jitterValues = new int[40];
    int jitterIndex=0;
    Random random  = new Random();
    
    public JitterAnimation(float fromDegrees, float toDegrees) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        
        final int length = jitterValues.length;
        for(int i=0;i<length;i++){
        	// nextInt(7) yields 0 to 6, which matches the length of the offsets table.
        	jitterValues[i]=random.nextInt(7);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
    	
    	int offset = offsets[jitterValues[jitterIndex]];
    	
    	 // For example, going from -2 to 2 at time 0.75 gives -2 + 4 * 0.75 = 1 degree.
    	 float degrees = mFromDegrees+(mToDegrees-mFromDegrees)* interpolatedTime;       
         t.getMatrix().setRotate(degrees, mPivotX+offset,offset+ mPivotY);
         
         // Adding 0.1 and truncating keeps the index: 3 becomes (int) 3.1 = 3, and 3 mod 7 = 3.
         jitterValues[jitterIndex] = ((int)((jitterValues[jitterIndex]+0.1f))%7);
         jitterIndex = (jitterIndex +1)%jitterValues.length;
        
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        // The pivot is half the view's own width and height.
        mPivotX = resolveSize(RELATIVE_TO_SELF, 0.5f, width, parentWidth);
        mPivotY = resolveSize(RELATIVE_TO_SELF, 0.5f, height, parentHeight);
        
    }
}
