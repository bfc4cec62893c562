/*
 * Implements an on/off switch drawn from bitmaps: an off track, an on track, a thumb and a cover,
 * with the thumb offset held in thumbPosition between 0 and getThumbTravel(). onMeasure sizes the
 * track and thumb from the drawables and the on/off text layouts, and onLayout pins the track to
 * the right padding edge by vertical gravity. onDraw clips to the track's padded width and slides
 * the two backgrounds with the thumb. A touch that starts on the thumb becomes a drag past
 * touchSlop, and release picks the state by fling velocity or by the midpoint. Checked state lives
 * in mChecked, and setCheckedWithNotify reports changes to two listeners.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * A {@link CompoundButton} which acts as an on/off switch.
 */
public class EzSwitch extends CompoundButton {

  private Drawable thumbDrawable;
  private Drawable trackOffDrawable;
  private Drawable trackOnDrawable;
  private Drawable trackOffEdgeDrawable;
  private Drawable coverDrawable;
  private Drawable coverPressedDrawable;

  /**
   * Built lazily on the first onMeasure; onDraw dereferences them, so drawing relies on a measure
   * pass having run first.
   */
  private Layout offLayoutText;
  private Layout onLayoutText;

  /**
   * Pixel offset of the thumb from the left of the padded track: 0 when off, getThumbTravel() when
   * on, and fractional while dragging. Readers round it with +0.5f.
   */
  private float thumbPosition;

  /**
   * Set on every onMeasure; getThumbTravel, onLayout and onDraw read the latest values.
   */
  private int trackHeight;
  private int trackWidth;
  private int thumbWidth;

  /**
   * Track rectangle in view coordinates, recomputed on each onLayout and read by onDraw and
   * hitThumb.
   */
  private int trackLeft;
  private int trackTop;
  private int trackBottom;
  private int trackRight;

  /**
   * isChecked, toggle and setChecked read and write this field, not CompoundButton's own checked
   * state.
   */
  private boolean mChecked;

  /**
   * The text to be used when the switch is on.
   */
  private CharSequence textOn;

  /**
   * The text to be used when the switch is off.
   */
  private CharSequence textOff;

  /**
   * The text color to be used. If null, the paint keeps its current color.
   */
  private ColorStateList textColors;

  /**
   * One tracker per view, fed every touch event in onTouchEvent and read in stopDrag.
   */
  private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
  private int switchPadding;
  private int fadeAlpha;
  private int textPadding;

  /**
   * IDLE ignores moves, DOWN means the press hit the thumb but has not passed the slop, and
   * DRAGGING moves the thumb.
   */
  private static final int TOUCH_MODE_IDLE = 0;
  private static final int TOUCH_MODE_DOWN = 1;
  private static final int TOUCH_MODE_DRAGGING = 2;

  // Touch Mode
  private int mTouchMode;
  /**
   * Used twice: it widens the thumb hit box in hitThumb and is the distance a press must move
   * before dragging starts.
   */
  private int touchSlop;
  private float lastTouchX;
  private float lastTouchY;
  /**
   * Compared in stopDrag with the tracker's x velocity in pixels per second.
   */
  private int minFlingVelocity;

  // Reused for getPadding() results without allocating new objects.
  private final Rect mTempRect = new Rect();
  private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

  private static final int[] CHECKED_STATE_SET = {
      android.R.attr.state_checked
  };

  public EzSwitch(Context context) {
    this(context, null);
  }

