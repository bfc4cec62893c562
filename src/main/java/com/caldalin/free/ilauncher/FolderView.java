/*
 * Opens a folder as an overlay over the home screen. The launcher's screen is drawn into a bitmap
 * and split at the folder's row into a top slice and a bottom slice, each in its own panel; the
 * folder's label and grid are laid out in the gap between them. show() builds the slices and the
 * arrow pieces and requests layout. The first onMeasure works out how far each panel slides,
 * starts the animations and positions the grid and label. Animation callbacks advance mState on
 * open and on close, and every bitmap created is kept in mBitmaps so the non-animated close can
 * recycle them.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Children are placed by onLayout from CellLayoutParams x, y, width and height rather than by
 * RelativeLayout rules.
 */
public class FolderView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {
    /**
     * Static, so every FolderView constructed rebuilds and replaces this shared desaturating
     * filter.
     */
    static ColorMatrixColorFilter greyFilter;
    /**
     * Pixel dimensions loaded in the constructor and shared by all instances; each new FolderView
     * overwrites them.
     */
    private static int folderIndicatorWidth;
    private static int folderIndicatorHeight;
    private static int folderLabelHeight;
    private static int folderLabelX;
    private static int folderLabelY;
    private static int folderEditBgPaddingX;

    protected Launcher launcher;
    protected String folderName = null;
    protected FolderContent folderContent;

    protected TextView folderLabel;
    protected EditText labelEditor;
    protected RelativeLayout editContainer;
    private ImageView clearButton = null;
    protected IconInfo folderInfo;

    private DragController folderController;

    private int contentWidth;
    private int contentHeight;
    ImageView topIndicator;
    ImageView bottomIndicator;
    private int iconX = 0;
    private int iconY = 0;
    private int iconWidth = 0;
    private int iconHeight = 0;
    /**
     * Every bitmap created while building the overlay is added here so that animateClose(false)
     * can recycle them together.
     */
    ArrayList mBitmaps = new ArrayList(8);

    private Paint mPaint = new Paint();
    Paint topStrokePaint = new Paint();
    Paint bottomStrokePaint = new Paint();
    Path topPath = new Path();
    Path bottomPath = new Path();
    /**
     * Makes onMeasure apply offsets, animations and container shifts on the first pass only; a
     * second run would shift the containers again.
     */
    private boolean measured = false;
    /**
     * Advanced by the animation callbacks: 0 to 1 when the open slide starts, 1 to 2 when it ends,
     * 2 to 3 when the close slide starts, and 3 to 4 when it ends.
     */
    int mState = 0;
    /**
     * Set by show() when the folder icon is at or below the requested y. It decides which slice
     * gets the arrow cutout and which panels slide.
     */
    private boolean arrowBelow = false;

    private final Interpolator mInterpolator;
    private View.OnTouchListener touchListener;
    private BitmapCleanupRunnable settleRunnable;
    private CellChildLayout topContainer;
    private CellChildLayout bottomContainer;
    private int folderX;
    private int folderY;
    private int topShift;
    private int bottomShift;
    private ImageView labelIndicator;
    private BubbleTextView folderPreview;
    /**
     * Smallest y the lifted edge of the top panel may reach; onMeasure clamps topOffset against
     * it.
     */
    int minTop = 0;

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInterpolator = new DecelerateInterpolator(1.5f);
        touchListener = new IndicatorTouchListener(this);
        settleRunnable = new BitmapCleanupRunnable(this);
        topContainer = new TopPanel(this, getContext());
        bottomContainer = new BottomPanel(this, getContext());

