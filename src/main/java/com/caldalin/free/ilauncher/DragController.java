/*
 * Events reach it through its intercept and touch methods: each records the latest point, and
 * while a drag runs a move steps the floating picture and target events, an up drops and ends, and
 * a cancel reports failure and ends. Drop targets are kept in registration order and searched from
 * the newest. startDrag needs a recorded touch first, because the offsets come from it.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs a drag: a floating picture of the view follows the finger through the DragLayer, and the
 * drop targets are told: onDragEnter when the drag comes onto a target, onDragOver on every
 * move over it, onDragExit on the previous target when the drag passes to another one
 * (hand-over, before the new one's onDragEnter), and on release acceptDrop then onDrop, which
 * places the item. The source
 * then gets onDragEnd(target view, success, dragInfo, options).
 */
class DragController {
    static final int DRAG_ACTION_MOVE = 0;

    /**
     * Width of the left and right edge zones that scroll the workspace, and the delay before.
     */
    private static final int SCROLL_ZONE = 20;
    private static final int SCROLL_DELAY = 600;

    private final Context context;
    /**
     * Created on the constructing thread, whose looper runs the delayed edge scroll.
     */
    private final Handler handler = new Handler();
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final DirectionRunnable scrollRunnable = new DirectionRunnable(this);
    private final Rect hitRect = new Rect();
    /**
     * Scratch array reused both for view screen locations and for the target-local drop point.
     */
    private final int[] location = new int[2];

    DragLayer dragLayer;
    /**
     * Told to scroll back (scrollLeft) or forward (scrollRight) while the drag rests at an edge.
     */
    DragScroller dragScroller;
    /**
     * 0 outside the edge zones, 1 while a scroll is pending.
     */
    int scrollState = 0;

    private IBinder windowToken;
    private boolean dragging;
    private View dragView;
    private DragSource dragSource;
    private Object dragInfo;
    private DragView options;
    private DropTarget lastTarget;
    /**
     * Touch point within the dragged view.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    private float lastX, lastY, lastRawX, lastRawY;

    DragController(Context context) {
        this.context = context;
    }

    void setWindowToken(IBinder token) {
        windowToken = token;
    }

    void addDropTarget(DropTarget target) {
        // A target is registered once however often it is added.
        if (!dropTargets.contains(target)) {
            dropTargets.add(target);
        }
    }

    void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    boolean isDragging() {
        return dragging;
    }

    DragView getDragView() {
        return options;
    }

    /**
     * The listener that now holds the dragged view and gets onDragEnd.
     */
    void resetDragSource(DragSource source) {
        dragSource = source;
    }

    void notifyDropCompleted(Workspace source) {
        resetDragSource(source);
    }

    /**
     * Starts a drag of v from the last touch point. v is hidden while its picture floats.
     */
    void startDrag(View v, DragSource source, Object info, int action, boolean flag) {
        // A second start while one drag runs is ignored.
        if (dragging) {
            return;
        }
        v.getLocationOnScreen(location);
        // Offsets are the last raw touch minus the view's screen position; a touch at raw (150,
        // 420) on a view at (100, 380) gives (50, 40).
        touchOffsetX = (int) lastRawX - location[0];
        touchOffsetY = (int) lastRawY - location[1];
        // At least 1x1, as createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        options = new DragView(context, b);
        options.x = (int) lastX - touchOffsetX;
        options.y = (int) lastY - touchOffsetY;
        dragView = v;
        dragSource = source;
        dragInfo = info;
        // When the source is itself a target it starts as the current one, so leaving it sends
        // onDragExit and staying on it sends no onDragEnter.
        lastTarget = source instanceof DropTarget ? (DropTarget) source : null;
        dragging = true;
        scrollState = 0;
        // Hidden while its picture floats; endDrag shows it again unless a drop animation owns the
        // picture.
        v.setVisibility(View.INVISIBLE);
        if (dragLayer != null) {
            dragLayer.invalidate();
        }
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        recordTouch(ev);
        // Once dragging, the whole gesture is taken from the children.
        return dragging;
    }