  public EzSwitch(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EzSwitch(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    textPaint.density = getResources().getDisplayMetrics().density;

    thumbDrawable = context.getResources().getDrawable(com.caldalin.free.ios6.R.drawable.ez_switch_normal_handle);
    trackOffDrawable = context.getResources().getDrawable(com.caldalin.free.ios6.R.drawable.ez_switch_close_bg);
    trackOnDrawable = context.getResources().getDrawable(com.caldalin.free.ios6.R.drawable.ez_switch_open_bg);
    trackOffEdgeDrawable = context.getResources().getDrawable(com.caldalin.free.ios6.R.drawable.ez_switch_close_bg);
    coverDrawable = context.getResources().getDrawable(com.caldalin.free.ios6.R.drawable.ez_switch_cover);
    coverPressedDrawable = context.getResources().getDrawable(com.caldalin.free.ios6.R.drawable.ez_switch_cover_pressed);

    textOn = "";
    textOff = "";
    switchPadding = 0;
    fadeAlpha = 0x87;
    textPadding = 0;

    // mChecked starts false, so no listener fires; this only sets thumbPosition to 0 and
    // invalidates.
    setCheckedWithNotify(false);

    final ViewConfiguration config = ViewConfiguration.get(context);
    touchSlop = config.getScaledTouchSlop();
    minFlingVelocity = config.getScaledMinimumFlingVelocity();
    
    refreshDrawableState();
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    // Asks for one extra slot so mergeDrawableStates has room for state_checked.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    return super.verifyDrawable(who) || (who == thumbDrawable) || (who == trackOffDrawable);
  }

  /**
   * Layout width is the ceiling of the text's desired width, so the label fits on one line; for
   * example 37.2 px gives 38.
   */
  private Layout makeLayout(CharSequence text) {
    return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
        Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
  }

  /**
   * Free travel of the thumb is the track width minus the thumb width minus the track's horizontal
   * padding. For example, track 120, thumb 50 and padding 4 and 6 give 60. Both widths come from
   * the last onMeasure.
   */
  private int getThumbTravel() {
    if (trackOffDrawable == null) {
      return 0;
    }
    trackOffDrawable.getPadding(mTempRect);
    return trackWidth - thumbWidth
        - mTempRect.left - mTempRect.right;
  }

  private void drawTrack(Canvas canvas, int thumbLeft, int thumbRight) {
    // This equals thumbLeft.
    int left = thumbRight - (thumbRight - thumbLeft);
    canvas.save();
    // Background of offside.
    canvas.translate(left - trackLeft - 1, 0);
    trackOffEdgeDrawable.draw(canvas);
    canvas.restore();

    // Background of onside.
    canvas.save();
    // Moves the on background so its right edge sits 3 px past the thumb's right edge, so it fills
    // the track to the thumb's left.
    canvas.translate(thumbRight - trackWidth - trackLeft + 3, 0);
    trackOnDrawable.draw(canvas);
    canvas.restore();

    // Cover of the track.
    final boolean coverPressed = ((View) getParent()).isPressed();
    final Drawable dw = coverPressed ? coverPressedDrawable : coverDrawable;
    dw.draw(canvas);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int tl = trackLeft;
    int tt = trackTop;
    int tr = trackRight;
    int tb = trackBottom;

    trackOffDrawable.setBounds(tl, tt, tr, tb);
    canvas.save();
    trackOffDrawable.getPadding(mTempRect);

    int clipLeft = tl + mTempRect.left;
    int clipTop = tt + mTempRect.top;
    int clipRight = tr - mTempRect.right;
    int clipBottom = tb - mTempRect.bottom;

    // Clips horizontally to the padded track but keeps the full track height; clipTop and
    // clipBottom are only used to centre the label.
    canvas.clipRect(clipLeft, tt, clipRight, tb);
    thumbDrawable.getPadding(mTempRect);
    final int thumbPos = (int) (thumbPosition + 0.5f);
    // Thumb bounds grow by the thumb's own padding. For example, clipLeft 104, offset 30, width 50
    // and padding 2 on each side give 132 to 186.
    final int thumbLeft = clipLeft - mTempRect.left + thumbPos;
    final int thumbRight = clipLeft + thumbPos + thumbWidth
        + mTempRect.right;

    trackOnDrawable.setBounds(tl, tt, tr, tb);
    trackOffEdgeDrawable.setBounds(tl, tt, tr, tb);

    coverDrawable.setBounds(tl, tt, tr, tb);
    coverPressedDrawable.setBounds(tl, tt, tr, tb);

    // The track and cover are drawn first so the thumb lands on top of both.
    drawTrack(canvas, thumbLeft, thumbRight);

    thumbDrawable.setBounds(thumbLeft, tt, thumbRight, tb);
    thumbDrawable.draw(canvas);

    if (textColors != null) {
      textPaint.setColor(textColors.getColorForState(getDrawableState(),
          textColors.getDefaultColor()));
    }
    textPaint.drawableState = getDrawableState();

    // The label flips from off text to on text as soon as a drag crosses halfway, and it is
    // centred on the thumb.
    Layout switchText = isPastMidpoint() ? onLayoutText : offLayoutText;
    canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth()
        / 2, (clipTop + clipBottom) / 2 - switchText.getHeight() / 2);
    switchText.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getCompoundPaddingRight() {
    // Reserves the track width on the right so the button's own text does not run under the
    // switch.
    int padding = super.getCompoundPaddingRight() + trackWidth;
    if (!TextUtils.isEmpty(getText())) {
      padding += textPadding;
    }
    return padding;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Each layout pass snaps the thumb to the checked end, including a layout that happens
    // mid-drag.
    thumbPosition = isChecked() ? getThumbTravel() : 0;

    int switchRight = getWidth() - getPaddingRight();
    int switchLeft = switchRight - trackWidth;
    int switchTop = 0;
    int switchBottom = 0;
    // Any vertical gravity other than CENTER_VERTICAL or BOTTOM lands on TOP. Centre example:
    // padding 4 and 4, height 60 and track 30 give (4+60-4)/2-15 = 15.
    switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
      default:
      case Gravity.TOP:
        switchTop = getPaddingTop();
        switchBottom = switchTop + trackHeight;
        break;

      case Gravity.CENTER_VERTICAL:
        switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
            - trackHeight / 2;
        switchBottom = switchTop + trackHeight;
        break;

      case Gravity.BOTTOM:
        switchBottom = getHeight() - getPaddingBottom();
        switchTop = switchBottom - trackHeight;
        break;
    }
    trackLeft = switchLeft;
    trackTop = switchTop;
    trackBottom = switchBottom;
    trackRight = switchRight;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width = 0;
    int height = 0;

    if (onLayoutText == null) {
      onLayoutText = makeLayout(textOn);
    }
    if (offLayoutText == null) {
      offLayoutText = makeLayout(textOff);
    }
    trackOffDrawable.getPadding(mTempRect);

    final int maxTextWidth = Math.max(onLayoutText.getWidth(), offLayoutText.getWidth());
    // The track is wide enough for two labels plus padding, but never narrower than the drawable.
    // For example, max text 20, padding 0 and track padding 4 and 4 give 48, so an intrinsic width
    // of 100 wins.
    final int switchWidth = Math.max(trackOffDrawable.getIntrinsicWidth(), 2 * maxTextWidth + 4 * switchPadding
        + mTempRect.left + mTempRect.right);
    final int switchHeight = trackOffDrawable.getIntrinsicHeight();

    thumbWidth = Math.max(maxTextWidth + 2 * switchPadding, thumbDrawable.getIntrinsicWidth());

    switch (widthMode) {
      case MeasureSpec.AT_MOST:
        width = Math.min(widthSize, switchWidth);
        break;

      case MeasureSpec.UNSPECIFIED:
        width = switchWidth;
        break;

      case MeasureSpec.EXACTLY:
        width = widthSize;
        break;
    }

    switch (heightMode) {
      case MeasureSpec.AT_MOST:
        height = Math.min(heightSize, switchHeight);
        break;

      case MeasureSpec.UNSPECIFIED:
        height = switchHeight;
        break;

      case MeasureSpec.EXACTLY:
        height = heightSize;
        break;
    }
    // The track keeps its own computed size whatever the measure spec allowed.
    trackWidth = switchWidth;
    trackHeight = switchHeight;

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Forces the view to be at least as tall as the track drawable even when the text is shorter.
    if (getMeasuredHeight() < switchHeight)
      setMeasuredDimension(getMeasuredWidth(), switchHeight);
  }

