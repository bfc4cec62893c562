/*
 * Hosts one launcher icon view and layers small child views over it: a config button at
 * bottom-left, an uninstall button at top-left and a count badge at top-right. A bit mask in
 * mState tracks what is shown, bit 1 for the edit buttons and bit 2 for the badge. showState and
 * clearState create these child views on first use and toggle their visibility, with optional fade
 * animations. In edit mode the touch handler consumes taps. A move that comes at least 200 ms
 * after the finger went down hands the cell to its Dock, FolderContent or Workspace parent to
 * start a drag.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

/**
 * ICON按钮类，用于显示与操作LAUNCHER中的ICON图标
 * 
 */

public class AppIcon extends RelativeLayout {

    private Context mContext;
    /**
     * Supplies the context used to load the fade animations, so it must be set through setLauncher
     * before any animated show or hide.
     */
    Launcher mLauncher;

    /**
     * Bit mask: 1 means the edit buttons are shown and 2 means the notification badge is shown;
     * both can be set at once.
     */
    private int mState = 0;

    private ImageView mUninstallView = null;
    private TextView mBadgeText = null;
    private BubbleTextView mBubbleText = null;
    private ImageView mConfigView = null;

    private boolean mShowUninstall = false;
    /**
     * Only affects the visibility of the config button; the button is still created whenever
     * buttons are shown for a non-folder icon.
     */
    private boolean mShowConfig = true;
    /**
     * Last count given to setNotifyCount, never below zero; written into the badge as text.
     */
    private int mNotifyCount = 0;

    private float mBadgeTextSize;

