/*
 * Lays out CellLayout pages side by side but draws only the page at currentScreen, and lets app
 * icons be dragged in and out of it. A drag from the dock starts in beginDrag. onDragEnter puts
 * the dragged view into the current page when it has fewer than four items, onDragOver moves it
 * with the pointer, acceptDrop checks for a free cell, onDrop takes the nearest one and records
 * container -101 and the screen, and onDragEnd settles every page. Vacancies come from one cached
 * snapshot in targetInfo that releaseTargetCell discards. Folder icons whose text view is a
 * DropTarget are registered with the DragController while placed and unregistered while dragged.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * This class is the home screen dock.
 */
public class Dock extends ViewGroup implements DragScroller, DragSource, DropTarget {
    /**
     * The current screen.
     */
    private int currentScreen = 0;
    /**
     * Set through setLauncher; supplies the drag layer when a drop finishes and the package
     * manager for icon updates.
     */
    Launcher launcher;
    /**
     * Kept so icons added later get the same listener as the pages.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * The CellInfo that is responsible for the currently active drag.
     */
    private CellInfo dragItem;
    /**
     * Vacancy snapshot for the current page. It is computed lazily and reused until
     * releaseTargetCell, which every add, drag-enter and drag-end calls first.
     */
    private CellInfo targetInfo = null;
    /**
     * Reused output array for findNearestArea; holds the cell chosen by the latest placement.
     */
    private int[] targetCell = null;
    /**
     * Receives the free cell found by acceptDrop.
     */
    private int[] touchCell = new int[2];
    private int[] tempCell = new int[2];
    /**
     * Must be set before a folder icon is added or a drag starts, since both paths call it.
     */
    DragController dragController;

    public Dock(Context context) {
        this(context, null);
    }

    public Dock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private IconCache iconCache;