  /**
   * Hit box spans the track's height and the thumb's current extent, widened by touchSlop on every
   * side.
   */
  private boolean hitThumb(float x, float y) {
    thumbDrawable.getPadding(mTempRect);
    final int thumbTop = trackTop - touchSlop;
    final int thumbLeft = trackLeft + (int) (thumbPosition + 0.5f) - touchSlop;
    final int thumbRight = thumbLeft + thumbWidth
        + mTempRect.left + mTempRect.right + touchSlop;
    final int thumbBottom = trackBottom + touchSlop;
    return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
  }

  private boolean isPastMidpoint() {
    // Integer half, so travel 61 gives 30, and a position exactly at half counts as on.
    final int halfTravel = getThumbTravel() / 2;
    return thumbPosition >= halfTravel;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {

    mVelocityTracker.addMovement(ev);

    final int action = ev.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        final float x = ev.getX();
        final float y = ev.getY();
        // The event still reaches super.onTouchEvent below, so a tap without a drag ends in
        // CompoundButton's click, which calls the overridden toggle.
        if (isEnabled() && hitThumb(x, y)) {
          mTouchMode = TOUCH_MODE_DOWN;
          lastTouchX = x;
          lastTouchY = y;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        switch (mTouchMode) {
          case TOUCH_MODE_IDLE:
            break;

          case TOUCH_MODE_DOWN:
            final float moveX = ev.getX();
            final float moveY = ev.getY();
            if (Math.abs(moveX - lastTouchX) > touchSlop
                || Math.abs(moveY - lastTouchY) > touchSlop) {
              mTouchMode = TOUCH_MODE_DRAGGING;
              // Keeps scrolling parents from stealing the gesture once the drag begins.
              getParent().requestDisallowInterceptTouchEvent(true);
              lastTouchX = moveX;
              lastTouchY = moveY;
              return true;
            }
            break;

          case TOUCH_MODE_DRAGGING:
            final float dragX = ev.getX();
            // Adds the x delta to the offset and clamps it to the range 0 to travel; offset 10,
            // delta 15 and travel 20 give 20. lastTouchX moves only when the offset changes, so a
            // finger past the clamp must come back before the thumb follows.
            final float newPos = Math
                .max(0, Math.min(dragX - lastTouchX + thumbPosition,
                    getThumbTravel()));
            if (newPos != thumbPosition) {
              thumbPosition = newPos;
              lastTouchX = dragX;
              invalidate();
            }
            return true;
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (mTouchMode == TOUCH_MODE_DRAGGING) {
          stopDrag(ev);
            return true;
        }
        // When not dragging, the tracker is reset and super handles the release as a normal click.
        mTouchMode = TOUCH_MODE_IDLE;
        mVelocityTracker.clear();
        break;
    }
    return super.onTouchEvent(ev);
  }

  private void cancelTouch(MotionEvent ev) {
    // Sends super a cancelled copy so its pressed and click handling ends without a click; the
    // copy is recycled.
    MotionEvent cancel = MotionEvent.obtain(ev);
    cancel.setAction(MotionEvent.ACTION_CANCEL);
    super.onTouchEvent(cancel);
    cancel.recycle();
  }

  private void stopDrag(MotionEvent ev) {
    mTouchMode = TOUCH_MODE_IDLE;
    // Only a release while enabled picks a new state; a cancel returns the thumb to the current
    // state.
    final boolean pickNewState = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

    cancelTouch(ev);

    if (pickNewState) {
      mVelocityTracker.computeCurrentVelocity(1000);
      final float xvel = mVelocityTracker.getXVelocity();
      // A fling faster than the minimum picks its direction (rightward means on); otherwise the
      // thumb's side of the midpoint decides.
      if (Math.abs(xvel) > minFlingVelocity) {
        animateThumb(xvel > 0);
      } else {
        boolean newState = this.isPastMidpoint();
        animateThumb(newState);
      }
    } else {
      animateThumb(isChecked());
    }
  }

  private void animateThumb(boolean state) {
    // Sets the state at once; setCheckedWithNotify snaps the thumb to 0 or full travel.
    setCheckedWithNotify(state);
  }
  
  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    int[] myDrawableState = getDrawableState();
    if (thumbDrawable != null)
      thumbDrawable.setState(myDrawableState);
    // Only the thumb and the off track follow the view's drawable state.
    if (trackOffDrawable != null)
      trackOffDrawable.setState(myDrawableState);
    invalidate();
  }

  @Override
  public void toggle() {
    setCheckedWithNotify(!mChecked);
  }

  @Override
  public boolean isChecked() {
    return mChecked;
  }

  @Override
  public void setChecked(boolean checked) {
    if (mChecked != checked) {
      mChecked = checked;
    }
    thumbPosition = checked ? getThumbTravel() : 0;
    invalidate();
  }
  
  private OnCheckedChangeListener checkedChangeListener;
  /**
   * Package-private second listener, called after the public one on each change.
   */
  private OnCheckedChangeListener widgetCheckedListener;
  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    checkedChangeListener=listener;
  }
  void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
    widgetCheckedListener=listener;
  }
  public void setCheckedWithNotify(boolean checked) {
    if (mChecked != checked) {
      mChecked = checked;
      refreshDrawableState();

      // A listener that calls back in changes mChecked but returns here, before any notify or
      // thumb move; the outer call then places the thumb from the final value.
      if (inCheckedCallback)
        return;
      inCheckedCallback = true;
      
      if (checkedChangeListener != null) {
        checkedChangeListener.onCheckedChanged(this, mChecked);
      }
      if (widgetCheckedListener != null) {
        widgetCheckedListener.onCheckedChanged(this, mChecked);
      }
      inCheckedCallback = false;
    }
    // Runs even with no change, which is how a drag released on the same state snaps back.
    thumbPosition = mChecked ? getThumbTravel() : 0;
    invalidate();
  }
  
  private boolean inCheckedCallback;
}