    /**
     * Clears dithering and turns on anti-aliasing and bitmap filtering for everything the children
     * draw in dispatchDraw.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(
            Paint.DITHER_FLAG, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public AppIcon(Context context) {
        this(context, null);
    }

    public AppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        Resources res = mContext.getResources();
        mBadgeTextSize = res
                .getDimension(R.dimen.app_icon_notify_text_size);
    }

    /**
     * Builds a bold, white, centred badge on the notification background; the caller positions it,
     * adds it and sets its text.
     */
    private TextView createBadgeText() {
        TextView text = new TextView(mContext);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBadgeTextSize);
        text.setTypeface(null, Typeface.BOLD);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundResource(R.drawable.icon_notification_bg);
        return text;
    }

    /**
     * Created hidden (GONE) with its remove listener attached; showState gives it layout rules and
     * makes it visible.
     */
    private ImageView createUninstallButton() {
        Resources res = getResources();
        Drawable top = res.getDrawable(R.drawable.btn_uninstall);

        ImageView v = new ImageView(mContext);
        v.setImageDrawable(top);
        v.setOnClickListener(new AppIconRemoveListener(this));
        v.setVisibility(View.GONE);
        return v;
    }

    /**
     * Also created hidden; showState reveals it only when mShowConfig is true.
     */
    private ImageView createConfigButton() {
        Resources res = getResources();
        Drawable top = res.getDrawable(R.drawable.btn_config);

        ImageView v = new ImageView(mContext);
        v.setImageDrawable(top);
        v.setOnClickListener(new AppIconEditListener(this));
        v.setVisibility(View.GONE);
        return v;
    }

    private void updateBadgeText(TextView text) {
        text.setText(String.valueOf(mNotifyCount));
    }

    /**
     * Does nothing unless the given bit is currently set, so repeated clears are harmless and the
     * badge listener hears each clear only once. Callers pass exactly 1 or 2. The matching views
     * are set to GONE, and a fade-out is started on them when animate is true.
     */
    private void clearState(int state, boolean animate) {
        if ((mState & state) != 0) {
            mState &= ~state;
            if (state == 1) {
                if (mConfigView != null) {
                    mConfigView.setVisibility(View.GONE);

                    if (animate) {
                        Animation a = AnimationUtils.loadAnimation(mLauncher,
                                R.anim.fade_out_fast);
                        a.setFillBefore(true);
                        mConfigView.startAnimation(a);
                    }
                }

                if (mUninstallView != null) {
                    mUninstallView.setVisibility(View.GONE);

                    if (animate) {
                        Animation a = AnimationUtils.loadAnimation(mLauncher,
                                R.anim.fade_out_fast);
                        a.setFillBefore(true);
                        mUninstallView.startAnimation(a);
                    }
                }
            }

            if (state == 2) {
                if (mBadgeText != null) {
                    mBadgeText.setVisibility(View.GONE);

                    if (animate) {
                        Animation a = AnimationUtils.loadAnimation(mLauncher,
                                R.anim.fade_out_fast);
                        a.setFillBefore(true);
                        mBadgeText.startAnimation(a);
                    }
                }

                // Reached only when the badge bit was set, after the badge view has been hidden.
                if (mBadgeListener != null) {
                    mBadgeListener.onBadgeCleared(this);
                }
            }
        }
    }

    /**
     * If the bits are already set, the only work is refreshing the badge text for state 2, so a
     * new count replaces the old one without re-adding views or animating. Otherwise the bit is
     * set, and the matching views are created on first use, added with RelativeLayout rules and
     * made visible.
     */
    private void showState(int state, boolean animate) {
        if ((mState & state) == state) {
            if (state == 2) {
                updateBadgeText(mBadgeText);
            }
        } else {
            mState |= state;

            if (state == 1) {
                // Folder icons never get a config button, but they can still get an uninstall
                // button.
                if (!isFolderIcon()) {
                    ImageView view = mConfigView;
                    if (view == null) {
                        view = createConfigButton();
                        final LayoutParams lp = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        final int[] rules = lp.getRules();
                        rules[RelativeLayout.ALIGN_PARENT_LEFT] = 1;
                        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 1;
                        Resources res = mContext.getResources();

                        // The config button is anchored bottom-left, so the vertical margin goes
                        // to the bottom; it reuses the notify_top and notify_right sizes of the
                        // badge.
                        lp.bottomMargin = (int) res
                                .getDimension(R.dimen.app_icon_notify_top);
                        lp.leftMargin = (int) res
                                .getDimension(R.dimen.app_icon_notify_right);
                        addView(view, -1, lp);

                        mConfigView = view;
                    }

                    // When mShowConfig is false the button stays GONE, though the fade-in below is
                    // still started on it.
                    if (mShowConfig) {
                        view.setVisibility(View.VISIBLE);
                    }

                    if (animate) {
                        Animation a = AnimationUtils.loadAnimation(mLauncher,
                                R.anim.fade_in_fast);
                        a.setFillBefore(true);
                        view.startAnimation(a);
                    }
                }

                // The uninstall button is only created and shown when setShowUninstall(true) was
                // called before the buttons are shown.
                if (mShowUninstall) {
                    ImageView view = mUninstallView;
                    if (view == null) {
                        view = createUninstallButton();
                        final LayoutParams lp = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        final int[] rules = lp.getRules();
                        rules[RelativeLayout.ALIGN_PARENT_LEFT] = 1;
                        rules[RelativeLayout.ALIGN_PARENT_TOP] = 1;
                        Resources res = mContext.getResources();

                        lp.topMargin = (int) res
                                .getDimension(R.dimen.app_icon_notify_top);
                        lp.leftMargin = (int) res
                                .getDimension(R.dimen.app_icon_notify_right);
                        addView(view, -1, lp);

                        mUninstallView = view;
                    }

                    view.setVisibility(View.VISIBLE);

                    if (animate) {
                        Animation a = AnimationUtils.loadAnimation(mLauncher,
                                R.anim.fade_in_fast);
                        a.setFillBefore(true);
                        view.startAnimation(a);
                    }
                }
            }

            if (state == 2) {
                TextView text = mBadgeText;

                if (text == null) {
                    text = createBadgeText();
                    final LayoutParams lp = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    final int[] rules = lp.getRules();
                    rules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
                    rules[RelativeLayout.ALIGN_PARENT_TOP] = 1;
                    Resources res = mContext.getResources();

                    lp.topMargin = (int) res
                            .getDimension(R.dimen.app_icon_notify_top);
                    lp.rightMargin = (int) res
                            .getDimension(R.dimen.app_icon_notify_right);
                    addView(text, -1, lp);

                    mBadgeText = text;
                }

                updateBadgeText(text);
                text.setVisibility(View.VISIBLE);

                if (animate) {
                    Animation a = AnimationUtils.loadAnimation(mLauncher,
                            R.anim.fade_in_fast);
                    a.setFillBefore(true);
                    text.startAnimation(a);
                }
            }
        }
    }

    /**
     * The parent view's tag must be a CellInfo with a cellView, otherwise no drag starts. The
     * grandparent's type chooses which container begins the drag; if it is none of Dock,
     * FolderContent or Workspace, nothing happens.
     */
    private void beginItemDrag() {
        View v = (View) getParent();
        CellInfo longClickCellInfo = (CellInfo) v.getTag();

        if (longClickCellInfo == null) {
            return;
        }

        if (longClickCellInfo.cellView == null) {
            return;
        }

        View parent = (View) v.getParent();

        if (parent instanceof Dock) {
            Dock qb = (Dock) parent;
            qb.beginDrag(longClickCellInfo, false);
        } else if (parent instanceof FolderContent) {
            FolderContent fc = (FolderContent) parent;
            fc.startDrag(longClickCellInfo, false);
        } else if (parent instanceof Workspace) {
            Workspace ws = (Workspace) parent;
            ws.startDrag(longClickCellInfo, false);
        }

    }

    /**
     * 用于设置ICON的通知数目，>0将显示通知数目标记，否则将清除通知数目标记
     * 
     * @param count
     */
    public void setNotifyCount(int count, boolean animate) {
        // Negative counts are clamped to 0: -3 stores 0 and clears the badge. A count of 5 shows
        // the badge, or only updates its text if the badge is already shown.
        if (count < 0) {
            count = 0;
        }

        mNotifyCount = count;

        if (count > 0) {
            showState(2, animate);
        } else {
            clearState(2, animate);
        }
    }

    /**
     * 用于设置ICON的气泡对象，气泡对象为ICON的显示对象
     * 
     * @param btv
     */
    public void setBubbleText(BubbleTextView btv) {
        // Appended as a child. It must be set before any touch arrives, since onTouchEvent calls
        // setPressed on it.
        mBubbleText = btv;
        addView(mBubbleText, -1);
    }

    public void setLauncher(Launcher l) {
        mLauncher = l;
    }

    public void setShowUninstall(boolean flag) {
        mShowUninstall = flag;
    }

    public void setShowConfig(boolean flag) {
        mShowConfig = flag;
    }

    // 重写以设置过滤器，使其更加平滑显示
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);
        super.dispatchDraw(canvas);
    }

    /**
     * @return the mBubbleText
     */
    public BubbleTextView getBubbleText() {
        return mBubbleText;
    }

    /**
     * 是否为文件夹图标
     * 
     * @return
     */
    public boolean isFolderIcon() {
        // Returns false while no bubble has been set.
        return mBubbleText == null ? false : mBubbleText instanceof FolderIcon;
    }

    /**
     * 隐藏按钮或者标记
     */
    public void hideButtons(boolean animate) {
        clearState(1, animate);
    }

    /**
     * 显示按钮或者标记
     */
    public void showButtons(boolean animate) {
        showState(1, animate);
    }

    BadgeListener mBadgeListener;

    /**
     * Time of the last ACTION_DOWN, used to require 200 ms before a move starts a drag.
     */
    long mPressTime = 0;

    /**
     * Passes the pressed look to the bubble: true on down and move, false on up and every other
     * action such as cancel. In edit mode (bit 1), down and up are consumed unless the tag is an
     * IconInfo, which keeps them from the click handling in super. A move starts a drag whatever
     * the tag: with down at t=1000, a move at t=1150 falls through, and a move at t=1200 drags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean shortcut = getTag() instanceof IconInfo;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mBubbleText.setPressed(true);
            mPressTime = System.currentTimeMillis();
            if ((mState & 1) == 1 && !shortcut)
                return true;
            break;
        case MotionEvent.ACTION_MOVE:
            mBubbleText.setPressed(true);
            if ((mState & 1) == 1
                    && System.currentTimeMillis() - mPressTime >= 200) {
                beginItemDrag();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            mBubbleText.setPressed(false);
            if ((mState & 1) == 1 && !shortcut)
                return true;
            break;
        default:
            mBubbleText.setPressed(false);
            break;
        }
        return super.onTouchEvent(event);
    }
}