    public Dock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The application context has to be a LauncherApplication, or this cast throws.
        this.iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        setHapticFeedbackEnabled(false);
    }

    /**
     * Handles a drop from another source: the icon is appended last, and onDrop passes null
     * options, so no drag-layer finish happens.
     */
    private void placeItem(int pixelX, int pixelY, Object o, CellLayout cl, DragView options) {
        placeItemAt(pixelX, pixelY, o, cl, false, options);
    }

    /**
     * Adds the icon to the page if it is not already there and wires the long-click listener and
     * any folder drop target. It then moves the icon to the vacant cell nearest the pixel point
     * and records the dock container and screen in its ItemInfo.
     */
    private void placeItemAt(int pixelX, int pixelY, Object o, CellLayout cl, boolean top, DragView options) {
        final CellInfo rInfo = (CellInfo) o;
        final View icon = rInfo.cellView;
        AppIcon v = (AppIcon) icon;
        v.getBubbleText().setReflection(true);
        // onDragEnter may already have inserted the view, so it is added only when absent.
        if (cl.indexOfChild(icon) < 0) {
            // Index 0 puts it first in child order; -1 appends it.
            int c = top ? 0 : -1;
            cl.addView(icon, c);
        }
        icon.setHapticFeedbackEnabled(false);
        icon.setOnLongClickListener(longClickListener);
        if (((AppIcon) icon).isFolderIcon() && ((AppIcon) icon).getBubbleText() instanceof DropTarget) {
            dragController.addDropTarget((DropTarget) ((AppIcon) icon).getBubbleText());
        }
        // The icon itself is passed as the view to ignore when vacancies are first computed for
        // this drag.
        targetCell = findVacantCell(pixelX, pixelY, 1, 1, icon, cl, targetCell);
        ItemLayoutParams layoutParams = (ItemLayoutParams) icon.getLayoutParams();
        layoutParams.cellX = targetCell[0];
        layoutParams.cellY = targetCell[1];
        ItemInfo info = (ItemInfo) icon.getTag();
        // Same container value as onDrop writes. Keep both in step.
        info.container = -101L;
        info.screen = currentScreen;

        cl.relocate(icon, targetCell);
        cl.clearReorder();
        // Runs only on API 11 and later, and only when a drag view was handed in.
        if (options != null && Build.VERSION.SDK_INT >= 11) {
            launcher.getDragLayer().finishDrag(options, dragItem.cellView);
        }
    }

    /**
     * Computes the page's vacancies once and reuses them until releaseTargetCell, so two
     * placements in one drag see the same free cells. Spans are given in cells and the point in
     * pixels.
     */
    private int[] findVacantCell(int pixelX, int pixelY, int spanX, int spanY, View ignoreView, CellLayout layout, int[] cell) {
        if (targetInfo == null) {
            targetInfo = layout.computeVacancies(null, ignoreView);
        }
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, targetInfo, cell);
    }

    /**
     * Empty, so scroll requests from the drag interface do nothing.
     */
    @Override
    public void scrollLeft() {

    }

    @Override
    public void scrollRight() {

    }

    /**
     * Frees the snapshot's cells and nulls it, forcing the next findVacantCell or acceptDrop to
     * compute fresh vacancies.
     */
    private void releaseTargetCell() {
        if (targetInfo != null) {
            targetInfo.releaseCells();
            targetInfo = null;
        }
    }

    private CellLayout getCurrentLayout() {
        return (CellLayout) getChildAt(currentScreen);
    }

    /**
     * Puts an item view on a page at the given cell and span. The vacancy snapshot is dropped
     * first because the page's occupancy changes, and existing layout params are reused and
     * overwritten. A screen outside 0 to getChildCount()-1 is only logged; for example, screen 1
     * with one page skips the child.
     */
    void addItemView(View child, int screen, int x, int y, int spanX, int spanY, boolean top) {
        if (screen >= 0 && screen < getChildCount()) {
            releaseTargetCell();
            CellLayout layout = (CellLayout) getChildAt(screen);
            ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
            if (lp == null) {
                lp = new ItemLayoutParams(x, y, spanX, spanY);
            } else {
                lp.cellX = x;
                lp.cellY = y;
                lp.spanX = spanX;
                lp.spanY = spanY;
            }
            String currentTheme = IconRenderer.getThemePackage(getContext());
            // The bubble is turned off only under the "com.caldalin.theme.ios7" theme.
            if (currentTheme.equals("com.caldalin.theme.ios7")) {
                ((AppIcon) child).getBubbleText().setReflection(false);
            } else {
                ((AppIcon) child).getBubbleText().setReflection(true);
            }

            layout.addView(child, top ? 0 : -1, lp);
            // FolderView children are not given the dock's long-click listener.
            if (!(child instanceof FolderView)) {
                child.setHapticFeedbackEnabled(false);
                child.setOnLongClickListener(longClickListener);
            }
            if (((AppIcon) child).isFolderIcon() && ((AppIcon) child).getBubbleText() instanceof DropTarget) {
                dragController.addDropTarget((DropTarget) ((AppIcon) child).getBubbleText());
            }
        } else {
            Log.e("Launcher.Dock",
                    "The screen must be >= 0 and < "
                            + getChildCount()
                            + " (was "
                            + screen
                            + "); skipping child");
        }
    }

    /**
     * Only pages present now receive the launcher; pages added later do not.
     */
    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            ((CellLayout) getChildAt(i)).setLauncher(launcher);
        }
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * Collects the package names into a set for quick lookup, then posts one
     * DockRemovePackagesRunnable per page so the work runs later on the UI thread.
     */
    void refreshPackages(ArrayList<AppInfo> packages) {
        int pageCount = getChildCount();
        Context context = getContext();
        PackageManager pm = context.getPackageManager();
        HashSet<String> packageNames = new HashSet<String>();
        int packageCount = packages.size();
        for (int i = 0; i < packageCount; i++) {
            packageNames.add(packages.get(i).componentName.getPackageName());
        }
        for (int i = 0; i < pageCount; i++) {
            if (getChildAt(i) instanceof CellLayout) {
                final CellLayout page = (CellLayout) getChildAt(i);
                Runnable pTest = new DockRemovePackagesRunnable(this, page, packageNames, packages, pm);
                post(pTest);
            }
        }
    }

    /**
     * Cancels pending moves, lays out every page and drops the vacancy snapshot. On success, when
     * v is not the dock itself, the origin page clears its reorder state; on failure the dragged
     * view is returned to its origin page through dropChild.
     */
    @Override
    public void onDragEnd(View v, boolean success, Object dragInfo, DragView options) {
        int pageCount = getChildCount();
        for (int i = 0; i < pageCount; i++) {
            ((CellLayout) getChildAt(i)).cancelMove();
            ((CellLayout) getChildAt(i)).ensureLayout();
        }

        releaseTargetCell();
        if (success) {
            if (v != this && dragItem != null) {
                ((CellLayout) getChildAt(dragItem.cellIndex)).clearReorder();
            }
        } else {
            if (dragItem != null) {
                CellLayout cellLayout = (CellLayout) getChildAt(dragItem.cellIndex);
                cellLayout.dropChild(dragItem.cellView, null);
            }
        }


    }

    /**
     * Starts a drag only in touch mode. It records the current page as both screen and origin
     * index, hides the icon's reflection, and unregisters a folder's drop target so the dragged
     * folder is not a drop target during its own drag. The page starts its drag before the
     * controller does.
     */
    void beginDrag(CellInfo cellInfo, boolean reorder) {
        View dragView = cellInfo.cellView;
        if (dragView.isInTouchMode()) {
            dragItem = cellInfo;
            dragItem.screen = currentScreen;
            dragItem.cellIndex = currentScreen;

            AppIcon v = (AppIcon) dragView;
            v.getBubbleText().setReflection(false);
            if (v.isFolderIcon() && v.getBubbleText() instanceof DropTarget) {
                dragController.removeDropTarget((DropTarget) v.getBubbleText());
            }
            ((CellLayout) getChildAt(currentScreen)).startDrag(dragView);
            dragController.startDrag(dragView, this, cellInfo, DragController.DRAG_ACTION_MOVE, false);


            invalidate();
        }
    }

    /**
     * Relies on dragItem being set, as onDragEnter does. The dragged view leaves the page without
     * a layout pass, the controller's drag source is reset to the dock, and the snapshot is
     * released so a re-entry computes new vacancies.
     */
    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo, DropTarget target) {
        CellLayout layout = (CellLayout) getChildAt(currentScreen);
        layout.ensureLayout();
        releaseTargetCell();
        dragItem.cellIndex = currentScreen;
        dragController.resetDragSource((DragSource) this);
        layout.removeViewInLayout(dragItem.cellView);
        layout.clearReorder();
    }

    /**
     * Decides whether a free cell exists for the dragged span on the current page; a null
     * dragInfo, for example, checks a 1 by 1 slot with no icon. When none exists, the dragged icon
     * is removed from the page and false is returned.
     */
    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
        final CellLayout currentLayout = getCurrentLayout();
        CellInfo cellInfo = (CellInfo) dragInfo;
        int spanX = cellInfo == null ? 1 : cellInfo.spanX;
        int spanY = cellInfo == null ? 1 : cellInfo.spanY;
        View icon = cellInfo == null ? null : cellInfo.cellView;
        ItemInfo info = icon == null ? null : (ItemInfo) icon.getTag();
        if (targetInfo == null) {
            targetInfo = currentLayout.computeVacancies(null, icon);
        }
        boolean found = targetInfo.findVacantCellRelease(touchCell, spanX, spanY, false);

        if (!found) {
            Log.d("Launcher.Dock", "acceptDrop() remove view");

            // if we can't find a drop location, the item (if any) is removed from the dock
            if (icon != null) {
                currentLayout.removeView(icon);
            }
        }
        return found;
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
        final CellLayout currentLayout = getCurrentLayout();
        // Foreign drags go through placeItem, while the dock's own drag recomputes the nearest
        // vacant cell with the item's spans.
        if (source != this) {
            placeItem(x - xOffset, y - yOffset, dragInfo, currentLayout, null);
        } else {

            if (dragItem != null) {
                final View icon = dragItem.cellView;
                targetCell = findVacantCell(x - xOffset, y - yOffset, dragItem.spanX, dragItem.spanY, icon, currentLayout, targetCell);
                ItemLayoutParams layoutParams = (ItemLayoutParams) icon.getLayoutParams();
                layoutParams.cellX = targetCell[0];
                layoutParams.cellY = targetCell[1];
                ItemInfo info = (ItemInfo) icon.getTag();
                info.container = -101L;
                info.screen = currentScreen;
                AppIcon v = (AppIcon) icon;
                v.getBubbleText().setReflection(true);

                currentLayout.relocate(icon, targetCell);
                // Registers the folder's drop target again after beginDrag removed it.
                if (v.isFolderIcon() && v.getBubbleText() instanceof DropTarget) {
                    dragController.addDropTarget((DropTarget) v.getBubbleText());
                }

            }
        }
        // Cleared in every case so the next drag starts without a stale item.
        dragItem = null;
    }

    /**
     * A page holds at most four items. With a cellInfo, a view already on the page never counts as
     * full; otherwise four or more children means full, so 3 children returns false and 4 with a
     * new view returns true.
     */
    @Override
    public boolean isFull(Object dragInfo) {
        CellInfo cellInfo = (CellInfo) dragInfo;
        final CellLayout currentLayout = getCurrentLayout();
        if (cellInfo == null) {
            return !(currentLayout.getChildCount() < 4);
        } else {
            if (currentLayout.indexOfChild(cellInfo.cellView) >= 0) return false;
            if (currentLayout.getChildCount() < 4) return false;
        }
        return true;
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
        // The snapshot is dropped on every enter, so the next placement sees fresh vacancies.
        releaseTargetCell();

        // dragInfo has to be a non-null CellInfo; its view is the one onDragOver moves.
        dragItem = (CellInfo) dragInfo;
        dragItem.screen = currentScreen;

        View dragView = dragItem.cellView;

        CellLayout cl = (CellLayout) getChildAt(currentScreen);

        // Added only when the page has room and the view is not already present, so a full page
        // does not take a fifth view.
        if (cl.getChildCount() < 4 && cl.indexOfChild(dragView) < 0) {
            cl.addChildInLayout(dragView);
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
        final CellLayout currentLayout = getCurrentLayout();
        if (dragItem != null) {
            // Moves the view to the pointer position minus the touch offset, in pixels.
            currentLayout.moveViewTo(dragItem.cellView, x - xOffset, y - yOffset);
        }
    }

    /**
     * Stored for later items and applied to every page view, not to the items already inside them.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        longClickListener = l;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setOnLongClickListener(l);
        }
    }

    /**
     * The state is built from the superclass state alone.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final DockSavedState state = new DockSavedState(super.onSaveInstanceState());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the DockSavedState written above; any other Parcelable fails this cast.
        DockSavedState savedState = (DockSavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    /**
     * Each addView overload accepts only CellLayout pages and throws IllegalArgumentException for
     * anything else.
     */
    @Override
    public void addView(View child) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child, width, height);
    }

    /**
     * @see android.view.ViewGroup#addView(View, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child, params);
    }

    /**
     * @see android.view.ViewGroup#addView(View, int, android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof CellLayout)) {
            throw new IllegalArgumentException("A Workspace can only have CellLayout children.");
        }
        super.addView(child, index, params);
    }

    /**
     * Claims down, move and up events so the touch sequence stays with the dock; other actions
     * return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        return action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP;
    }

    /**
     * Never intercepts, so children get touches first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return false;
    }

    /**
     * Cancels a pending long press on every child.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // Cancel the long press for the current children
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Places visible pages left to right at their measured widths, skipping GONE ones; two 720-px
     * pages sit at 0 and 720.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    /**
     * Both dimensions must be EXACTLY or an IllegalStateException is thrown; each page is then
     * measured with the dock's own specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Dock can only be used in EXACTLY mode, widthMode: " + widthMode);
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Dock can only be used in EXACTLY mode, heightMode: " + heightMode);
        }

        // The children are given the same width and height as the dock
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * For each item tagged ShortcutInfo with itemType 0, ACTION_MAIN and an explicit component,
     * the icon is reloaded and the text view's top drawable replaced whenever a given AppInfo has
     * the same component. The match loop does not stop at the first hit.
     */
    void updateShortcutIcons(ArrayList<AppInfo> packageInfos) {
        PackageManager pm = launcher.getPackageManager();
        int pageCount = getChildCount();
        for (int i = 0; i < pageCount; i++) {
            if (getChildAt(i) instanceof CellLayout) {
                CellLayout page = (CellLayout) getChildAt(i);
                int numItemsOnPage = page.getChildCount();
                for (int j = 0; j < numItemsOnPage; j++) {
                    View item = page.getChildAt(j);
                    Object tag = item.getTag();
                    if (tag instanceof ShortcutInfo) {
                        ShortcutInfo shortcut = (ShortcutInfo) tag;
                        Intent intent = shortcut.intent;
                        ComponentName name = intent.getComponent();
                        if (shortcut.itemType == 0 && Intent.ACTION_MAIN.equals(intent.getAction()) && name != null) {
                            int appCount = packageInfos.size();
                            for (int k = 0; k < appCount; k++) {
                                AppInfo info = packageInfos.get(k);
                                if (info.componentName.equals(name)) {
                                    shortcut.setIcon(iconCache.loadIconForIntent(shortcut.intent));
                                    ((AppIcon) item).getBubbleText().setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), shortcut.getIcon(iconCache)), null, null);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Clears reorder state on every CellLayout page.
     */
    void refreshCellLayouts() {
        for(int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i) instanceof CellLayout) {
                ((CellLayout) getChildAt(i)).clearReorder();
            }
        }
    }

    /**
     * Posts one DockRemoveItemsRunnable per page so each runs later on the UI thread.
     */
    void refreshItems(ShortcutInfo info) {
        int pageCount = getChildCount();
        for (int i = 0; i < pageCount; i++) {
            if (getChildAt(i) instanceof CellLayout) {
                final CellLayout page = (CellLayout) getChildAt(i);
                Runnable pTest = new DockRemoveItemsRunnable(this, page, info);
                post(pTest);
            }
        }
    }

    void enterEditMode() {
        int childCount = getChildCount();
        // Puts every page into edit mode. exitEditMode leaves it.
        for (int i = 0; i < childCount; ++i) {
            ((CellLayout) getChildAt(i)).enterEditMode();
        }
    }

    /**
     * Takes every page out of edit mode, passing animate through.
     */
    void exitEditMode(boolean animate) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            ((CellLayout) getChildAt(i)).exitEditMode(animate);
        }
    }

    /**
     * Asks the parents to bring the focused child's drawing rectangle onto the screen.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            final Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    /**
     * Draws only the page at currentScreen; other pages are laid out but not drawn here.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final View v = getChildAt(currentScreen);
        drawChild(canvas, v, drawingTime);
    }
}
