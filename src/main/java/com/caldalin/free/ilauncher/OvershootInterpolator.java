/*
 * Interpolator that overshoots 1 before settling by an amount set by tension. With tension 0 it is
 * a cubic ease-out with no overshoot.
 */
package com.caldalin.free.ilauncher;

import android.view.animation.Interpolator;

public class OvershootInterpolator implements Interpolator {
    private float tension = 1.5f;

    public void setTension(float tension) {
    	// Inputs below 0.7 give 0; for example, an input of 1.0 gives 1.5.
    	if(tension>=0.7f){
    		this.tension = 1.5f*tension;
    	}else{
    		this.tension = 0;
    	}
    	
    }
    
    public void resetTension(){
    	this.tension =0;
    }
    

    public float getInterpolation(float t) {
        // _o(t) = t * t * ((tension + 1) * t + tension)
        // o(t) = _o(t - 1) + 1
        t -= 1.0f;
        return t * t * ((tension + 1) * t + tension) + 1.0f;
    }
}
