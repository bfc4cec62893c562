/*
 * Draws an icon title view whose top compound drawable is the icon. Before the normal text draw it
 * adds a decoration under the icon, and while pressed it adds a darkening overlay afterwards. With
 * reflection on, a flipped, faded copy of the icon's lower half is drawn just below the icon;
 * otherwise a shared shadow drawable is centred behind it. The overlay and the reflection are
 * built once and cached. setReflection and setPressed drop the drawing cache when the state
 * changes.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

public class BubbleTextView extends TextView {

    private boolean mReflect = false;
    private boolean mPressed = false;
    private Bitmap mPressedBitmap = null;
    private Drawable mIcon = null;
    private Rect mDrawingRect = null;
    private Bitmap reflectionBitmap;

    /**
     * Shared by all instances and loaded once, by the first init.
     */
    private static Drawable sShadow;

    private Paint mPaint;

    /**
     * The icon drawable and the drawing rect are captured on the first draw and reused on every
     * later draw.
     */
    @Override
    public void draw(Canvas canvas) {
		Drawable drawable = mIcon;
        if (drawable == null) {
        	drawable = getCompoundDrawables()[1];
            mIcon = drawable;
        }

        if (mDrawingRect == null) {
            mDrawingRect = new Rect();
            getDrawingRect(mDrawingRect);
        }

        if (mReflect) {
        	Bitmap icon = createReflection();
            int pr = getCompoundPaddingRight();
            int pl = getCompoundPaddingLeft();
            int width = mDrawingRect.right - mDrawingRect.left - pr - pl;
            int left = mDrawingRect.left + pl;
            // Centred in the space between the compound paddings and placed one icon height below
            // the top padding, which is right under the icon.
            canvas.drawBitmap(icon, left
                    + (width - drawable.getMinimumWidth()) / 2,
                    mDrawingRect.top + getPaddingTop()
                            + drawable.getMinimumHeight(), mPaint);
        } else {
        	Drawable shadow = sShadow;
            Rect bounds = mDrawingRect;
            int width = shadow.getMinimumWidth();
            int height = shadow.getMinimumHeight();
            
            width = bounds.left + (bounds.right - bounds.left - width) / 2;
            // Half the view height from the top, less one text line and 4 px; for example, a 100
            // px tall view with 20 px lines puts the shadow top at 50 - 20 - 4 = 26.
            height = (bounds.bottom - bounds.top) / 2 + bounds.top
                    - getLineHeight() - 4;
            shadow.setBounds(width, height, width
                    + shadow.getMinimumWidth(), height
                    + shadow.getMinimumHeight());
            shadow.draw(canvas);
        }

        // super draws the text and the icon over the shadow or reflection drawn above.
        super.draw(canvas);

        if (mPressed) {
            if (mPressedBitmap == null) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getMinimumWidth(),
                        drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                drawable.draw(c);

                Paint paint = new Paint();
                int srcColor = 0x55000000;
                paint.setColor(srcColor);
                paint.setAntiAlias(true);
                // SRC_IN keeps the icon's alpha and replaces its colour with translucent black, so
                // only the icon's own pixels darken, not its transparent corners.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawPaint(paint);
                mPressedBitmap = bitmap;
            }

            int pr = getCompoundPaddingRight();
            int pl = getCompoundPaddingLeft();
            int width = mDrawingRect.right - mDrawingRect.left - pr - pl;
            int left = mDrawingRect.left + pl;

            left += (width - drawable.getMinimumWidth()) / 2;
            int top = mDrawingRect.top + getPaddingTop();
            // Placed exactly where the icon is drawn: centred between the compound paddings, at
            // the top padding.
            canvas.drawBitmap(mPressedBitmap, left, top, mPaint);
        }
    }

    public BubbleTextView(Context context) {
        super(context);
        init(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setDrawingCacheEnabled(true);
        setFocusable(true);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        if (sShadow == null) {
            sShadow = getContext().getResources().getDrawable(R.drawable.icon_shadow);
        }
    }

    /**
     * Requires the top compound drawable to be a BitmapDrawable. Takes the lower half of the icon
     * flipped vertically, then uses DST_IN with a white gradient to fade its alpha from 0x66 to
     * 0x44 over the first height/3 rows, clamped after that. A 72 px icon gives a 36-row
     * reflection faded over rows 0 to 24.
     */
    private Bitmap createReflection() {
        if (reflectionBitmap != null) {
            return reflectionBitmap;
        }

        BitmapDrawable iconDrawable = (BitmapDrawable) getCompoundDrawables()[1];
        int width = iconDrawable.getIntrinsicWidth();
        int height = iconDrawable.getIntrinsicHeight();
        Bitmap originalImage = Bitmap.createScaledBitmap(iconDrawable.getBitmap(), width, height,
                false);

        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
                height / 2, width, height / 2, matrix, false);

        Canvas canvas = new Canvas(reflectionImage);

        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, 0, height / 3,
                0x66FFFFFF, 0x44FFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, height / 2, paint);

        reflectionBitmap = reflectionImage;
        return reflectionBitmap;
    }

    /**
     * 设置是否显示图标倒影
     * 
     * @param reflect
     */
    public void setReflection(boolean reflect) {
        if (mReflect != reflect) {
            destroyDrawingCache();
        }

        // The cached reflection is recycled on every call, even when the flag is unchanged, so the
        // next draw rebuilds it from the current icon.
        mReflect = reflect;
        if (reflectionBitmap != null) {
            reflectionBitmap.recycle();
            reflectionBitmap = null;
        }
    }

    public void setPressed(boolean pressed) {
        // The drawing cache is enabled in init, so it is dropped whenever the pressed state flips;
        // otherwise the cached image would keep the old look.
        if (mPressed != pressed) {
            destroyDrawingCache();
        }

        mPressed = pressed;
        invalidate();
    }

}
