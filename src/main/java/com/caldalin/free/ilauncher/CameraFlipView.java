/*
 * Paged view that draws each page turned about its vertical axis by a Camera, giving a flip look
 * while scrolling. initPaint builds the Camera, Matrix and white outline Paint that drawPage
 * reuses on every frame, so drawPage needs initPaint to have run first. Each visible page is drawn
 * rotated and then outlined with its hit rectangle.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CameraFlipView extends PagedView {
	private Camera camera;
	private Matrix mMatrix;
	private Paint paint;
	private Rect hitRect=null;

	public CameraFlipView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	protected void drawPage(Canvas paramCanvas, int paramInt,
			long paramLong) {
		int i = getWidth();
		int j = paramInt * i;
		int k = this.mScrollX;
		// Skip pages whose span j to j + i lies wholly outside the window that starts at mScrollX.
		if ((j > k + i) || (j + i < k)) {
			return;
		}
		View localView = getChildAt(paramInt);
		float angle = currentAngle - paramInt * pageAngle;
		// At 90 degrees or more either way the page is edge-on or turned away, so it is not drawn.
		if ((angle >= 90.0F) || (angle <= -90.0F)) {
			return;
		}
		float pivotX;
		// A page partly scrolled off to the left pivots on its right edge, otherwise on its left;
		// width 480, page 1 (j 480) and scroll 600 give pivotX 960.
		if (j < k) {
			pivotX = i + j;
		} else {
			pivotX = j;
		}
		float pivotY = getHeight() / 2;

		Camera localCamera = this.camera;
		Matrix localMatrix = this.mMatrix;
		paramCanvas.save();
		paramCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		localCamera.save();
		localCamera.rotateY(-angle);
		localCamera.getMatrix(localMatrix);
		localCamera.restore();

		// Translating before and after rotates around (pivotX, pivotY) instead of the canvas origin.
		localMatrix.preTranslate(-pivotX, -pivotY);
		localMatrix.postTranslate(pivotX, pivotY);

		paramCanvas.concat(localMatrix);

		drawChild(paramCanvas, localView, paramLong);
		if(hitRect==null) hitRect=new Rect();
	    localView.getHitRect(hitRect);
		// The outline is drawn inside the rotated canvas, so it turns with the page.
		paramCanvas.drawRect(hitRect, paint);

		paramCanvas.restore();
	}

	@Override
	protected void initPaint() {
		super.initPaint();
		this.camera = new Camera();
		this.mMatrix = new Matrix();
		this.paint=new Paint();
		this.paint.setColor(Color.WHITE);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
	}
}
