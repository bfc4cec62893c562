package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The floating picture of a dragged view. The DragLayer draws it at (x, y), its top-left in the
 * drag layer, while the drag lasts and during the drop animation. It is never added to a parent.
 */
class DragView extends View {
    final Bitmap bitmap;
    /**
     * Top-left of the picture in DragLayer coordinates.
     */
    int x;
    int y;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    DragView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        measure(MeasureSpec.makeMeasureSpec(bitmap.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bitmap.getHeight(), MeasureSpec.EXACTLY));
        layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Draws the picture with the given alpha (0..1) at the canvas origin.
     */
    void drawPicture(Canvas canvas, float alpha) {
        paint.setAlpha((int) (alpha * 255));
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPicture(canvas, 1.0f);
    }
}
