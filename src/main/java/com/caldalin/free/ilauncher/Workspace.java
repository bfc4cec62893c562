/*
 * Pages of launcher items sit side by side in this abstract ViewGroup, which scrolls between them
 * horizontally and acts as both drag source and drop target for the icons on those pages.
 * onInterceptTouchEvent decides when a horizontal move becomes a scroll (touchState 1),
 * onTouchEvent then follows the finger, and on release snapToScreenAt picks a target page, stores
 * it in nextScreen and hands it to the subclass's animateToScreen; computeScroll advances the
 * Scroller and, once it stops, commits nextScreen into currentScreen. Drag callbacks share
 * dragInfo and a lazily built occupancy map, cellOccupancy, which every change of page or content
 * discards through clearOccupancy. Other methods place new apps in the first vacant cell, add
 * pages on demand, drop empty pages after edit mode, and save and restore the current page.
 */
package com.caldalin.free.ilauncher;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import com.caldalin.free.ios6.R;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class Workspace extends ViewGroup implements DragScroller, DragSource, DropTarget {
	private static final Boolean DEBUG_TOUCH = false;
	private static final Boolean DEBUG_DRAW =  false;
	private static final Boolean DEBUG_LAYOUT =  false;
	private static final float SCROLL_FRICTION = (float) (0.016 / Math.log(0.75));
	/**
	 * Used to set wallpaper scroll offsets and to forward taps on empty space to the wallpaper.
	 */
	private final WallpaperManager wallpaperManager;
    private boolean isFirstLayout = true;
    /**
     * Page shown at start and by showDefaultScreen; read from styled attribute index 0, defaulting
     * to 1.
     */
    private int defaultScreen;
    /**
     * Index of the page at rest; while an animation runs the target is in nextScreen, and
     * computeScroll copies it here when the Scroller stops.
     */
    protected int currentScreen;
    /**
     * Target page of a running snap, or -1 when none; dispatchDraw draws only the current page
     * while this is -1 and no finger scroll is active.
     */
    private int nextScreen = -1;
    private IconCache model;
    /**
     * Result buffer handed to findCellSlot and replaced with whatever findNearestArea returns; it
     * starts as null.
     */
    private int[] pendingCell = null;
    private int touchSlop;
    /**
     * Upper bound, in pixels per second, for the fling velocity computed on ACTION_UP.
     */
    private int maximumFlingVelocity;
    private ScreenIndicator screenIndicator;
    // 0: at rest, 1: scrolling
    private int touchState = 0;
    /**
     * Finger position of the last handled event; onTouchEvent takes its scroll delta from it.
     */
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Vacancy map of one page, built on demand by findCellSlot or acceptDrop and reused until
     * clearOccupancy releases it, so it must be cleared whenever the page or its content changes.
     */
    private CellInfo cellOccupancy = null;
    /**
     * Seconds, derived from System.nanoTime, of the last finger-driven scroll step.
     */
    private float lastScrollTime;
    /**
     * Scroll position tracked from finger moves, kept between 0 and the right edge of the last
     * page minus the view width; computeScroll compares it with the real scroll.
     */
    private float scrollBaseX;

    private int[] tmpLocation = new int[2];
    private int[] tmpCell = new int[2];
    /**
     * True from ACTION_DOWN until a move beyond touch slop, which clears it once and cancels the
     * current page's long press.
     */
    private boolean inputAllowed = true;
    /**
     * Pointer whose coordinates drive scrolling, or -1 when no gesture is tracked;
     * findPointerIndex returns a negative index for -1 and the move handlers then stop.
     */
    private int activePointerId = -1;

    Launcher launcher;
    DragController dragController;

    /**
     * Passed to the Scroller so page animations follow this interpolation.
     */
    protected ScrollInterpolator scrollInterpolator;

    /**
     * Strength, from 0 to 0.6, of the black layer dispatchDraw paints under the pages;
     * updateDimAmount derives it from the scroll position.
     */
    protected float dimAmount = 0.0f;
    protected Scroller mScroller;
    /**
     * Cell being dragged over or from this workspace; startDrag, onDragEnter and placeDragItem set
     * it, and onDrop clears it when the drag came from here.
     */
    private CellInfo dragInfo;
    private View.OnLongClickListener longClickListener;
    private VelocityTracker mVelocityTracker;
    /**
     * Is the Workspace in edit mode?
     */
    private boolean editMode = false;
    /**
     * In small mode touch scrolling is off, screen 0 holds cells, and onMeasure sizes the
     * workspace to its largest page.
     */
    private boolean smallMode;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attribute index 0 is read from the styled attributes, then the TypedArray is recycled
     * before initWorkspace sets up scrolling.
     */
    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wallpaperManager = WallpaperManager.getInstance(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Workspace,
                defStyle, 0);
        defaultScreen = a.getInt(0, 1);
        a.recycle();
        setHapticFeedbackEnabled(false);
        initWorkspace();
    }

    protected void initWorkspace() {
        Context context = getContext();
        scrollInterpolator = new ScrollInterpolator();
        mScroller = new Scroller(context, scrollInterpolator);
        currentScreen = defaultScreen;
        // A folder's grid leaves the screen recorded for the home screen alone.
        if (!(this instanceof FolderContent)) Launcher.setScreen(currentScreen);
        // The application context is cast to LauncherApplication to reach its shared icon cache.
        model = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        setChildrenDrawingCacheEnabled(true);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Touch slop decides in onInterceptTouchEvent when a finger move counts as a scroll.
        touchSlop = configuration.getScaledTouchSlop();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Each addView overload rejects any child that is not a CellLayout or SearchLayout; the many
     * casts of getChildAt elsewhere rely on this rule.
     */
    @Override
    public void addView(View child) {
        if (!(child instanceof CellLayout) && !(child instanceof SearchLayout)) {
            throw new IllegalArgumentException(
                    "A Workspace can only have CellLayout|SearchLayout children.");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (!(child instanceof CellLayout) && !(child instanceof SearchLayout)) {
            throw new IllegalArgumentException(
                    "A Workspace can only have CellLayout|SearchLayout children.");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (!(child instanceof CellLayout) && !(child instanceof SearchLayout)) {
            throw new IllegalArgumentException(
                    "A Workspace can only have CellLayout|SearchLayout children.");
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, LayoutParams params) {
        if (!(child instanceof CellLayout) && !(child instanceof SearchLayout)) {
            throw new IllegalArgumentException(
                    "A Workspace can only have CellLayout|SearchLayout children.");
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (!(child instanceof CellLayout) && !(child instanceof SearchLayout)) {
            throw new IllegalArgumentException(
                    "A Workspace can only have CellLayout|SearchLayout children.");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        computeScroll();
        if (dragController != null) {
            dragController.setWindowToken(getWindowToken());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean ret=true;
    	if(launcher.isWorkspaceLocked()||smallMode){
    		if(DEBUG_TOUCH) Log.d("EasyLauncher.Workspace","onTouchEvent() return false");
    		ret=false;
    		return ret;
    	}
    	launcher.hideMenu();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // A running page animation is stopped so the finger catches the page where it is.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }

            lastMotionX = ev.getX();
            activePointerId = ev.getPointerId(0);
            // touchState is already 1 here when onInterceptTouchEvent saw the Scroller still
            // running, so the neighbouring pages get drawing caches for the resumed scroll.
            if (touchState == 1) {
                enableDrawingCacheRange(currentScreen-1, currentScreen+1);
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (touchState == 1) {
                // Scroll to follow the motion event
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if(pointerIndex<0)break;
                final float x = ev.getX(pointerIndex);
                // A positive delta means the finger moved left and the pages scroll right; e.g.
                // lastMotionX 300 and x 280 give deltaX 20.
                final float deltaX = lastMotionX - x;
                lastMotionX = x;

                if (deltaX < 0) {
                    // scrollBaseX never drops below 0: with scrollBaseX 10 and deltaX -30 it adds
                    // max(-10, -30) = -10 and ends at 0.
                    if (scrollBaseX > 0) {
                        scrollBaseX += Math.max(-scrollBaseX, deltaX);
                        lastScrollTime = System.nanoTime() / 1000000000.0f;
                        // Moves of 2 pixels or less do not force a redraw.
                        if (deltaX < -2) {
                            invalidate();
                        }
                    }
                } else if (deltaX > 0) {
                    // Room left before the last page's right edge; e.g. three 480-pixel pages end
                    // at 1440, so with scrollBaseX 900 and width 480 only 60 pixels remain.
                    final float availableToScroll =
                            getChildAt(getChildCount() - 1).getRight() -
                            scrollBaseX - getWidth();
                    if (availableToScroll > 0) {
                        scrollBaseX += Math.min(availableToScroll, deltaX);
                        lastScrollTime = System.nanoTime() / 1000000000.0f;
                        if (deltaX > 2) {
                            invalidate();
                        }
                    }
                }

                // The real scroll follows the raw delta unless edit mode forbids moving left near
                // the start.
                if (deltaX != 0 && canScrollBy(deltaX)) {
                    scrollBy((int) deltaX, 0);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
            if (touchState == 1) {
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second, capped at the scaled maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);

                final int velocityX = (int) velocityTracker.getXVelocity(activePointerId);
                final int screenWidth = getWidth();
                // Page nearest to the scroll position, by rounding; e.g. scroll 700 and width 480
                // give (700 + 240) / 480 = 1, and scrolledPos 1.458.
                final int whichScreen = (mScrollX + (screenWidth / 2)) / screenWidth;
                final float scrolledPos = (float) mScrollX / screenWidth;

                // A fast rightward fling goes back one page unless rounding already points further
                // back; e.g. current 2, scroll 900, width 480: whichScreen is 2, scrolledPos 1.875
                // is below it, so min(2, 1) snaps to page 1.
                if (velocityX > 500 && currentScreen > 0) {
                    snapToScreenAt(Math.min(whichScreen, scrolledPos < whichScreen ?
                            currentScreen - 1 : currentScreen), velocityX, true);
                } else if (velocityX < -500 && currentScreen < getChildCount() - 1) {
                    snapToScreenAt(Math.max(whichScreen, scrolledPos > whichScreen ?
                            currentScreen + 1 : currentScreen), velocityX, true);
                } else {
                    // Slow releases snap to the nearest page without a settle.
                    snapToScreenAt(whichScreen, 0, false);
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
            }

            // Every release ends the gesture, whether or not it was a scroll.
            touchState = 0;
            activePointerId = -1;
            break;
        case MotionEvent.ACTION_CANCEL:
        	touchState = 0;
            activePointerId = -1;
            break;
        default:
            break;
        }

        return ret;
    }

    /**
     * Clamps the target into the page range, turning 0 into 1 in edit mode (with one page the
     * clamp still yields 0), then drops the cached occupancy, caches the pages between current and
     * target, records nextScreen and starts the subclass animation.
     */
    private void snapToScreenAt(int whichScreen, int velocity, boolean settle) {
    	final Workspace workspace=this;
        whichScreen = Math.max(0, Math.min(isAllowedScreen(whichScreen)?whichScreen:1, getChildCount() - 1));

        workspace.clearOccupancy();
        
        enableDrawingCacheRange(currentScreen, whichScreen);
        nextScreen = whichScreen;

        // Focus held inside the page being left is cleared so it does not stay on an off-screen
        // page.
        View focusContainer = getFocusedChild();
        if (focusContainer != null && whichScreen != currentScreen &&
                focusContainer == getChildAt(currentScreen)) {
            focusContainer.clearFocus();
        }

        animateToScreen(whichScreen, velocity, settle);
    }

    /**
     * In edit mode page 0 cannot be a snap target.
     */
    private boolean isAllowedScreen(int screenNo) {
        return !editMode || screenNo != 0;
    }

    protected abstract void animateToScreen(int whichScreen, int velocity,
            boolean settle);

    /**
     * Returns false only in edit mode for a leftward step (negative delta) while the scroll is at
     * most 320; e.g. scroll 300 and delta -10 block the step.
     */
    private boolean canScrollBy(float delta) {
        return !editMode || (mScrollX > 320 || !(delta < 0.0f));
    }

    private int[] findCellSlot(int cellX, int cellY, int spanX,
            int spanY, View dragView, CellLayout cellLayout, int[] result) {
        // The occupancy is computed once per drop position, leaving out dragView's own cells, and
        // reused until clearOccupancy.
        if (cellOccupancy == null) {
            cellOccupancy = cellLayout.computeVacancies(null, dragView);
        }

        return cellLayout.findNearestArea(cellX, cellY, spanX, spanY, cellOccupancy, result);
    }
    private void clearOccupancy() {
        if (cellOccupancy != null) {
            // Cells are released before the reference is dropped, so the next user builds a fresh
            // map.
            cellOccupancy.releaseCells();
            cellOccupancy = null;
        }
    }
    
    /**
     * Appends the item at the end of the page's children.
     */
    private void placeItem(int cellX, int cellY, Object args, CellLayout cellLayout,
                DragView options) {
        placeItemAt(cellX, cellY, args, cellLayout, false, options);
    }
    private void placeItemAt(int targetX, int targetY, Object args, CellLayout cellLayout, boolean addToFront, DragView options) {
        final Workspace workspace=this;
    	final CellInfo cellInfo = (CellInfo) args;
        // args must be a CellInfo whose cellView is an AppIcon with ItemLayoutParams, given the
        // casts below.
        final View cell = cellInfo.cellView;

        // A view can have only one parent, so it is detached before being added to cellLayout.
        if (cell != null && cell.getParent() != null) {
            ((ViewGroup) cell.getParent()).removeView(cell);
        }

        // Index 0 puts the view first among the page's children; -1 appends it.
        cellLayout.addView(cell, addToFront ? 0 : -1);
        cell.setHapticFeedbackEnabled(false);
        cell.setOnLongClickListener(longClickListener);

        AppIcon icon = (AppIcon) cell;
        // Folder icons whose bubble text accepts drops become drop targets of the drag controller.
        if (icon.isFolderIcon() && icon.getBubbleText() instanceof DropTarget) {
            dragController.addDropTarget((DropTarget) icon.getBubbleText());
        }

        // Placement always looks for a 1x1 area nearest to the target point.
        pendingCell = workspace.findCellSlot(targetX, targetY, 1, 1, cell, cellLayout,
                pendingCell);

        final ItemLayoutParams lp = (ItemLayoutParams) cell.getLayoutParams();
        lp.cellX = pendingCell[0];
        lp.cellY = pendingCell[1];

        ItemInfo info = (ItemInfo) cell.getTag();
        info.container = workspace.getDesktopContainerId();
        // The item is recorded on the current page and the desktop container.
        info.screen = currentScreen;

        cellLayout.relocate(cell, pendingCell);

        if (dragInfo != null && options != null) {
            // The drag layer's finishing step runs only on API level 11 and above, and only when
            // both a drag and a drag view exist.
            if (Build.VERSION.SDK_INT >= 11) {
                launcher.getDragLayer().finishDrag(options, dragInfo.cellView);
            }
        }
    }
    public void moveItemToNextScreen(CellLayout cellLayout, int[] result) {
        // Uses the following page, appending a new one when cellLayout is last.
        final int index = indexOfChild(cellLayout) + 1;
        CellLayout nextLayout;
        if (index == getChildCount()) {
            nextLayout = addScreens(1);
        } else {
            nextLayout = (CellLayout) getChildAt(index);
        }

        // The view returned by findLastChild moves to cell (0, 0) of the next page; the cached
        // occupancy is dropped because this page changed.
        final View view = cellLayout.findLastChild(result, null);

        cellLayout.removeView(view);
        clearOccupancy();

        nextLayout.addViewAtCell(view, new int[]{0, 0});
    }
    /**
     * Check if the dragged item fits on the current page.
     * 
     * @return True if a vacant area was found.
     */
    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView options, Object data) {
        final CellLayout currentLayout = getCurrentCellLayout();
        // The search page (screen 0 outside small mode) has no cells to drop on.
        if (currentLayout == null) {
            return false;
        }
        final CellInfo columnInfo = this.dragInfo;
        // Without a recorded drag the item is treated as 1x1.
        final int spanX = columnInfo == null ? 1 : columnInfo.spanX;
        final int spanY = columnInfo == null ? 1 : columnInfo.spanY;

        final boolean found;
        // The page's lock guards the vacancy computation; the result stays in cellOccupancy, so a
        // following findCellSlot in onDrop reuses it.
        synchronized (currentLayout.lock) {
            cellOccupancy = currentLayout.computeVacancies(null,
                    columnInfo != null ? columnInfo.cellView : null);
            found = cellOccupancy.findVacantCellRelease(tmpCell, spanX, spanY, false);

            // With no room the page abandons its pending move and push of items.
            if (!found) {
                currentLayout.cancelMove();
                currentLayout.cancelPush();
            }
        }

        return found;
    }

    public void setSmallMode(boolean b) {
        // Entering small mode jumps to page 0; setCurrentScreen then skips Launcher.setScreen
        // because smallMode is already set.
        smallMode = b;
        if (smallMode) {
            setCurrentScreen(0);
        }
    }

	/**
	 * The horizontal wallpaper offset is always the middle, 0.5.
	 */
	public float getDefaultWallpaperOffset() {
        return 0.5f;
	}

    /**
     * Only starts the animation; currentScreen changes when computeScroll sees it end.
     */
    void scrollToScreen(int screenNo) {
        snapToScreenAt(screenNo, 0, false);
    }

    int indexOfScreen(CellLayout screen) {
        return indexOfChild(screen);
    }
    /**
     * While animating, the target page counts as current; e.g. during a snap from 2 to 0 this
     * returns null, because page 0 outside small mode is the search page.
     */
    private CellLayout getCurrentCellLayout() {
        int index = currentScreen;
        if (!mScroller.isFinished()) {
            index = nextScreen;
        }
        boolean onWallpaperOnly = !smallMode && index == 0;

        return onWallpaperOnly ? null : (CellLayout) getChildAt(index);
    }
    /**
     * The index is clamped (e.g. 9 with four pages gives 3) and currentScreen is set at once,
     * ahead of the animation that computeScroll later commits again.
     */
    void setCurrentScreen(int currentScreen) {
        clearOccupancy();
        final int newScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        scrollToScreen(newScreen);

        this.currentScreen = newScreen;

        if (!smallMode) {
            Launcher.setScreen(this.currentScreen);
        }
    }

    void enterEditMode() {
        // The last child is cast to CellLayout; a page is appended when fewer than 16 exist and
        // the last one holds items, so there is an empty page to drop onto.
        int childCount = getChildCount();
        CellLayout vacant = (CellLayout) getChildAt(childCount - 1);
        if (childCount < 16 && !vacant.isEmpty()) {
            addScreens(1);
        }
        editMode = true;
        // Only the current page enters edit mode now; computeScroll widens this to its neighbours
        // on later frames.
        updateCacheRange(currentScreen, currentScreen);
    }

    void exitEditMode(boolean animate) {
        // Every page leaves edit mode and stops drawing children from cache.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof CellLayout) {
                CellLayout layout = (CellLayout) getChildAt(i);
                layout.exitEditMode(animate);
                layout.setChildrenDrawnWithCacheEnabled(false);
            }
        }
        // editMode is cleared before empty pages go, so the scrolls inside removeEmptyScreens may
        // target page 0.
        editMode = false;
        removeEmptyScreens();
    }

    /**
     * Returns the index of the page that is the child's direct parent, or -1 for null or a view
     * not placed on a page.
     */
    public int getScreenIndex(View child) {
        if (child != null) {
            final ViewParent parent = child.getParent();
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (parent == getChildAt(i)) {
                    return i;
                }
            }
        }
        return -1;
    }
	@Override
	public boolean isFull(Object dragInfo) {
		// The workspace never reports itself full; acceptDrop decides whether an item fits.
		return false;
	}
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView options, Object data) {
        // The drop page is the animation target while a snap runs.
        final CellLayout cellLayout = getCurrentCellLayout();

        // Items from other sources go through placeItem; items dragged from here keep their span
        // and may change page.
        if (source != this) {
            placeItem(x - xOffset, y - yOffset, data, cellLayout, options);
        } else {
            if (dragInfo != null) {
                final View cell = dragInfo.cellView;
                final int index = mScroller.isFinished() ? currentScreen :
                        nextScreen;
                // When the drop page differs from the page the drag started on, the view moves to
                // the drop page and every page's reorder state is cleared.
                if (index != dragInfo.screen) {
                    final CellLayout originalCellLayout = (CellLayout) getChildAt(
                            dragInfo.screen);
                    originalCellLayout.removeView(cell);
                    cellLayout.addView(cell);
                    refreshAllCells();
                }
                // Reuses the occupancy map left by acceptDrop unless something cleared it since.
                pendingCell = findCellSlot(x - xOffset, y - yOffset,
                        dragInfo.spanX, dragInfo.spanY, cell, cellLayout, pendingCell);

                final ItemLayoutParams lp =
                        (ItemLayoutParams) cell.getLayoutParams();
                lp.cellX = pendingCell[0];
                lp.cellY = pendingCell[1];

                ItemInfo info = (ItemInfo) cell.getTag();
                info.container = getDesktopContainerId();
                info.screen = index;

                cellLayout.relocate(cell, pendingCell);

                AppIcon icon = (AppIcon) cell;
                if (icon.isFolderIcon() && icon.getBubbleText() instanceof DropTarget) {
                    dragController.addDropTarget((DropTarget) icon.getBubbleText());
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    launcher.getDragLayer().finishDrag(options, cell);
                }
            }
            // The drag is finished after this, so a later onDrop no longer sees it.
            dragInfo = null;
        }
    }
	protected abstract void drawScreens(Canvas canvas) ;
    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView options, Object data) {
    	// Each drag-enter discards the cached occupancy and records the current screen as the
    	// drag's screen.
    	clearOccupancy();
        this.dragInfo = (CellInfo) data;
        this.dragInfo.screen = currentScreen;

    }
	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView options, Object data, DropTarget dropTarget) {
        // Runs only for a drag that entered here; the view leaves the page recorded in
        // dragInfo.screen.
        final Workspace workspace = this;
        if (workspace.dragInfo != null) {
        	workspace.clearOccupancy();
        	CellInfo info = workspace.dragInfo;
        	CellLayout cellLayout = (CellLayout) workspace.getChildAt(info.screen);
            cellLayout.removeView(info.cellView);
            cellLayout.resetDropState();
            // -1 for both coordinates marks the item as having no cell, in the CellInfo and in its
            // layout params alike.
            info.cellX = -1;
            info.cellY = -1;
            ItemLayoutParams lp = (ItemLayoutParams) info.cellView.getLayoutParams();
            lp.cellX = -1;
            lp.cellY = -1;

            info.cellIndex = workspace.currentScreen;

            // The controller is told the drop ended with this workspace as the drop target.
            dragController.notifyDropCompleted(workspace);

            // Unless the item went into a folder icon, the page reorders its views and abandons
            // its push.
            if (!(dropTarget instanceof FolderIcon)) {
                cellLayout.reorderView(info == null ? null : info.cellView);
                cellLayout.cancelPush();
            }

            // A folder's content view also notifies the launcher that its content changed.
            if (workspace instanceof FolderContent) {
                launcher.onFolderContentDrop();
            }
        }
	}
    /**
     * On the search page there is no CellLayout, so the height comes from the cell height
     * dimension resource.
     */
    public int getCellHeight() {
        CellLayout layout = getCurrentCellLayout();
        if (layout == null) {
            return mContext.getResources().getDimensionPixelSize(com.caldalin.free.ios6.R.dimen.workspace_cell_height);
        } else {
            return layout.getCellHeight();
        }
    }
    
    /**
     * Rows come from the first CellLayout found, or 0 when there is none; getColumnCount works the
     * same way.
     */
    public int getRowCount() {
        int count = getChildCount();
        int rows = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof CellLayout) {
            	CellLayout layout=(CellLayout) getChildAt(i);
                rows = layout.getCountY();
                break;
            }
        }
        return rows;
    }

    public int getColumnCount() {
        int count = getChildCount();
        int columns = 0;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof CellLayout) {
            	CellLayout layout=(CellLayout) getChildAt(i);
                columns = layout.getCountX();
                break;
            }
        }
        return columns;
    }
	/**
	 * The launcher is stored first because addScreens below uses it; onTouchEvent and onMeasure
	 * also dereference it.
	 */
	public void attachLauncher(Launcher launcher) {
		this.launcher=launcher;
		 int count = getChildCount();
	        boolean notify = false;
	        for (int i = 0; i < count; i++) {
	            // Each existing page gets the launcher and a fixed layout; with no CellLayout at
	            // all one page is appended.
	            if (getChildAt(i) instanceof CellLayout) {
	            	CellLayout cellLayout=(CellLayout) getChildAt(i);
	            	cellLayout.setLauncher(launcher);
	            	cellLayout.setFixedLayout(true);
	                notify = true;
	            }
	        }

	        if (!notify) {
	            addScreens(1);
	        }
	}
    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }
    void updateCacheRange(int start, int end) {
    	// Reversed bounds are swapped, then clamped to the page range; e.g. (-1, 1) on a four-page
    	// workspace becomes (0, 1).
    	if(start>end){
    		int temp=start;
    		start=end;
    		end=temp;
    	}
        int count = getChildCount();

        start = Math.max(start, 0);
        end = Math.min(end, count - 1);
        for (int i = 0; i < count; i++) {
        	if(getChildAt(i) instanceof CellLayout){
       
	            CellLayout layout = (CellLayout) getChildAt(i);
	            // Inside the range, pages enter edit mode with cached drawing when editMode is on;
	            // every other page leaves edit mode without animation.
	            if (i >= start && i <= end) {
	                if (editMode) {
	                	layout.enterEditMode();
	                	layout.setChildrenDrawnWithCacheEnabled(true);
	                } else {
	                	layout.exitEditMode(false);
	                }
	            } else {
	            	layout.exitEditMode(false);
	            }
        	}
        }
    }
    void enableDrawingCacheRange(int start, int end) {
    	// Same swap and clamp as updateCacheRange; e.g. current page 0 turns (-1, 1) into pages 0
    	// and 1, which then draw their children from cache.
    	if(start>end){
    		int temp=start;
    		start=end;
    		end=temp;
    	}
        int count = getChildCount();

        start = Math.max(start, 0);
        end = Math.min(end, count - 1);

        for (int i = start; i <= end; i++) {
        	if(getChildAt(i) instanceof SearchLayout){
        		SearchLayout layout = (SearchLayout) getChildAt(i);
        		layout.setChildrenDrawnWithCacheEnabled(true);
        	}else{
                CellLayout layout = (CellLayout) getChildAt(i);
                layout.setChildrenDrawnWithCacheEnabled(true);
        	}
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dim layer is painted before the children so it lies beneath them; e.g. dimAmount 0.6
        // gives alpha (int)(0.6 * 255) = 153.
        if (dimAmount > 0 && !smallMode) {
            final int alpha = (int) (dimAmount * 255);
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        }
        // Only the current screen needs drawing while not scrolling and not changing screens
        final boolean fastDraw =
                touchState != 1 && nextScreen == -1;
        if (fastDraw) {
        	if(DEBUG_DRAW)Log.d("EasyLauncher.Workspace","dispatchDraw fastDraw mCurrentScreen:"+currentScreen);
        	if(DEBUG_DRAW)Log.d("EasyLauncher.Workspace","dispatchDraw fastDraw child:"+getChildAt(currentScreen));
        	if(DEBUG_DRAW)Log.d("EasyLauncher.Workspace","dispatchDraw l:"+getChildAt(currentScreen).getLeft()+" t:"+getChildAt(currentScreen).getTop());
        	if(DEBUG_DRAW)Log.d("EasyLauncher.Workspace","dispatchDraw r:"+getChildAt(currentScreen).getRight()+" b:"+getChildAt(currentScreen).getBottom());
        	if(DEBUG_DRAW)Log.d("EasyLauncher.Workspace","dispatchDraw scrollx:"+getChildAt(currentScreen).getScrollX()+" scrollY:"+getChildAt(currentScreen).getScrollY());
            drawChild(canvas, getChildAt(currentScreen), getDrawingTime());
        } else {
        	if(DEBUG_DRAW)Log.d("EasyLauncher.Workspace","dispatchDraw normal draw mCurrentScreen:"+currentScreen);
            // Subclasses draw the pages while a scroll or snap is in progress.
            drawScreens(canvas);
        }
        
    }

    void addViewToScreen(View child, int screen, int x, int y, int spanX, int spanY,
            boolean insert) {
        // Indices outside 0 to 15 are logged and the child is dropped.
        if (screen < 0 || screen >= 16) {
            Log.e("EasyLauncher.Workspace", "The screen must be >= 0 and < 16"
                + " (was " + screen + "); skipping child");
            return;
        }
        final int count = getChildCount();
        // Missing pages are created up to the requested one; e.g. three pages and screen 5 add 5 -
        // 3 + 1 = 3 pages.
        if (screen >= count) {
            addScreens(screen - count + 1);
        }
        clearOccupancy();

        // Screen 0 only takes children in small mode
        if (smallMode || screen >= 1) {
        	CellLayout page = (CellLayout) getChildAt(screen);
            ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
            // Existing layout params are reused with the new cell and span; otherwise new ones are
            // made.
            if (lp == null) {
                lp = new ItemLayoutParams(x, y, spanX, spanY);
            } else {
                lp.cellX = x;
                lp.cellY = y;
                lp.spanX = spanX;
                lp.spanY = spanY;
            }
            page.addView(child, insert ? 0 : -1, lp);

            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(longClickListener);
            // The child must be an AppIcon; folder icons with droppable bubble text become drop
            // targets.
            if (((AppIcon) child).isFolderIcon() && ((AppIcon) child).getBubbleText() instanceof DropTarget) {
            	dragController
                        .addDropTarget((DropTarget)((AppIcon) child).getBubbleText());
            }

            // Items added during edit mode start wobbling like the rest of the page.
            if (editMode) {
                page.startWobble(child);
            }
        }
    }
    void addViewToCurrentScreen(View child, int cellX, int cellY, int spanX,
            int spanY, boolean insert) {
        addViewToScreen(child, currentScreen, cellX, cellY, spanX, spanY, insert);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Visible pages are placed edge to edge from x = 0, each at its measured width; e.g. three
        // 480-pixel pages start at 0, 480 and 960, and GONE pages take no space.
        int childLeft = 0;
        final int count = getChildCount();
        if(DEBUG_LAYOUT)Log.d("EasyLauncher.Workspace","onLayout() count: "+count);
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                if(DEBUG_LAYOUT)Log.d("EasyLauncher.Workspace","onLayout() i:"+i
                		+" child:"+child
                		+" w:"+childWidth
                		+" h:"+childHeight);
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Outside small mode both dimensions must be EXACTLY; otherwise measuring fails with an
        // exception.
        if (widthMode != MeasureSpec.EXACTLY && !smallMode) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && !smallMode) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        // The children get the workspace height minus the dock
        final int height=MeasureSpec.getSize(heightMeasureSpec)-launcher.getDockHeight();
            
        // The pages keep the incoming height mode; e.g. 800 pixels with a 100-pixel dock measure
        // pages at 700.
        final int heightSpec = MeasureSpec.makeMeasureSpec(height,heightMode);

        final int count = getChildCount();
        if(DEBUG_LAYOUT)Log.d("EasyLauncher.Workspace","onMeasure() height:"+height+" width:"+widthSize+" count:"+count);
        int wMax=0;
        int hMax=0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // In small mode each page is switched to fixed layout before it is measured.
            if (smallMode&&(child instanceof CellLayout)) {
                ((CellLayout) child).setFixedLayout(smallMode);
            }
            child.measure(widthMeasureSpec, heightSpec);
            wMax=wMax>child.getMeasuredWidth()?wMax:child.getMeasuredWidth();
            hMax=hMax>child.getMeasuredHeight()?hMax:child.getMeasuredHeight();
        }
        
        if (smallMode) {
        	if(DEBUG_LAYOUT)Log.d("EasyLauncher.Workspace","onMeasure() got maxWidth:"+wMax+" maxHeight:"+hMax);
            // In small mode the workspace takes the width and height of its largest page.
            setMeasuredDimension(wMax, hMax);
        }

        // On the first measure, and again after a state restore sets isFirstLayout, the view jumps
        // to the current page without showing the scrollbar.
        if (isFirstLayout) {
        	if(DEBUG_LAYOUT)Log.d("EasyLauncher.Workspace","onMeasure First layout");
        	setHorizontalScrollBarEnabled(false);
            scrollTo(currentScreen * widthSize, 0);
            setHorizontalScrollBarEnabled(true);
            if (!smallMode) {
                updateWallpaperOffset();
            }
            isFirstLayout = false;
        }
    }

    public void updateWallpaperOffset() {
        // Without a window token the wallpaper cannot be addressed, so nothing is set.
        if (getWindowToken() == null) return;
        // One step per page gap; e.g. five pages give steps of 1/4 = 0.25.
        wallpaperManager.setWallpaperOffsetSteps(1.0f / (getChildCount() - 1), 0.0f);
        wallpaperManager.setWallpaperOffsets(getWindowToken(),0.5f,0.0f);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        FolderView currFullscreenWidget = getCurrentFullscreenWidget();
        // A fullscreen widget on the current page takes the focus.
        if (currFullscreenWidget != null) {
            return currFullscreenWidget.requestFocus(direction, previouslyFocusedRect);
        } else {
            int focusablePage;
            // While a snap runs the target page receives focus; this branch always reports false.
            if (nextScreen != -1) {
                focusablePage = nextScreen;
            } else {
                focusablePage = currentScreen;
            }
            View v = getChildAt(focusablePage);
            if (v != null) {
                v.requestFocus(direction, previouslyFocusedRect);
            }
        }
        return false;
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        boolean moved = false;
        // D-pad left and right page through the pages; at either end the move goes to the
        // superclass.
        if (direction == View.FOCUS_LEFT) {
            if (getCurrentScreen() > 0) {
                scrollToScreen(getCurrentScreen() - 1);
                moved = true;
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (getCurrentScreen() < getChildCount() - 1) {
                scrollToScreen(getCurrentScreen() + 1);
                moved = true;
            }
        }

        if (!moved) {
            return super.dispatchUnhandledMove(focused, direction);
        }

        return true;
    }

    void removeEmptyScreens() {
        int childCount = getChildCount();
        // The loop runs from the last page down, so removing a page does not shift pages still to
        // be checked.
        for (int i = childCount - 1; i >= 0; i--) {
        	if(getChildAt(i) instanceof CellLayout){
                final CellLayout cellLayout = (CellLayout) getChildAt(i);
                if (cellLayout.isEmpty()) {
                    // An empty current page is scrolled away from before it is removed.
                    if (i == currentScreen) {
                        scrollToScreen(i - 1);
                    }
                    removeView(cellLayout);
                    // The pages after it move down one, the current one with them.
                    if (i < currentScreen) {
                        setCurrentScreen(currentScreen - 1);
                    }
                }
        	}
            
        }
        // The pages after a removed one move down: their index and their items' screen follow.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout && ((CellLayout) getChildAt(i)).screenIndex != i) {
                final CellLayout cellLayout = (CellLayout) getChildAt(i);
                // Both the page's index and its touch state's screen take the new position, and
                // each item is queued for saving with it; the save then runs once per renumbered
                // page.
                cellLayout.screenIndex = cellLayout.touchState.screen = i;
                for (int j = 0; j < cellLayout.getChildCount(); j++) {
                    ((ItemInfo) cellLayout.getChildAt(j).getTag()).screen = i;
                    launcher.modelWriter.addPendingView(cellLayout.getChildAt(j));
                }
                launcher.modelWriter.save();
            }
        }
        if (screenIndicator != null) {
        	screenIndicator.setScreenCount(getChildCount());
        }
    }

    /**
     * Clears each page's reorder state; refreshAllCells does the same.
     */
    void resetCellLayouts() {
        for (int i = 0; i < getChildCount(); i++) {
        	if(getChildAt(i) instanceof CellLayout){
	            final CellLayout cellLayout = (CellLayout) getChildAt(i);
	            cellLayout.clearReorder();
        	}
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        WorkspaceSavedState savedState = (WorkspaceSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // -1 means no page was saved; isFirstLayout makes the next onMeasure scroll to the
        // restored page.
        if (savedState.currentScreen != -1) {
            currentScreen = savedState.currentScreen;
            isFirstLayout = true;
            // The launcher's recorded page is updated only when an indicator is attached.
            if (screenIndicator != null) {
                screenIndicator.setLevel(currentScreen);
                Launcher.setScreen(currentScreen);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        WorkspaceSavedState state = new WorkspaceSavedState(superState);
        state.currentScreen = currentScreen;
        return state;
    }
    
	
    public boolean isInputAllowed() {
        return inputAllowed;
    }

    public void setInputAllowed(boolean allowed) {
        this.inputAllowed = allowed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	boolean intercept = true;
    	boolean isHide=launcher.isWorkspaceLocked();
    	if(DEBUG_TOUCH)Log.d("EasyLauncher.Workspace","onInterceptTouchEvent in");
    	if(isHide||smallMode){
    		if(DEBUG_TOUCH)Log.d("EasyLauncher.Workspace","onInterceptTouchEvent return false");
    		intercept = false;
    		return intercept;
    	}
        final int action = ev.getAction();

        if(DEBUG_TOUCH)Log.d("EasyLauncher.Workspace","onInterceptTouchEvent action:"+action);
        // Once a scroll is under way, moves are taken at once without further tracking.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
        	if(DEBUG_TOUCH)Log.d("EasyLauncher.Workspace","onInterceptTouchEvent return true");
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(ev);

        switch (action &  MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE: {
        	if(smallMode)return false;
            final int pointerIndex = ev.findPointerIndex(activePointerId);
            if(pointerIndex<0)break;
            // Scroll if we moved enough
            final float x = ev.getX(pointerIndex);
            final float y = ev.getY(pointerIndex);
            // Distances are from the ACTION_DOWN point; only a horizontal distance beyond touch
            // slop starts a scroll, while a vertical one only cancels the long press.
            final int xDiff = (int) Math.abs(x - lastMotionX);
            final int yDiff = (int) Math.abs(y - lastMotionY);

            final boolean xMoved = xDiff > touchSlop;
            boolean yMoved = yDiff > touchSlop;

            if (xMoved || yMoved) {

                if (xMoved) {
                    touchState = 1;
                    lastMotionX = x;
                    // The tracked scroll starts from the real scroll, and pages next to the
                    // current one get drawing caches.
                    scrollBaseX = mScrollX;
                    lastScrollTime = System.nanoTime() / 1000000000.0f;
                    enableDrawingCacheRange(currentScreen-1, currentScreen+1);
                }
                if (inputAllowed) {
                    inputAllowed = false;
                    final View currentScreen = getChildAt(this.currentScreen);
                    currentScreen.cancelLongPress();
                }
            }
            break;
        }

        case MotionEvent.ACTION_DOWN: {
            final float x = ev.getX();
            final float y = ev.getY();
            // Remember location of down touch
            lastMotionX = x;
            lastMotionY = y;
            activePointerId = ev.getPointerId(0);
            inputAllowed = true;
            
            // A touch that lands during a running animation starts in the scrolling state, so the
            // finger catches the moving pages.
            touchState = mScroller.isFinished() ? 0 : 1;
            break;
        }

        case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
	            // A tap that ended without scrolling and hit no cell on a CellLayout page goes to
	            // the wallpaper as a tap command, in screen coordinates.
	            if (touchState != 1) {
	                if (getChildAt(currentScreen) instanceof CellLayout) {
	                	CellLayout cellLayout=(CellLayout) getChildAt(currentScreen);
	                    if (!cellLayout.isTouchHit()) {
	                    	getLocationOnScreen(tmpLocation);
	                        final int pointerIndex = ev.findPointerIndex(activePointerId);
	                        if(pointerIndex<0)break;
	                        wallpaperManager.sendWallpaperCommand(getWindowToken(),
	                                "android.wallpaper.tap",
	                                tmpLocation[0] + (int) ev.getX(pointerIndex),
	                                tmpLocation[1] + (int) ev.getY(pointerIndex), 0, null);
	                    }
	                }
	            }
            // Caches are dropped and tracking state is reset for the next gesture.
            disableChildDrawingCache();
            touchState = 0;
            activePointerId = -1;
            inputAllowed = false;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            break;
            default:
                break;
        }
        if(DEBUG_TOUCH)Log.d("EasyLauncher.Workspace","onInterceptTouchEvent return mTouchState:"+touchState);
        // Only an active scroll takes the events from the children.
        intercept = touchState != 0;

        return intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	 // On a locked workspace ACTION_DOWN is refused, so the rest of that gesture is not
    	 // delivered here.
    	 if (ev.getAction() == MotionEvent.ACTION_DOWN && launcher.isWorkspaceLocked()) {
             return false;
         }

         return super.dispatchTouchEvent(ev);
    }

    @Override
    public void focusableViewAvailable(View focused) {
        // Walks up from the view; only views inside the current page are reported upward, and the
        // walk stops at this workspace or at a parent that is not a View.
        View current = getChildAt(currentScreen);
        View v = focused;
        while (true) {
            if (v == current) {
                super.focusableViewAvailable(focused);
                return;
            }
            if (v == this) {
                return;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) v.getParent();
            } else {
                return;
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // A fullscreen widget takes all focusables; otherwise the current page and the neighbour
        // in the move direction add theirs.
        FolderView widget = getCurrentFullscreenWidget();
        if (widget == null) {
        	View current = getChildAt(currentScreen);
            if (current != null) {
                current.addFocusables(views, direction);
            }
            if (direction == View.FOCUS_LEFT) {
                if (currentScreen > 0 && getChildAt(currentScreen - 1) != null) {
                    getChildAt(currentScreen - 1).addFocusables(views, direction);
                }
            } else if (direction == View.FOCUS_RIGHT) {
                if (currentScreen < getChildCount() - 1 &&
                        getChildAt(currentScreen + 1) != null) {
                    getChildAt(currentScreen + 1).addFocusables(views, direction);
                }
            }
        } else {
            widget.addFocusables(views, direction);
        }
    }

    /**
     * The dragged cell's coordinates become a point on its page, and the item is placed nearest to
     * it; the null drag view skips the drag layer's finishing step.
     */
    void addItemAtDragPosition(ShortcutInfo shortcutInfo, CellInfo dragInfo, boolean insertAtFirst) {
	    final CellLayout cellLayout = (CellLayout) getChildAt(dragInfo.screen);
	    int[] result = new int[2];
	    cellLayout.cellToPoint(dragInfo.cellX, dragInfo.cellY, result);
	    placeItemAt(result[0], result[1], shortcutInfo, cellLayout, insertAtFirst, null);
	}
	void startDrag(CellInfo cellInfo, boolean stretch) {
        View clicked = cellInfo.cellView;

        // Drags start only in touch mode; the current page is recorded as both screen and
        // cellIndex of the drag.
        if (clicked.isInTouchMode()) {
        	this.dragInfo  = cellInfo;
            this.dragInfo.screen = currentScreen;
            this.dragInfo.cellIndex= currentScreen;

            // A dragged folder icon stops being a drop target while it is dragged.
            if (((AppIcon) clicked).isFolderIcon() && ((AppIcon) clicked).getBubbleText() instanceof DropTarget) {
                dragController
                        .removeDropTarget((DropTarget)((AppIcon) clicked).getBubbleText());
            }

            final CellLayout layout = (CellLayout) getChildAt(currentScreen);
            layout.startDrag(clicked);
            // The page marks the view as dragged before the controller starts a move drag with
            // this workspace as source.
            dragController.startDrag(clicked , this, cellInfo, DragController.DRAG_ACTION_MOVE, false);
            Log.d("EasyLauncher.Workspace","startDrag mDragInfo:"+this.dragInfo);

            invalidate();
        }
        
	}

    void updateAppWidgets(ArrayList<AppInfo> packages) {
        int count = getChildCount();
        final PackageManager packageManager = getContext().getPackageManager();
        final AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(getContext());
        // Package names of the changed apps are collected once in a set and shared by all pages.
        final HashSet<String> packageNames = new HashSet<String>();
        int size = packages.size();
        for (int i = 0; i < size; i++) {
            final AppInfo appinfo=packages.get(i);
            packageNames.add(appinfo.componentName.getPackageName());
        }
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof CellLayout) {
            	final CellLayout cellLayout = (CellLayout) getChildAt(i);
                // Each CellLayout page gets its own runnable, posted to run later on the UI
                // thread.
                post(new AppsPostRunnable(this,cellLayout,packageNames,packages,packageManager,appWidgetManager));
            }
        }
    }

    void addApps(ArrayList<AppInfo> apps) {
        final int[] result = new int[2];
        final ContentResolver resolver = getContext().getContentResolver();
        for (AppInfo app : apps) {
            // Each app searches every page, also those added for the apps before it.
            final int count = getChildCount();
            // Outside any package match, the item goes into the desktop container.
            long container = getDesktopContainerId();
            boolean placed = false;
            int screen = 0;
            while (true) {
                // Pages are tried from 0; non-CellLayout pages and pages without a free 1x1 cell
                // are skipped.
                if (screen < count) {
                    if (!(getChildAt(screen) instanceof CellLayout)) {
                        screen++;
                        continue;
                    }
                    final CellLayout cellLayout = (CellLayout) getChildAt(screen);
                    if (!cellLayout.computeVacancies(null, null).findVacantCell(result, 1, 1)) {
                        screen++;
                        continue;
                    }
                    final ShortcutInfo info = app.makeShortcut();
                    final View cell = launcher.createShortcut(com.caldalin.free.ios6.R.layout.application, cellLayout, info);
                    // Reuse the container of an existing entry for this package
                    final String pattern = "%" + app.componentName.getPackageName() + "/"
                            + app.componentName.getPackageName() + "%";
                    Cursor cursor = resolver.query(FavoritesContent.CONTENT_URI, null, "intent LIKE ?",
                            new String[]{pattern}, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            container = cursor.getLong(cursor.getColumnIndexOrThrow("container"));
                        }
                        cursor.close();
                    }
                    cellLayout.addView(cell);
                    cell.setHapticFeedbackEnabled(false);
                    cell.setOnLongClickListener(longClickListener);
                    final ItemLayoutParams lp = (ItemLayoutParams) cell.getLayoutParams();
                    lp.cellX = result[0];
                    lp.cellY = result[1];
                    // needsUpdate marks the new shortcut; the item records the page it landed on.
                    info.needsUpdate = true;
                    info.container = container;
                    info.screen = screen;
                    cellLayout.relocate(cell, result);
                    placed = true;
                }
                if (placed) {
                    break;
                }
                // When no page had room a page is appended; its index equals count, captured
                // before the append, and if even that page is full the app is left out.
                addScreens(1);
                final CellLayout cellLayout = (CellLayout) getChildAt(count);
                if (cellLayout.computeVacancies(null, null).findVacantCell(result, 1, 1)) {
                    final ShortcutInfo info = app.makeShortcut();
                    final View cell = launcher.createShortcut(com.caldalin.free.ios6.R.layout.application, cellLayout, info);
                    cellLayout.addView(cell);
                    cell.setHapticFeedbackEnabled(false);
                    cell.setOnLongClickListener(longClickListener);
                    final ItemLayoutParams lp = (ItemLayoutParams) cell.getLayoutParams();
                    lp.cellX = result[0];
                    lp.cellY = result[1];
                    info.needsUpdate = true;
                    info.container = getDesktopContainerId();
                    info.screen = count;
                    cellLayout.relocate(cell, result);
                }
                break;
            }
        }
    }

    void refreshShortcutIcons(ArrayList<AppInfo> packages) {
        launcher.getPackageManager();
        final int count = getChildCount();
        for (int p = 0; p < count; p++) {
            if (getChildAt(p) instanceof CellLayout) {
            	CellLayout cellLayout = (CellLayout) getChildAt(p);
            	int childCount = cellLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    final View view = cellLayout.getChildAt(j);
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                    	final ShortcutInfo info = (ShortcutInfo) tag;
                        final Intent intent = info.intent;
                        final ComponentName name = intent.getComponent();

                        // Only items of type 0 with a MAIN action and a component get a new icon,
                        // and only when that component is among the given apps.
                        if (info.itemType == 0 &&
                                Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                            final int packageCount = packages.size();
                            for (int i = 0; i < packageCount; i++) {
                            	final AppInfo item = packages.get(i);
                                if (item.componentName.equals(name)) {
                                    // The icon is reloaded from the cache and set as the top
                                    // drawable of the icon's text.
                                    info.setIcon(model.loadIconForIntent(info.intent));
                                    ((AppIcon) view).getBubbleText()
                                    			.setCompoundDrawablesWithIntrinsicBounds(null,
                                                		new BitmapDrawable(getResources(),info.getIcon(model))
                                                    		,null, null);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void rebindItem(ShortcutInfo shortcutInfo) {
        final int screenCount = getChildCount();
        for (int i = 0; i < screenCount; i++) {            
            if (getChildAt(i) instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) getChildAt(i);
                // A bind runnable is posted for each CellLayout page.
                post(new ItemBindRunnable(this,cellLayout,shortcutInfo));
            }
        }
    }
    
	@Override
	public void scrollRight() {
		// Scrolling for a drag changes the page under the item, so the cached occupancy goes.
		clearOccupancy();
        if (mScroller.isFinished()) {
            // Scrolling right moves one screen past the current or target screen, never beyond the
            // last.
            if (currentScreen < getChildCount() - 1) {
                scrollToScreen(currentScreen + 1);
            }
        } else {
            if (nextScreen < getChildCount() - 1) {
                scrollToScreen(nextScreen + 1);
            }
        }
	}

	@Override
	public void scrollLeft() {
		// The cached occupancy goes here as in scrollRight.
		clearOccupancy();
        if (mScroller.isFinished()) {
            // At rest, scrolling left goes back one screen but never onto screen 0. During an
            // animation the target may go back to screen 0.
            if (currentScreen > 1) {
                scrollToScreen(currentScreen - 1);
            }
        } else {
            if (nextScreen > 0) {
                scrollToScreen(nextScreen - 1);
            }
        }
	}
    public CellInfo getDragInfo() {
        return dragInfo;
    }

    void removeDraggedView() {
        // The view leaves the page recorded as the drag's screen.
        if (dragInfo != null && dragInfo.cellView != null) {
            ((CellLayout) getChildAt(dragInfo.screen)).removeView(dragInfo.cellView);
        }
    }

	@Override
	public void onDragEnd(View target,
			   boolean success,Object data,
			  DragView options) {
		final ItemInfo itemInfo = (ItemInfo)(((CellInfo)data).cellView.getTag());

        // The cached occupancy goes whatever the outcome.
        clearOccupancy();
        if (success) {
            // After a successful drop elsewhere, every page's reorder state is cleared.
            if (target != this && this.dragInfo!=null) {
                refreshAllCells();
            }
        } else {
            if (this.dragInfo != null) {
                // On failure the view goes back: cellIndex names the page it came from, and it
                // leaves that page only when the current page differs from dragInfo.screen.
                final CellLayout originalCellLayout = (CellLayout) getChildAt(this.dragInfo.cellIndex);
                final CellLayout currentLayout = (CellLayout) getChildAt(currentScreen);
                Log.d("EasyLauncher.Workspace","current screen "+currentScreen+",draginfo.screen "+this.dragInfo.screen);
                if(currentScreen != this.dragInfo.screen){
                	originalCellLayout.removeView(this.dragInfo.cellView);
                }
                // When the current page cannot take the view back, placeDragItem finds the first
                // free cell from the current page onward, the view is shown again and dropped on
                // that page; tmpLocation is the output buffer.
                if (!currentLayout.dropChild(this.dragInfo.cellView, tmpLocation)) {
                	
                    final CellInfo diCellInfo = getDragInfo();
                    placeDragItem(diCellInfo);
                  
                    diCellInfo.cellView.setVisibility(View.VISIBLE);
                    final CellLayout diCellLayout = (CellLayout) getChildAt(diCellInfo.screen);
                    diCellLayout.dropChild(this.dragInfo.cellView, tmpLocation);
                    
                }
                // The drag layer's finishing step runs only on API level 11 and above.
                if (Build.VERSION.SDK_INT >= 11) {
                    launcher.getDragLayer().finishDrag(options,this.dragInfo.cellView);
                }
            }
        }
        final int childCount = getChildCount();
        // Every page abandons pending moves and ensures its layout.
        for (int i = 0; i < childCount; i++) {
        	if(getChildAt(i) instanceof CellLayout){
    			final CellLayout cellLayout=(CellLayout) getChildAt(i);
                cellLayout.cancelMove();
                cellLayout.ensureLayout();
        	}
        }

	}
    void placeDragItem(CellInfo dragInfo){
    		if(dragInfo==null)return;
            // The search starts at the current page and moves forward; a missing page is appended
            // and the same index is tried again.
            int screen = currentScreen;
 
            final int result[] = new int[2]; 
            while(true) {
                final CellLayout child = (CellLayout) getChildAt(screen);
                if (child == null) {
                    addScreens(1);
                    continue;
                }
                child.findFirstFree(result, null);
                // A negative coordinate from findFirstFree means the page is full and the next one
                // is tried.
                if(result[0]>=0&&result[1]>=0){
                    final View target=dragInfo.cellView;
                    final ItemLayoutParams lp=(ItemLayoutParams) target.getLayoutParams();
                    final ItemInfo tag=(ItemInfo) target.getTag();
                    lp.cellX=result[0];
                    lp.cellY=result[1];
                    // Layout params, item tag and dragInfo all take the found cell and page before
                    // the view is hidden (GONE) as the page's dragged view.
                    tag.container=getDesktopContainerId();
                    tag.screen=screen;
                    this.dragInfo=dragInfo;
                    this.dragInfo.cellIndex=screen;
                    this.dragInfo.screen=screen;
                    child.startDrag(target);
                    target.setVisibility(View.GONE);
                    invalidate();
                    return ;
            
                }
                screen++;
            }
    }
    
    /**
     * Container id written into items placed here; it is protected, so a subclass can return its
     * own.
     */
    protected long getDesktopContainerId(){
        return -100L;
    }
	@Override
	public void computeScroll() {
        updateDimAmount();
        // While the Scroller runs, each frame scrolls to its position and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != -1) {
            // When a snap has just ended, the clamped target becomes current, indicator and
            // launcher learn it, caches are dropped, and the search page is told whether it is now
            // shown.
            currentScreen = Math.max(0, Math.min(nextScreen, getChildCount() - 1));
            if (screenIndicator != null) {
                screenIndicator.setLevel(currentScreen);
                Launcher.setScreen(currentScreen);
            }
            nextScreen = -1;
            disableChildDrawingCache();
            if (getChildAt(0) instanceof SearchLayout) {
                SearchLayout layout=
                        (SearchLayout) getChildAt(0);
                if (currentScreen == 0) {
                	layout.onEnterScreen();
                } else {
                	layout.onLeaveScreen();
                }
            }
        } else if (touchState == 1) {

            final float now = System.nanoTime() / 1000000000.0f;
            // During a finger scroll, a gap of more than 5 pixels between tracked and real scroll
            // redraws with a new dim amount.
            final float dt = scrollBaseX - mScrollX;
            lastScrollTime= now;
            if (dt > 5 || dt < -5) {
                updateDimAmount();
                postInvalidate();
            }
        }
        // Runs on every call, so edit mode and caches follow the current page and its two
        // neighbours.
        updateCacheRange(currentScreen-1, currentScreen+1);
	}
 

    void disableChildDrawingCache() {
        // Children that are not SearchLayout are cast to CellLayout, which the addView check
        // allows.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof SearchLayout) {
                SearchLayout layout= (SearchLayout) getChildAt(i);
                layout.setChildrenDrawnWithCacheEnabled(false);
            } else {
                CellLayout layout = (CellLayout) getChildAt(i);
                layout.setChildrenDrawnWithCacheEnabled(false);
            }
        }
    }
    // Dims the workspace while scrolling towards the first screen
    private void updateDimAmount() {
    	// Linear fade from 0.6 at scroll 110 to 0 at scroll 320; e.g. scroll 215 gives (1 - 105 /
    	// 210) * 0.6 = 0.3.
    	if(launcher.isDimDisabled()){
    		dimAmount=0.0f;
    	}else if(mScrollX>=320){
            dimAmount=0.0f;
        }else if(mScrollX>110.0f){
            dimAmount=(1.0f-(mScrollX-110.0f)/210.0f)*0.6f;
        }else{
             dimAmount=0.6f;
       }
    	
    }
	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView options, Object data) {
        // Both branches move the dragged view to the pointer minus its offsets on the current
        // page, and only while no snap is running.
        final CellLayout layout = (CellLayout) getChildAt(currentScreen);
        if (source != this) {
        	if(this.dragInfo!=null){
	        	View  draggingView=this.dragInfo.cellView;
	        	if (nextScreen== -1 && mScroller.isFinished()) {
	                layout.moveViewTo(draggingView, x - xOffset , y - yOffset);
	            }
        	}
       } else {
            if (this.dragInfo != null) {
                final View view = this.dragInfo.cellView;
                if (nextScreen == -1 && mScroller.isFinished()) {
                    layout.moveViewTo(view, x - xOffset, y - yOffset);
                }
            }
        }

	}

	/**
	 * Returns the 4x4 FolderView whose folder info is the very same object as info, searching
	 * every page; null when none matches.
	 */
	public FolderView findFullscreenWidget(Object info) {
		FolderView ret = null;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof CellLayout) {
            	final CellLayout cellLayout = (CellLayout) getChildAt(i);
                final int childCount = cellLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    final View view = cellLayout.getChildAt(j);
                    final ItemLayoutParams lp =  (ItemLayoutParams) view.getLayoutParams();
                    if (lp.spanX == 4 && lp.spanY == 4 && view instanceof FolderView) {
                    	final FolderView folderView = (FolderView) view;
                        if(folderView.getFolderInfo() == info){
                            return folderView;
                        }
                    }
                }
            }
        }
        return ret;
    }

	/**
	 * Returns the fullscreen widget on the current page, or null.
	 */
	FolderView getCurrentFullscreenWidget() {
		FolderView ret = null;
		// The search page has no fullscreen widget; otherwise the first 4x4 FolderView on the page
		// is returned.
		if(!(getChildAt(currentScreen) instanceof CellLayout)){
			return ret;
		}
        CellLayout cellLayout=  (CellLayout) getChildAt(currentScreen);
        if (cellLayout != null) {
            final int layoutCount = cellLayout.getChildCount();
            for (int i = 0; i < layoutCount; i++) {
                final View child = cellLayout.getChildAt(i);
                final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
                if (lp.spanX == 4 && lp.spanY == 4 && child instanceof FolderView) {
                    ret = (FolderView) child;
                    break;
                }
            }
        }

        return ret;
	}
	/**
     * Returns a list of the fullscreen widgets in this workspace, at most one per screen.
     */
    ArrayList<FolderView> getAllFullscreenWidgets() {
        int screenCount = getChildCount();
        ArrayList<FolderView> widgets = new ArrayList<FolderView>(screenCount);
        for (int i = 0; i < screenCount; i++) {
            if (getChildAt(i) instanceof CellLayout) {
            	final CellLayout cellLayout = (CellLayout) getChildAt(i);
                final int childCount = cellLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    final View view = cellLayout.getChildAt(j);
                    final ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
                    if (lp.spanX == 4 && lp.spanY == 4 && view instanceof FolderView) {
                        widgets.add((FolderView) view);
                        break;
                    }
                }
            }
        }
        return widgets;
    }

    boolean isOnFirstScreen() {
        return currentScreen == 0;
    }

    boolean isOnDefaultScreen() {
        return currentScreen == defaultScreen;
    }

    int getCurrentScreen() {
        return currentScreen;
    }

    void showFirstScreen() {
        setCurrentScreen(0);
    }

    void showDefaultScreen() {
        setCurrentScreen(defaultScreen);
        getChildAt(defaultScreen).requestFocus();
    }

    boolean isCurrentScreen(CellLayout cellLayout) {
        return indexOfChild(cellLayout) == currentScreen;
    }

    /**
     * The folder is created on the same page and cell the view held, and the view becomes the
     * folder's first item.
     */
    public AppIcon replaceWithFolder(CellLayout cellLayout, View view) {
        final int index = indexOfChild(cellLayout);
        final ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        cellLayout.removeView(view);
        AppIcon icon = launcher.createFolder(index, lp.cellX, lp.cellY, null);
        ((FolderIcon) icon.getBubbleText()).addItem(view);
        return icon;
    }

    /**
     * Saves an item that has just gone into a folder: its container and place are written.
     */
    void onItemAddedToFolder(View item) {
        launcher.modelWriter.addPendingView(item);
        launcher.modelWriter.save();
    }

    CellInfo getCurrentScreenTarget(boolean[] occupied) {
        return getScreenTarget(occupied, currentScreen);
    }
	
	CellInfo getScreenTarget(boolean[] occupied, int screen) {
        // A missing page is replaced by a new page appended at the end, and the vacancies come
        // from that page.
        final CellLayout child = (CellLayout) getChildAt(screen);
		if (child != null) {
			return child.computeVacancies(occupied, null);
		} else {
			final CellLayout cellLayout = addScreens(1);
			return cellLayout.computeVacancies(occupied, null);
		}
	}
	/**
	 * Same search as addApps but without a container lookup: needsUpdate is false and the
	 * container is always the desktop one.
	 */
	void addItemToFirstFreeCell(ShortcutInfo args) {
		final Workspace workspace = this;
		final int count = getChildCount();
		final int[] result = new int[2];
		for (int screen = 0; screen < count; screen++) {
			if(workspace.getChildAt(screen) instanceof CellLayout){
			final CellLayout cellLayout = (CellLayout) workspace
					.getChildAt(screen);
			if (cellLayout.computeVacancies(null, null).findVacantCell(result, 1, 1)) {
				final View cell = launcher.createShortcut(com.caldalin.free.ios6.R.layout.application, cellLayout, args);
				cellLayout.addView(cell);
				cell.setHapticFeedbackEnabled(false);
				cell.setOnLongClickListener(workspace.longClickListener);
				final ItemLayoutParams cellLayoutParams = (ItemLayoutParams) cell
						.getLayoutParams();
				cellLayoutParams.cellX = result[0];
				cellLayoutParams.cellY = result[1];
				args.needsUpdate = false;
				args.container = workspace.getDesktopContainerId();
				args.screen = screen;
				cellLayout.relocate(cell, result);
				return;
			} 
		}
		}
		
		// With no room anywhere a page is appended at index count; if even that has no vacancy
		// nothing is added.
		workspace.addScreens(1);
		CellLayout cellLayout = (CellLayout) workspace
				.getChildAt(count);
		if (cellLayout.computeVacancies(null, null).findVacantCell(result, 1, 1)) {
			final View cell = launcher.createShortcut(com.caldalin.free.ios6.R.layout.application, cellLayout, args);
			cellLayout.addView(cell);
			cell.setHapticFeedbackEnabled(false);
			cell.setOnLongClickListener(workspace.longClickListener);
			final ItemLayoutParams lp = (ItemLayoutParams) cell
					.getLayoutParams();
			lp.cellX = result[0];
			lp.cellY = result[1];
			args.needsUpdate = false;
			args.container = workspace.getDesktopContainerId();
			args.screen = count;
			cellLayout.relocate(cell, result);
		}

	}

	/**
	 * Each new page gets the long-click listener, fast drag unless in small mode, and animation
	 * caching; returns the last page created, or null when count is 0.
	 */
	CellLayout addScreens(int count){
		CellLayout ret = null;
		for (int i = 0; i < count; i++) {
			ret = launcher.createCellLayout(this);
			ret.setOnLongClickListener(longClickListener);
			ret.setFastDrag(!smallMode);
			ret.setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
			ret.setAnimationCacheEnabled(true);
			ret.setLauncher(launcher);
			addView(ret);
		}
		// The indicator learns the new page count.
		if(screenIndicator!=null)screenIndicator.setScreenCount(getChildCount());
		return ret;
	}

	public void refreshAllCells() {
    	int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof CellLayout) {
            CellLayout layout=(CellLayout) getChildAt(i);
            layout.clearReorder();
            }
        }
	}

	void setScreenIndicator(ScreenIndicator indicator) {
		// The indicator is synced right away with the page count and the current page.
		this.screenIndicator=indicator;
		screenIndicator.setScreenCount(getChildCount());
        screenIndicator.setLevel(currentScreen);
	}

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnLongClickListener(listener);
        }
    }

}