    boolean onTouchEvent(MotionEvent ev) {
        recordTouch(ev);
        if (!dragging) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            moveTo((int) ev.getRawX(), (int) ev.getRawY());
            break;
        case MotionEvent.ACTION_UP:
            // The final move brings target events up to the release point before drop asks for
            // acceptance.
            moveTo((int) ev.getRawX(), (int) ev.getRawY());
            drop((int) ev.getRawX(), (int) ev.getRawY());
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            if (dragSource != null) {
                // A cancelled gesture ends with no target and success false.
                dragSource.onDragEnd(null, false, dragInfo, options);
            }
            endDrag();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Keys are swallowed while a drag runs.
     */
    boolean dispatchKeyEvent(KeyEvent event) {
        return dragging;
    }

    private void recordTouch(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        lastRawX = ev.getRawX();
        lastRawY = ev.getRawY();
    }

    private void moveTo(int rawX, int rawY) {
        // The picture follows the local event point, while targets are hit-tested with raw screen
        // points.
        options.x = (int) lastX - touchOffsetX;
        options.y = (int) lastY - touchOffsetY;
        if (dragLayer != null) {
            dragLayer.invalidate();
        }
        final int[] local = location;
        DropTarget target = findDropTarget(rawX, rawY, local);
        if (target != null) {
            // Over no target nothing is sent and lastTarget stays as it was.
            if (target != lastTarget) {
                if (lastTarget != null) {
                    lastTarget.onDragExit(dragSource, local[0], local[1], touchOffsetX, touchOffsetY,
                            options, dragInfo, target);
                }
                target.onDragEnter(dragSource, local[0], local[1], touchOffsetX, touchOffsetY,
                        options, dragInfo);
                lastTarget = target;
            }
            // onDragOver reaches the current target on every move, including the move that entered
            // it.
            target.onDragOver(dragSource, local[0], local[1], touchOffsetX, touchOffsetY,
                    options, dragInfo);
        }
        // Resting near the left or right edge scrolls the workspace one screen after a delay.
        int width = dragLayer != null ? dragLayer.getWidth() : 0;
        int x = (int) lastX;
        // With width 480 and the 20-pixel zone, x below 20 scrolls back (direction 0) and x above
        // 460 forward (direction 1); with width 0 only the left zone works.
        if (x < SCROLL_ZONE || (width > 0 && x > width - SCROLL_ZONE)) {
            // Only the first move into an edge zone posts the scroll; further moves there leave
            // that pending post as it is.
            if (scrollState == 0) {
                scrollState = 1;
                scrollRunnable.setDirection(x < SCROLL_ZONE ? 0 : 1);
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        } else if (scrollState != 0) {
            scrollState = 0;
            // Leaving the zone before the delay cancels the scroll.
            handler.removeCallbacks(scrollRunnable);
        }
    }

    private void drop(int rawX, int rawY) {
        final int[] local = location;
        DropTarget target = findDropTarget(rawX, rawY, local);
        boolean success = false;
        if (target != null && target.acceptDrop(dragSource, local[0], local[1], touchOffsetX,
                touchOffsetY, options, dragInfo)) {
            target.onDrop(dragSource, local[0], local[1], touchOffsetX, touchOffsetY,
                    options, dragInfo);
            success = true;
        }
        // The source is told in every case; with no target the view passed is null.
        dragSource.onDragEnd((View) target, success, dragInfo, options);
    }

    private void endDrag() {
        dragging = false;
        scrollState = 0;
        // The pending edge scroll is removed so it cannot fire after release.
        handler.removeCallbacks(scrollRunnable);
        // A view that no drop animation is bringing back is shown at once.
        if (dragView != null && (dragLayer == null || dragLayer.dropView != options)) {
            dragView.setVisibility(View.VISIBLE);
        }
        dragView = null;
        dragSource = null;
        dragInfo = null;
        lastTarget = null;
        if (dragLayer != null) {
            dragLayer.invalidate();
        }
    }

    /**
     * The last registered target under the point wins; full targets (isFull) are passed
     * over. local receives the point in the target's coordinates.
     */
    private DropTarget findDropTarget(int rawX, int rawY, int[] local) {
        final Rect r = hitRect;
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            // Hidden targets, including those with a hidden ancestor, are skipped.
            if (!((View) target).isShown()) {
                continue;
            }
            target.getHitRect(r);
            target.getLocationOnScreen(local);
            // getHitRect is in the parent's coordinates; shifting by screen position minus left
            // and top moves it to screen coordinates, so left 10 and top 100 at screen (10, 175)
            // shift it by (0, 75).
            r.offset(local[0] - target.getLeft(), local[1] - target.getTop());
            if (r.contains(rawX, rawY) && !target.isFull(dragInfo)) {
                // Converts to target-local coordinates: raw (200, 300) on a target at screen (10,
                // 175) gives (190, 125).
                local[0] = rawX - local[0];
                local[1] = rawY - local[1];
                return target;
            }
        }
        return null;
    }
}
