package com.caldalin.free.ilauncher;

/**
 * The workspace scroller's interpolator: the overshoot curve, set when settling after a fling.
 */
class ScrollInterpolator extends OvershootInterpolator {
}
