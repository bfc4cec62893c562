/*
 * Precomputes text metrics and the texture size from the display density, then renders a title
 * into an alpha-only bitmap of up to two centred lines. The constructor fixes the text size at 13
 * density pixels, along with the wrap width and the line height. renderTitle lays the text out
 * with StaticLayout and draws each line with the shared paint.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.caldalin.free.ios6.R;

/**
 * Render quality text for an icon title. The pixels are rendered on a Bitmap.
 */
class TitleRenderer {
    private final TextPaint mTextPaint;
    private final int mDensity;
    private final RectF mTextBounds = new RectF();
    private final int mTextureWidth;
    private final int mTextureHeight;
    private final float mMaxTextWidth;
    private final int mTextLeft;
    private final int mBaseline;
    private final int mLineHeight;

    TitleRenderer(Context context) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        mDensity = metrics.densityDpi;
        final float density = metrics.density;

        float textureWidth = r.getDimension(R.dimen.title_texture_width);

        mTextBounds.left = 0.0f;
        mTextBounds.top = 0.0f;
        mTextBounds.right = (int) textureWidth;

        final float textSize = 13.0f * density;
        // Leaves 2 density pixels on each side for wrapping: with a 96 px texture at density 1.5,
        // that is 96 - 3 - 3 = 90 px.
        mMaxTextWidth = textureWidth - 2.0f * density - 2.0f * density;

        mTextPaint = new TextPaint();
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xffffffff);

        mTextPaint.setAntiAlias(true);

        float mTextAscent = -mTextPaint.ascent();
        float mTextDescent = mTextPaint.descent();

        float leftPadding = 0.0f;
        float topPadding = 0.0f;

        float mTextWidth;
        mTextLeft = (int) (leftPadding + 0.5f);
        mBaseline = (int) (topPadding + mTextAscent + 0.5f);
        // Line height is ascent plus descent, rounded; the baseline above sits one ascent below
        // the top.
        mLineHeight = (int) (mTextAscent + mTextDescent + 0.5f);
        mTextWidth = mTextBounds.width();

        mTextureWidth = (int) (mTextWidth + 0.5f);
        // Room for two lines, passed through IconRenderer.nextPowerOfTwo; for example, a 23 px
        // line gives 46 before that call.
        mTextureHeight = IconRenderer.nextPowerOfTwo((int) (mLineHeight * 2 + topPadding + 0.5f));
        // mTextBounds is as wide as the texture, since both come from the same truncated width, so
        // this offset works out to 0.
        mTextBounds.offsetTo((mTextureWidth - mTextBounds.width()) / 2.0f, 0.0f);
    }

    Bitmap renderTitle(String text) {
        // ALPHA_8 keeps only coverage, so the white paint colour is dropped and the bitmap acts as
        // a mask.
        Bitmap texture = Bitmap.createBitmap(mTextureWidth, mTextureHeight, Bitmap.Config.ALPHA_8);
        texture.setDensity(mDensity);

        Canvas c = new Canvas(texture);

        StaticLayout layout = new StaticLayout(text,mTextPaint, (int) mMaxTextWidth,Layout.Alignment.ALIGN_CENTER, 1.0f,0.0f, true);

        int lineCount = layout.getLineCount();

        // Lines after the second are never drawn, so long titles are cut off.
        if (lineCount > 2) {
           lineCount = 2;                                                                                                       
        }

        for (int i = 0; i < lineCount; i++) {
            String line = text.substring(layout.getLineStart(i),layout.getLineEnd(i));
            float lineWidth = mTextPaint.measureText(line);
            // Each line is centred in the bounds: with 96 px bounds and a 40 px line, x = 0 + 0 +
            // 0.5 * (96 - 40) = 28.
            float x = mTextLeft + mTextBounds.left + 0.5f * (mTextBounds.width() - lineWidth);
            float y = (float) (mBaseline + i * mLineHeight);

            c.drawText(line, (int) x, y, mTextPaint);
        }

        return texture;
    }
}
