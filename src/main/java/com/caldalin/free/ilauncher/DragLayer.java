package com.caldalin.free.ilauncher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Root of the home screen. It hands touches and keys to the DragController, draws the floating
 * picture of a drag, and animates that picture into the cell of the dropped view (dropView at
 * dropViewPos with dropViewScale and dropViewAlpha) before the view itself fades in.
 */
public class DragLayer extends FrameLayout {
    private static final int DROP_DURATION = 250;
    private static final int FADE_DURATION = 150;

    DragController dragController;

    View dropView;
    int[] dropViewPos = new int[2];
    float dropViewScale = 1.0f;
    float dropViewAlpha = 1.0f;
    ValueAnimator runningAnimation;

    private final int[] tmpPos = new int[2];
    private final int[] tmpPos2 = new int[2];

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragController(DragController controller) {
        dragController = controller;
        controller.dragLayer = this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (dragController != null && dragController.dispatchKeyEvent(event))
                || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onTouchEvent(ev);
    }

    /**
     * Animates the drag picture from where it was released to child's cell, then shows child.
     */
    void finishDrag(DragView options, View child) {
        if (options == null || child == null) {
            return;
        }
        if (runningAnimation != null) {
            runningAnimation.cancel();
        }
        child.setVisibility(View.INVISIBLE);
        Rect from = new Rect(options.x, options.y, options.x + options.getMeasuredWidth(),
                options.y + options.getMeasuredHeight());
        getLocationInWindow(tmpPos2);
        int left;
        int top;
        if (child.getParent() instanceof CellLayout) {
            // The child may not be laid out at its new cell yet, so the cell gives the place.
            CellLayout layout = (CellLayout) child.getParent();
            ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
            layout.cellToPoint(lp.cellX, lp.cellY, tmpPos);
            left = tmpPos[0];
            top = tmpPos[1];
            layout.getLocationInWindow(tmpPos);
        } else {
            left = 0;
            top = 0;
            child.getLocationInWindow(tmpPos);
        }
        left += tmpPos[0] - tmpPos2[0];
        top += tmpPos[1] - tmpPos2[1];
        Rect to = new Rect(left, top, left + from.width(), top + from.height());

        dropView = options;
        dropViewPos[0] = from.left;
        dropViewPos[1] = from.top;
        dropViewScale = 1.0f;
        dropViewAlpha = 1.0f;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(DROP_DURATION);
        anim.addUpdateListener(new DragAnimationUpdater(this, options, null,
                new DecelerateInterpolator(1.5f), from, to, 1.0f, 1.0f, 1.0f));
        anim.addListener(new AnimationEndListener(this, new FadeInRunnable(this, child, null), false));
        anim.addListener(new DragLayerAnimListener(this));
        runningAnimation = anim;
        anim.start();
    }

    /**
     * Fades the drop picture out where it is, then forgets it.
     */
    void fadeOutDropView() {
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        anim.addUpdateListener(new DragLayerUpdateListener(this));
        anim.addListener(new AnimationEndListener(this, null, false));
        anim.addListener(new DragLayerAnimListener(this));
        runningAnimation = anim;
        anim.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragController != null && dragController.isDragging()) {
            DragView options = dragController.getDragView();
            canvas.save();
            canvas.translate(options.x, options.y);
            options.drawPicture(canvas, 1.0f);
            canvas.restore();
        }
        if (dropView != null) {
            canvas.save();
            canvas.translate(dropViewPos[0], dropViewPos[1]);
            canvas.scale(dropViewScale, dropViewScale, dropView.getMeasuredWidth() / 2f,
                    dropView.getMeasuredHeight() / 2f);
            if (dropView instanceof DragView) {
                ((DragView) dropView).drawPicture(canvas, dropViewAlpha);
            } else {
                dropView.draw(canvas);
            }
            canvas.restore();
        }
    }
}