        // Both outline paints are 2 px strokes in colour 0, which is fully transparent.
        // drawIndicatorPaths uses the stroke width to offset where the paths start.
        Paint paint = topStrokePaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0);

        paint = bottomStrokePaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0);

        Resources r = context.getResources();
        folderIndicatorWidth = (int) r.getDimension(R.dimen.folder_indicator_width);
        folderIndicatorHeight = (int) r.getDimension(R.dimen.folder_indicator_height);
        folderLabelHeight = (int) r.getDimension(R.dimen.folder_label_height);
        folderLabelX = (int) r.getDimension(R.dimen.folder_label_x);
        folderLabelY = (int) r.getDimension(R.dimen.folder_label_y);
        folderEditBgPaddingX = (int) r.getDimension(R.dimen.folder_edit_bg_padding_x);

        // grey-scale filter
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        greyFilter = new ColorMatrixColorFilter(cm);
    }

    /**
     * Asks for a free 1x1 cell and copies it into cellInfo on success. On failure it returns false
     * and leaves cellX and cellY untouched.
     */
    private boolean resolveCell(CellInfo cellInfo) {
        boolean loc = false;
        int[] cellXY = new int[2];
        if (tryLocate(cellInfo, cellXY, 1, 1)) {
            cellInfo.cellX = cellXY[0];
            cellInfo.cellY = cellXY[1];
            loc = true;
        }

        return loc;
    }

    /**
     * Searches cellInfo's own vacancy data first, then falls back to the current screen of the
     * folder grid.
     */
    private boolean tryLocate(CellInfo cellInfo, int[] cellXY, int spanX, int spanY) {
        return cellInfo.findVacantCell(cellXY, spanX, spanY)
                || this.folderContent.getCurrentScreenTarget((boolean[]) null).findVacantCell(cellXY, spanX, spanY);
    }

    /**
     * Draws the whole launcher screen into a screen-sized bitmap, then builds each slice twice.
     * The first pass, with a null bitmap, paints the folder background and any arrow cutout and
     * adds the container to this view. The second pass copies the matching band of the screen
     * capture into an image stacked on top. Only the second-pass images are kept as topIndicator
     * and bottomIndicator.
     */
    private void buildIndicators(int folderX, int folderY) {
        Drawable drawable;
        contentWidth = this.launcher.getScreenWidth();
        contentHeight = this.launcher.getScreenHeight();
        Bitmap bitmap = Bitmap.createBitmap(contentWidth, this.contentHeight, Bitmap.Config.ARGB_8888);
        // createBitmap returning null is reported as OutOfMemoryError; the same check guards each
        // allocation in this class.
        if (bitmap == null) {
            throw new OutOfMemoryError();
        }
        this.mBitmaps.add(bitmap);
        Canvas canvas = new Canvas(bitmap);
        // Both second-pass slices copy their pixels from this one capture.
        this.launcher.drawScreen(canvas);
        if (this.arrowBelow) {
            drawable = getResources().getDrawable(R.drawable.folder_indicator_reverse);
        } else {
            drawable = getResources().getDrawable(R.drawable.folder_indicator);
        }
        // The background pass must come first: it adds the containers to this view and, through
        // drawIndicatorPaths, builds labelIndicator and the outline paths.
        buildTopIndicator(drawable, null, folderX, folderY);
        buildBottomIndicator(drawable, null, folderX, folderY);
        this.topIndicator = buildTopIndicator(drawable, bitmap, folderX, folderY);
        this.bottomIndicator = buildBottomIndicator(drawable, bitmap, folderX, folderY);
    }

    /**
     * The top slice covers screen rows 0 to y across the full width. For example, y 300 gives a
     * contentWidth x 300 bitmap. A width or a y of zero or less falls back to 1 px, so
     * createBitmap always gets a positive size.
     */
    private ImageView buildTopIndicator(Drawable d, Bitmap b, int x, int y) {
        int height = this.contentWidth;
        // i is the bitmap width; height briefly holds contentWidth and is then replaced by y.
        int i = this.contentWidth > 0 ? height : 1;
        if (y <= 0) {
            height = 1;
        } else {
            height = y;
        }
        Bitmap bitmap = Bitmap.createBitmap(i, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            throw new OutOfMemoryError();
        }
        this.mBitmaps.add(bitmap);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = this.mPaint;
        paint.setXfermode(null);
        // Second pass: copies rows 0 to y of the screen capture unchanged.
        if (b != null) {
            Rect srcRect = new Rect(0, 0, this.contentWidth, y);
            Rect dstRect = new Rect(0, 0, this.contentWidth, y);
            canvas.drawBitmap(b, srcRect, dstRect, paint);
        } else {
            // First pass: paints the background for the top part. The arrow is cut from this slice
            // only when it points up, that is, when arrowBelow is false.
            this.launcher.drawFolderBackground(canvas, this.contentWidth, this.contentHeight, y, true, paint);
            if (!this.arrowBelow) {
                // Runs before the cutout so the arrow-shaped patch it copies from this bitmap
                // still holds the background at the arrow's place.
                drawIndicatorPaths(bitmap, d, x, y);
                ((BitmapDrawable) d.mutate()).getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // mutate() keeps the DST_OUT mode from reaching other drawables loaded from the
                // same resource. With that mode, drawing the arrow erases the background wherever
                // the arrow is opaque, cutting its shape into the rows just above y.
                d.setBounds(x, y - folderIndicatorHeight, folderIndicatorWidth + x, y);
                d.draw(canvas);
            }
        }
        ImageView imageView = new ImageView(this.launcher);
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
        imageView.setOnTouchListener(this.touchListener);
        CellLayoutParams layoutParams = new CellLayoutParams(0, 0);
        layoutParams.width = this.contentWidth;
        layoutParams.height = y;
        this.topContainer.addView(imageView, -1, layoutParams);
        // Only the first pass adds the container, so it is added once. With the arrow below, the
        // container is folderIndicatorHeight taller so that the label indicator placed at y in
        // show() fits inside it.
        if (b == null) {
            layoutParams = new CellLayoutParams(0, 0);
            layoutParams.width = this.contentWidth;
            if (this.arrowBelow) {
                layoutParams.height = folderIndicatorHeight + y;
            } else {
                layoutParams.height = y;
            }
            addView(this.topContainer, -1, layoutParams);
        }
        return imageView;
    }

    /**
     * The bottom slice covers screen rows y to contentHeight. When y is zero or less, half the
     * screen height is used, and a result of zero or less falls back to 1 px. Example:
     * contentHeight 800 and y 300 give a slice 500 px tall.
     */
    private ImageView buildBottomIndicator(Drawable d, Bitmap b, int x, int y) {
        int i;
        int height = this.contentWidth;
        int width = this.contentWidth > 0 ? height : 1;
        if (y > 0) {
            i = this.contentHeight - y;
        } else {
            i = this.contentHeight / 2;
        }
        if (i <= 0) {
            height = 1;
        } else {
            height = i;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            throw new OutOfMemoryError();
        }
        this.mBitmaps.add(bitmap);
        Canvas canvas = new Canvas(bitmap);
        if (b != null) {
            // Copies screen rows y to contentHeight into the top-left corner of the slice.
            canvas.drawBitmap(b, new Rect(0, y, this.contentWidth, this.contentHeight), new Rect(0, 0, this.contentWidth, i), null);
        } else {
            this.launcher.drawFolderBackground(canvas, this.contentWidth, this.contentHeight, i, false, null);
            // When the arrow is below, the cutout sits on the top edge of the bottom slice at x.
            if (this.arrowBelow) {
                drawIndicatorPaths(bitmap, d, x, y);
                ((BitmapDrawable) d.mutate()).getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                d.setBounds(x, 0, folderIndicatorWidth + x, folderIndicatorHeight);
                d.draw(canvas);
            }
        }
        ImageView imageView = new ImageView(this.launcher);
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
        imageView.setOnTouchListener(this.touchListener);
        // With the arrow above, the image starts folderIndicatorHeight down inside the container,
        // leaving room for the label indicator that show() places at 0.
        int imageTop = this.arrowBelow ? 0 : folderIndicatorHeight;
        CellLayoutParams layoutParams = new CellLayoutParams(0, imageTop);
        layoutParams.width = this.contentWidth;
        layoutParams.height = i;
        this.bottomContainer.addView(imageView, -1, layoutParams);
        // The container's placement depends on the arrow. With the arrow below, it starts at y.
        // With the arrow above, it starts folderIndicatorHeight higher and is that much taller, so
        // the slice image still lands at y.
        if (b == null) {
            if (this.arrowBelow) {
                layoutParams = new CellLayoutParams(0, y);
                layoutParams.width = this.contentWidth;
                layoutParams.height = i;
            } else {
                layoutParams = new CellLayoutParams(0, y - folderIndicatorHeight);
                layoutParams.width = this.contentWidth;
                layoutParams.height = i + folderIndicatorHeight;
            }
            addView(this.bottomContainer, -1, layoutParams);
        }
        return imageView;
    }

    /**
     * Builds labelIndicator by drawing the arrow into a small bitmap and, with SRC_IN, replacing
     * its pixels with the matching patch of container. The result shows background pixels in the
     * arrow's shape. The method also appends outlines to topPath and bottomPath, with a bump half
     * the indicator height tall on whichever edge carries the arrow.
     */
    private void drawIndicatorPaths(Bitmap container, Drawable d, int x, int y) {
        int width = this.contentWidth;
        Bitmap b = Bitmap.createBitmap(folderIndicatorWidth, folderIndicatorHeight, Bitmap.Config.ARGB_8888);
        if (b == null) {
            throw new OutOfMemoryError();
        }
        this.mBitmaps.add(b);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, folderIndicatorWidth, folderIndicatorHeight);
        d.draw(c);
        Paint paint = this.mPaint;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Arrow below: the patch comes from the top rows of the bottom slice at x. Otherwise it
        // comes from the rows just above y in the top slice, matching where the cutout is made.
        if (this.arrowBelow) {
            c.drawBitmap(container, new Rect(x, 0, folderIndicatorWidth + x, folderIndicatorHeight), new Rect(0, 0, folderIndicatorWidth, folderIndicatorHeight), paint);
        } else {
            c.drawBitmap(container, new Rect(x, y - folderIndicatorHeight, folderIndicatorWidth + x, y), new Rect(0, 0, folderIndicatorWidth, folderIndicatorHeight), paint);
        }
        this.labelIndicator = new ImageView(this.launcher);
        this.labelIndicator.setImageDrawable(new BitmapDrawable(b));
        Path path = this.topPath;
        if (this.arrowBelow) {
            path.moveTo(0.0f, (y - this.topStrokePaint.getStrokeWidth()) + 1.0f);
            path.rLineTo(width, 0.0f);
        } else {
            // Example with contentWidth 480, x 100 and a 40x20 indicator: the line runs 100 px,
            // rises 10 over 20, falls 10 over 20, then runs 340 px to end at 480.
            path.moveTo(0.0f, (y - this.topStrokePaint.getStrokeWidth()) + 1.0f);
            path.rLineTo(x, 0.0f);
            path.rLineTo(folderIndicatorWidth / 2, -folderIndicatorHeight / 2);
            path.rLineTo(folderIndicatorWidth / 2, folderIndicatorHeight / 2);
            path.rLineTo((width - x) - folderIndicatorWidth, 0.0f);
        }
        path = this.bottomPath;
        if (this.arrowBelow) {
            path.moveTo(0.0f, this.bottomStrokePaint.getStrokeWidth() - 1.0f);
            path.rLineTo(x, 0.0f);
            path.rLineTo(folderIndicatorWidth / 2, folderIndicatorHeight / 2);
            path.rLineTo(folderIndicatorWidth / 2, (-folderIndicatorHeight) / 2);
            path.rLineTo((width - x) - folderIndicatorWidth, 0.0f);
            return;
        }
        path.moveTo(0.0f, (((float) folderIndicatorHeight) + paint.getStrokeWidth()) + 1.0f);
        path.rLineTo(width, 0.0f);
    }

    /**
     * Takes the editor's text as the new name, or keeps folderName when the text is empty. The
     * label, the launcher's record through renameFolder, and the editor are all set to the
     * resulting name.
     */
    private void commitLabel() {
        EditText edit = this.labelEditor;
        CharSequence text = edit.getText().toString();
        if (text == null || text.equals("")) {
            text = this.folderName;
        } else {
            this.folderName = (String) text;
        }
        this.folderLabel.setText(text);
        this.launcher.renameFolder(this, (String) text);
        edit.setText(text, TextView.BufferType.EDITABLE);
    }

    /**
     * Only the entries of a UserFolderInfo with hidden == 0 get a view in the grid.
     */
    void bindFolderInfo(IconInfo folder) {
        Iterator contents;
        // Stored before the type check, so live folders also keep their info for updatePreview.
        this.folderInfo = folder;
        // A live folder's items come from its provider (LoadFolderTask), not from contents.
        if (!(folder instanceof UserFolderInfo)) return;
        ArrayList items = ((UserFolderInfo) folder).contents;
        for (contents = items.iterator(); contents.hasNext(); ) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) contents.next();
            if (shortcutInfo.hidden == 0) {
                addItemToContent(shortcutInfo);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail this check and go through generateLayoutParams, because
        // onLayout casts every child's params to CellLayoutParams.
        return p instanceof CellLayoutParams;
    }

    /**
     * Leaves the grid's edit mode, fades out the edit container, shows the static label again and
     * commits the typed name.
     */
    public void hideLabelEditor(boolean animate) {
        this.folderContent.exitEditMode(animate);
        RelativeLayout reName = this.editContainer;
        TextView label = this.folderLabel;
        Animation anim = AnimationUtils.loadAnimation(this.launcher, R.anim.fade_out_fast);
        anim.setFillBefore(true);
        reName.startAnimation(anim);
        reName.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        commitLabel();
    }

    /**
     * Removes the item from the grid and from the folder's contents, then rebuilds the preview;
     * folderInfo is cast to UserFolderInfo.
     */
    public void removeItem(ShortcutInfo info) {
        if (this.folderContent != null) {
            this.folderContent.removeItem(info);
            ((UserFolderInfo) this.folderInfo).contents.remove(info);
            updatePreview();
        }
    }

    /**
     * infos are passed to the grid's updateAppWidgets, while each entry of origininfos is removed
     * from contents. ArrayList.remove drops only the first equal entry, so an item listed twice in
     * contents keeps one copy.
     */
    public void removeItems(ArrayList infos, ArrayList origininfos) {
        if (this.folderContent != null) {
            Iterator iterator;
            this.folderContent.updateAppWidgets(infos);
            ArrayList contents = ((UserFolderInfo) this.folderInfo).contents;
            for (iterator = origininfos.iterator(); iterator.hasNext(); ) {
                contents.remove((ShortcutInfo) iterator.next());
            }
            updatePreview();
        }
    }

    public void removeDroppedItem(Object itemDragInfo) {
        // The dragged cell's view carries its ShortcutInfo as its tag.
        ShortcutInfo info = (ShortcutInfo) ((CellInfo) itemDragInfo).cellView.getTag();
        ((UserFolderInfo) this.folderInfo).remove(info);
        updatePreview();
    }

    public int getState() {
        return this.mState;
    }

    /**
     * Only one animation carries this listener: the top slide, or the bottom slide when no top
     * slide runs. End of the open slide sets 2; end of the close slide sets 4 and posts
     * settleRunnable 60 ms later.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (mState == 1) {
            mState = 2;
        } else if (mState == 3) {
            mState = 4;
            postDelayed(this.settleRunnable, 60);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Start of the open slide sets 1 and posts OpenRunnable after 100 ms. Start of the close slide
     * sets 3 and strips the background and colour filter from both slice images.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (mState == 0) {
            mState = 1;
            postDelayed(new OpenRunnable(this), 100);
        } else if (mState == 2) {
            mState = 3;
            this.topIndicator.setBackgroundDrawable(null);
            this.topIndicator.clearColorFilter();
            this.bottomIndicator.setBackgroundDrawable(null);
            this.bottomIndicator.clearColorFilter();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView folderLabel = (TextView) findViewById(R.id.folder_label);
        this.folderLabel = folderLabel;
        this.labelEditor = (EditText) findViewById(R.id.edit_folder_label);
        this.editContainer = (RelativeLayout) findViewById(R.id.edit_container);
        this.clearButton = (ImageView) findViewById(R.id.folder_label_clear_button);
        this.clearButton.setOnClickListener(new ClearButtonListener(this));
        FolderContent folderContent = (FolderContent) findViewById(R.id.folder_content);
        folderContent.setTag("Launcher.FolderContent");
        folderContent.setSmallMode(true);
        folderContent.setFolder(this);
        this.folderContent = folderContent;
    }

    /**
     * Each visible child is placed at its params' x and y with its params' width and height, in
     * this view's coordinates; GONE children are skipped.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
                int childLeft = lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, lp.width + childLeft, lp.height + childTop);
            }
        }
    }

    /**
     * On the first pass only, measures the grid and computes topOffset and bottomOffset, how far
     * the top panel lifts and the bottom panel drops so the label and grid fit between them. It
     * then starts the animations, shifts the containers and places the grid and label. When both
     * offsets are 0, no animation carries the listener and mState stays 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
            CellLayoutParams lp;
            this.folderContent.measure(widthMeasureSpec, heightMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            int mcHeight = this.folderContent.getMeasuredHeight();
            // The gap needed is one label row plus the grid's measured height.
            int totalHeight = folderLabelHeight + mcHeight;
            int topOffset;
            int bottomOffset;
            // Arrow below: only the top panel moves, lifting by the whole gap.
            if (this.arrowBelow) {
                topOffset = totalHeight;
                bottomOffset = 0;
            } else {
                // lowest position the opened folder may reach
                int maxBottom = h - (int) this.getResources().getDimension(R.dimen.app_icon_mask);
                // Example: h 800 and a mask of 100 give maxBottom 700. With folderY 500 and
                // totalHeight 300, 800 exceeds 700, so bottomOffset becomes 200 and topOffset
                // becomes 100.
                if (this.folderY + totalHeight > maxBottom) {
                    bottomOffset = maxBottom - this.folderY;
                    if (bottomOffset <= 0) {
                        bottomOffset = 0;
                    }
                    topOffset = totalHeight - bottomOffset;
                } else {
                    topOffset = 0;
                    bottomOffset = totalHeight;
                }
                // If lifting by topOffset would pass minTop, the top lifts only as far as minTop,
                // or not at all when folderY is already above it, and the bottom takes the rest.
                // Example: folderY 150, minTop 100 and topOffset 100 give topOffset 50 and
                // bottomOffset 250.
                if ((this.folderY - topOffset) < this.minTop) {
                    if ((this.folderY - this.minTop) < 0) {
                        topOffset = 0;
                    } else {
                        topOffset = this.folderY - this.minTop;
                    }
                    bottomOffset = totalHeight - topOffset;
                }
            }
            int bw = this.folderContent.getMeasuredWidth();
            Animation topAnim = null;
            Animation bottomAnim = null;
            // The slice images dim to 40% and the label indicator fades out; fillAfter holds both
            // at their end values.
            AlphaAnimation iconAnim = new AlphaAnimation(1.0f, 0.4f);
            iconAnim.setDuration(300);
            iconAnim.setFillAfter(true);
            AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
            fadeAnim.setDuration(300);
            fadeAnim.setFillAfter(true);
            // The panel starts topOffset lower, at its old position, and ends at the lifted params
            // set below.
            if (topOffset > 0) {
                topAnim = new TranslateAnimation(0.0f, 0.0f, (float) topOffset, 0.0f);
                topAnim.setInterpolator(this.mInterpolator);
                topAnim.setDuration(300);
                topAnim.setAnimationListener(this);
            }
            if (bottomOffset > 0) {
                bottomAnim = new TranslateAnimation(0.0f, 0.0f, (float) (-bottomOffset), 0.0f);
                bottomAnim.setInterpolator(this.mInterpolator);
                bottomAnim.setDuration(300);
                // The listener is attached to one slide only, so mState advances once per open.
                if (topOffset <= 0) {
                    bottomAnim.setAnimationListener(this);
                }
            }
            this.topIndicator.startAnimation(iconAnim);
            this.bottomIndicator.startAnimation(iconAnim);
            this.labelIndicator.startAnimation(fadeAnim);
            if (topAnim != null) {
                this.topContainer.startAnimation(topAnim);
            }
            if (bottomAnim != null) {
                this.bottomContainer.startAnimation(bottomAnim);
            }
            // Params are changed in place. The layout pass that follows reads them, so the
            // containers land at their open positions while the translations animate from the old
            // ones.
            lp = (CellLayoutParams) this.topContainer.getLayoutParams();
            lp.x = 0;
            lp.y -= topOffset;
            lp = (CellLayoutParams) this.bottomContainer.getLayoutParams();
            lp.x = 0;
            lp.y += bottomOffset;
            // Kept so animateClose can slide the panels back by the same amounts.
            this.topShift = topOffset;
            this.bottomShift = bottomOffset;
            // Grid and label positions derive from folderY and topShift, so these calls must
            // follow the assignments above.
            layoutContent(mcHeight, bw);
            layoutLabel(mcHeight, bw);
        }
    }

    @Override
    public CellLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CellLayoutParams(getContext(), attrs);
    }

    @Override
    protected CellLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CellLayoutParams(p);
    }

    /**
     * Converts the screen point to this view's coordinates, picks the arrow side, builds the
     * slices with the arrow centred on x, and attaches the preview and label indicator. It then
     * requests the layout whose first measure runs the open animation. The icon position set by
     * setIconBounds decides arrowBelow and the preview's placement, so that call comes first.
     */
    void show(int x, int y, int minTop) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        x -= loc[0];
        y -= loc[1];
        this.minTop = minTop;
        if (this.iconY >= y) {
            this.arrowBelow = true;
        } else {
            this.arrowBelow = false;
        }
        // Left edge of the arrow, centring it on x. Example: x 200 and width 40 give 180.
        int xShift = x - (folderIndicatorWidth / 2);
        buildIndicators(xShift, y);
        if (this.folderPreview != null) {
            CellLayoutParams lp;
            if (this.arrowBelow) {
                this.bottomContainer.getLocationOnScreen(loc);
                // The preview is placed at the icon's position relative to the container's own
                // screen location.
                lp = new CellLayoutParams(this.iconX - loc[0], (this.iconY - y) - loc[1]);
                lp.width = this.iconWidth;
                lp.height = this.iconHeight;
                this.bottomContainer.addView(this.folderPreview, -1, lp);
                lp = new CellLayoutParams(xShift, y);
                lp.width = folderIndicatorWidth;
                lp.height = folderIndicatorHeight;
                this.topContainer.addView(this.labelIndicator, -1, lp);
            } else {
                this.topContainer.getLocationOnScreen(loc);
                lp = new CellLayoutParams(this.iconX - loc[0], this.iconY - loc[1]);
                lp.width = this.iconWidth;
                lp.height = this.iconHeight;
                this.topContainer.addView(this.folderPreview, -1, lp);
                lp = new CellLayoutParams(xShift, 0);
                lp.width = folderIndicatorWidth;
                lp.height = folderIndicatorHeight;
                this.bottomContainer.addView(this.labelIndicator, -1, lp);
            }
        }
        // Stored after the indicators are built; onMeasure, layoutContent and layoutLabel read
        // them.
        this.folderX = xShift;
        this.folderY = y;
        requestLayout();
        postDelayed(new RefreshRunnable(this), 200);
    }

    /**
     * Label and edit box share the row folderLabelY below the lifted top edge, folderY minus
     * topShift. The edit box is moved left by its background padding, and both span the grid width
     * less folderLabelX.
     */
    private void layoutLabel(int contentHeight, int w) {
        TextView tv = this.folderLabel;
        tv.setText(this.folderName);
        CellLayoutParams lp = (CellLayoutParams) tv.getLayoutParams();
        lp.x = folderLabelX;
        lp.y = (this.folderY - this.topShift) + folderLabelY;
        lp.width = w - folderLabelX;
        lp.height = folderLabelHeight;
        lp = (CellLayoutParams) this.editContainer.getLayoutParams();
        lp.x = folderLabelX - folderEditBgPaddingX;
        lp.y = (this.folderY - this.topShift) + folderLabelY;
        lp.width = w - folderLabelX;
        lp.height = folderLabelHeight;
    }

    /**
     * The grid starts just under the label row. Example: folderY 500, topShift 100, label y 10 and
     * label height 40 give y 450.
     */
    private void layoutContent(final int contentHeight, final int contentWidth) {
        CellLayoutParams lp = (CellLayoutParams) this.folderContent.getLayoutParams();
        lp.x = 0;
        lp.y = (this.folderY - this.topShift) + folderLabelY + folderLabelHeight;
        lp.width = contentWidth;
        lp.height = contentHeight;
    }

    /**
     * Without animation, this focuses the current workspace screen, closes through the launcher,
     * recycles every bitmap in mBitmaps and commits the label. With animation, it reverses the
     * open slides using topShift and bottomShift and posts CloseRunnable after 100 ms. Both paths
     * commit the label.
     */
    void animateClose(boolean animate) {
        Animation topAnim = null;
        Animation bottomAnim = null;
        if (!animate) {
            Workspace workspace = this.launcher.getWorkspace();
            workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
            this.launcher.closeFolder(this);
            Iterator it = this.mBitmaps.iterator();
            while (it.hasNext()) {
                Bitmap b = (Bitmap) it.next();
                b.recycle();
            }
            System.gc();
            commitLabel();
            return;
        }
        AlphaAnimation iconAnim = new AlphaAnimation(0.4f, 1.0f);
        iconAnim.setDuration(300);
        iconAnim.setFillAfter(true);
        AlphaAnimation labelAlpha = new AlphaAnimation(0.0f, 1.0f);
        labelAlpha.setDuration(150);
        labelAlpha.setFillAfter(true);
        // The top panel slides back down by topShift; fillAfter holds it at the end position.
        if (this.topShift > 0) {
            topAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.topShift);
            topAnim.setInterpolator(this.mInterpolator);
            topAnim.setDuration(300);
            topAnim.setFillAfter(true);
            topAnim.setAnimationListener(this);
        }
        if (this.bottomShift > 0) {
            bottomAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-this.bottomShift));
            bottomAnim.setInterpolator(this.mInterpolator);
            bottomAnim.setDuration(300);
            bottomAnim.setFillAfter(true);
            // Same single-listener rule as opening, so mState moves from 2 to 3 to 4 once.
            if (this.topShift <= 0) {
                bottomAnim.setAnimationListener(this);
            }
        }
        this.topIndicator.startAnimation(iconAnim);
        this.bottomIndicator.startAnimation(iconAnim);
        this.labelIndicator.startAnimation(labelAlpha);
        if (topAnim != null) {
            this.topContainer.startAnimation(topAnim);
        }
        if (bottomAnim != null) {
            this.bottomContainer.startAnimation(bottomAnim);
        }
        postDelayed(new CloseRunnable(this), 100);
        commitLabel();
    }

    /**
     * Enters the grid's edit mode, loads the current name into the editor, fades in the edit
     * container, focuses the editor and hides the static label; hideLabelEditor reverses these
     * steps.
     */
    public void showLabelEditor() {
        this.folderContent.enterEditMode();
        RelativeLayout reName = this.editContainer;
        EditText edit = this.labelEditor;
        TextView label = this.folderLabel;
        edit.setText(this.folderName, TextView.BufferType.EDITABLE);
        Animation anim = AnimationUtils.loadAnimation(this.launcher, R.anim.fade_in_fast);
        anim.setFillBefore(true);
        // Made visible before the fade starts so that the fade is drawn.
        reName.setVisibility(View.VISIBLE);
        reName.startAnimation(anim);
        edit.setFocusable(true);
        edit.requestFocus();
        label.setVisibility(View.GONE);
    }

    public void setFolderController(DragController controller) {
        this.folderController = controller;
        // folderContent comes from onFinishInflate, which must already have run.
        this.folderContent.setDragController(this.folderController);
        // The open grid takes drags before the home screen under it.
        controller.addDropTarget(this.folderContent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.folderController != null) {
            this.folderController.removeDropTarget(this.folderContent);
        }
    }

    /**
     * Returns the grid under its Workspace supertype.
     */
    public Workspace getContent() {
        return this.folderContent;
    }

    /**
     * show, animateClose and the preview code dereference launcher, so this must be set first.
     */
    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        this.folderContent.attachLauncher(this.launcher);
        this.folderContent.setOnLongClickListener(this.launcher);
    }

    /**
     * Stores the folder icon's screen rectangle in this view's coordinates and rebuilds the
     * preview. Example: an icon at screen (120, 400) in a view located at (0, 50) gives iconX 120
     * and iconY 350.
     */
    public void setIconBounds(int _x, int _y, int iconWidth, int iconHeight) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        this.iconX = _x - loc[0];
        this.iconY = _y - loc[1];
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        updatePreview();
    }

    /**
     * For a UserFolderInfo, the icon is refreshed from its contents and its icon is used.
     * Otherwise the icon's top compound drawable is used. The drawable is shown without text on a
     * preview view inflated on first use. Does nothing before bindFolderInfo sets folderInfo.
     */
    private void updatePreview() {
        if (this.folderInfo != null) {
            FolderIcon folderIcon = (FolderIcon) this.folderInfo.icon.getBubbleText();
            // A live folder's icon is its own picture, not built from contents.
            if (this.folderInfo instanceof UserFolderInfo) folderIcon.refreshIcon();
            Drawable drawable = this.folderInfo instanceof UserFolderInfo ? folderIcon.getIcon()
                    : folderIcon.getCompoundDrawables()[1];
            if (this.folderPreview == null) {
                this.folderPreview = (BubbleTextView) LayoutInflater.from(this.launcher)
                        .inflate(R.layout.application, null, false);
            }
            this.folderPreview.setText(null);
            this.folderPreview.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Creates the shortcut view through the launcher and puts it in a 1x1 cell of the grid's
     * current screen, at whatever cell resolveCell left in cellInfo.
     */
    void addItemToContent(ShortcutInfo alias) {
        CellInfo cellInfo = new CellInfo();
        resolveCell(cellInfo);
        View view = this.launcher.createShortcut(alias);
        this.folderContent.addViewToCurrentScreen(view, cellInfo.cellX, cellInfo.cellY, 1, 1, false);
    }

    IconInfo getFolderInfo() {
        return this.folderInfo;
    }

    /**
     * Returns false while the folder has items. An empty folder whose name matches the utilname
     * string is kept and returns true when the model reports the util folder not empty. Any other
     * empty folder is removed from the launcher, its icon leaves the parent cell layout, and its
     * drop target is unregistered, which requires folderController to be set.
     */
    public boolean deleteIfEmpty() {
        if (((UserFolderInfo) this.folderInfo).contents.size() != 0) {
            return false;
        }
        if (this.folderName.equals(getContext().getString(R.string.utilname))
                && !LauncherModel.isUtilFolderEmpty(getContext())) {
            return true;
        }
        this.launcher.removeFolder(this);
        AppIcon folderIcon = this.folderInfo.icon;
        CellLayout parent = (CellLayout) folderIcon.getParent();
        parent.removeView(this.folderInfo.icon);
        parent.clearReorder();
        this.folderController.removeDropTarget((FolderIcon) folderIcon.getBubbleText());
        return true;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
