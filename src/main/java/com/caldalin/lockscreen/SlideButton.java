package com.caldalin.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.caldalin.free.ios6.R;

/**
 * A hand-drawn slide control: a thumb bitmap dragged sideways, and a label with a radial shine
 * moving across it. Bitmaps and positions are built on the first onDraw because they need the
 * measured size, and reset forces a rebuild. onTouchEvent moves thumbX and reports to the
 * LockScreenCallback. onDraw fades the label during a drag and eases the thumb back when it is
 * released short of the end. redrawRunnable restarts the shine after an idle pause.
 */
public class SlideButton extends ImageView {
	// 滑动到开始位置距离
	private static int slideStartX = 20;
	// 文字渐变矩阵中心位置
	private static int gradientCenterX = 320;
	// 解锁按钮位图
	private Bitmap thumbBitmap;
	// 解锁按钮文字位图
	private Bitmap labelBitmap;
	// 渐变矩阵位图
	private Bitmap shineBitmap;
	// 渐变矩阵
	private Shader shineShader;
	// 文字画笔
	private Paint labelPaint;
	// 渐变矩阵画笔
	private Paint shinePaint;
	// 文字画板
	private Canvas labelCanvas;
	// 渐变矩阵画板
	private Canvas shineCanvas;
	// 渐变矩阵偏移量，默认起始位置为0
	private int shineOffset;
	// 解锁文字
	private String label;
	// 解锁按钮X座标
	private int thumbX;
	// 解锁文字开始X座标
	int labelX;
	// 解锁文字baseline座标
	int labelBaseline;
	// 解锁文字矩阵Top座标
	int labelTop;
	// 解锁文字字符数量系数
	int labelStep;
	// 解锁文字大小
	int textSize;

	/**
	 * Thumb position at the last redraw caused by a move. A move is redrawn only once thumbX
	 * differs from it by more than 10 px.
	 */
	private int lastThumbX = 0;
	// 按钮按下时偏移量
	private int touchOffsetX = 0;
	// 按钮释放时开始播放动画时X坐标
	private int animStartX = 0;
	// 动画进度
	private float animProgress = 0;
	/**
	 * dragging means a down landed in the thumb area and the thumb follows the finger. touched
	 * keeps onDraw's redraw loop going. animating means the thumb is returning after a release.
	 */
	private boolean dragging;
	private boolean touched;
	private boolean animating;
	/**
	 * Used only to post the delayed idle redraw.
	 */
	private Handler mHandler = new Handler();
	/**
	 * The decelerating curve makes the returning thumb move fast at first and slow near the start.
	 */
	private Interpolator mInterpolator = new DecelerateInterpolator(0.8f);
	private LockScreenCallback slideListener = null;
	/**
	 * These are read in init, so a change takes effect after reset() and the next draw.
	 */
	int thumbRes = R.drawable.slide_lock_button;
	int cameraRes = R.drawable.slide_lock_lcd_bottom_camera;
	int labelRes = R.string.slidestring_camera;
	private Context mContext;
	/**
	 * False until the first onDraw runs init; reset clears it so the next draw rebuilds.
	 */
	private boolean initialized = false;

	public SlideButton(Context context) {
		this(context, null);
	}

	public SlideButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		touched = false;
		animating = false;
		dragging = false;

	}

	/**
	 * Frees the previous bitmaps before init allocates new ones, so repeated resets do not hold
	 * old pixel buffers.
	 */
	private void recycleBitmaps() {
		if (thumbBitmap != null) {
			thumbBitmap.recycle();
			thumbBitmap = null;
		}
		if (labelBitmap != null) {
			labelBitmap.recycle();
			labelBitmap = null;
		}
		if (shineBitmap != null) {
			shineBitmap.recycle();
			shineBitmap = null;
		}
	}

	/**
	 * Must run after measurement, because the label position and bitmap sizes use the measured
	 * width and height. A measured size of zero makes createBitmap throw.
	 */
	private void init() {
		initialized = true;
		recycleBitmaps();
		Resources res = mContext.getResources();
		// 创建Slide按钮位图
		thumbBitmap = BitmapFactory.decodeResource(res, thumbRes);
		// This overwrites the static slideStartX, so every instance shares the value from the
		// latest init.
		slideStartX = getResources().getDimensionPixelOffset(
				R.dimen.slidebutton_offset);
		thumbX = slideStartX;
		// 初始化渐变矩阵偏移量
		shineOffset = 0;
		// 设置解锁按钮下方文字

		label = mContext.getString(labelRes);
		textSize = (int) (res.getDimension(R.dimen.lockscreen_text_size));
		// 计算文字居中显示位置
		if ("CN".equals(mContext.getResources().getConfiguration().locale
				.getCountry())
				|| "TW".equals(mContext.getResources().getConfiguration().locale
						.getCountry())) {
			// labelStep estimates the label width in text-size units: one per character for CN or
			// TW, half per character otherwise. Example: a 10-character label gives 5 outside
			// those locales.
			labelStep = label.length();
		} else {
			labelStep = label.length() / 2;
		}
		// Centers the label in the space to the right of the thumb. Example: width 600,
		// slideStartX 20, thumb 100, textSize 20 and labelStep 5 give 20 + 100 +
		// (600-20-100-100)/2 = 310.
		labelX = slideStartX
				+ thumbBitmap.getWidth()
				+ ((getMeasuredWidth() - slideStartX - thumbBitmap.getWidth() - textSize
						* labelStep) / 2);
		// 初始化画笔
		labelPaint = new Paint();
		labelPaint.setTextSize(textSize);
		labelPaint.setAntiAlias(true);
		labelPaint.setARGB(0xff, 0xff, 0xff, 0xff);
		Rect rect = new Rect();
		labelPaint.getTextBounds(label, 0, label.length(), rect);
		// Centers the text vertically. Example: a height of 100 and text bounds 30 high give
		// baseline 65 and top 35.
		labelBaseline = (this.getMeasuredHeight() + rect.height()) / 2;
		labelTop = labelBaseline - rect.height();
		shinePaint = new Paint();
		shinePaint.setARGB(0xff, 0xff, 0xff, 0xff);

		// 创建矩阵画板
		labelBitmap = Bitmap.createBitmap(getMeasuredWidth(),
				getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		// 创建渐变位图
		shineBitmap = Bitmap.createBitmap(getMeasuredWidth(),
				rect.height() * 2, Bitmap.Config.ARGB_8888);
		// labelBitmap matches the view, so it is drawn at 0,0. shineBitmap is twice the text
		// height, so placed at labelTop it covers the whole text band.
		labelCanvas = new Canvas(labelBitmap);
		shineCanvas = new Canvas(shineBitmap);
		// 创建渐变矩形
		shineShader = new RadialGradient(gradientCenterX, 30, 50, 0xffffffff,
				0xff4d4d4d, Shader.TileMode.CLAMP);

		// The gradient is white at gradientCenterX and clamps to dark gray beyond radius 50, so
		// the strip is gray with one bright spot.
		shinePaint.setShader(shineShader);
		// 绘制矩阵

		shineCanvas.drawRect(0, 0, getMeasuredWidth(), rect.height() * 2,
				shinePaint);
	}

	public void setCallback(LockScreenCallback sliderObj) {
		slideListener = sliderObj;
	}

	/**
	 * Returns the thumb to its start. Passing true also requests a redraw, which restarts the
	 * loop. With false, the loop stops at the next draw unless the thumb is animating.
	 */
	public void setLocked(boolean state) {
		thumbX = slideStartX;
		touched = state;
		if (touched) {
			invalidate();
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Initialized lazily here because the view has been measured by its first draw.
		if (!initialized) {
			init();
		}
		/** ----------------------文字代码开始-------------------------- **/
		// 如果还没有滑动到最右侧
		if (thumbX < (slideStartX + thumbBitmap.getWidth())) {
			// The label is drawn only while the thumb is less than one thumb width from its start.
			if (!dragging) {
				// 清除矩阵画板
				labelBitmap.eraseColor(Color.TRANSPARENT);

				// 取消画笔过滤效果
				labelPaint.setXfermode(null);
				// The text is painted gray first. SRC_IN then keeps the shine only where text
				// pixels exist, so the highlight appears inside the letters.
				labelPaint.setARGB(0xff, 0x4d, 0X4d, 0X4d);
				labelCanvas.drawText(label, labelX, labelBaseline, labelPaint);
				// 设置画笔为图片相交时选交集的模式
				labelPaint
						.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				// The shine starts with its bright center 10 px left of labelX and moves right by
				// shineOffset.
				labelCanvas.drawBitmap(shineBitmap, 0 - gradientCenterX - 10
						+ shineOffset + labelX, labelTop, labelPaint);
				// The step size and wrap point depend on the label length. Example: labelStep 5
				// and textSize 20 give a step of (int)(25/7) = 3 px and a wrap once the offset
				// exceeds 160.
				shineOffset += (int) (5.0f * labelStep / 7);
				if (shineOffset > textSize * labelStep + 60)
					shineOffset = 0;
				canvas.drawBitmap(labelBitmap, 0, 0, null);
			} else {
				labelBitmap.eraseColor(Color.TRANSPARENT);
				// 取消画笔过滤效果
				labelPaint.setXfermode(null);
				// During a drag the label fades linearly, from alpha 255 at the start to 0 one
				// thumb width along. Example: a 100 px thumb moved 40 px gives floor(255*0.6) =
				// 153.
				int value = (int) Math
						.floor(255
								* (1 - (float) (thumbX - slideStartX)
										/ (thumbBitmap.getWidth())));
				labelPaint.setARGB(value, 0x4d, 0X4d, 0X4d);
				labelCanvas.drawText(label, labelX, labelBaseline, labelPaint);
				canvas.drawBitmap(labelBitmap, 0, 0, null);
			}
		}
		/** ----------------------文字代码结束--------------------------- **/
		if (animating) {
			// Each frame adds 0.15, so the return takes seven frames, ending when progress reaches
			// 1.05.
			animProgress += 0.15f;
			// thumbX eases from animStartX back to slideStartX as the interpolation goes from 0 to
			// 1.
			thumbX = slideStartX
					+ (int) ((animStartX - slideStartX) * (1.0f - mInterpolator
							.getInterpolation(animProgress)));
			if (animProgress > 1.0f) {
				animating = false;
				animStartX = slideStartX;
			}
		}
		if (thumbBitmap != null) {
			canvas.drawBitmap(thumbBitmap, thumbX, 0, null);
		}

		// While the thumb animates, the shine is mid-sweep or the thumb is away from its start,
		// each frame requests the next. Otherwise the next sweep waits 2000 ms.
		if (touched || animating) {
			// 如果未处于闪动状态，延迟2秒重新绘制，及跟随进入闪动状态
			if (animating || shineOffset != 0 || thumbX != slideStartX)
				invalidate();
			else {
				// Removing first keeps at most one idle redraw pending.
				mHandler.removeCallbacks(redrawRunnable);
				mHandler.postDelayed(redrawRunnable, 2000);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Before the first draw there is no thumb bitmap, so touches are not consumed.
		if (thumbBitmap == null)
			return false;
		// Any touch keeps onDraw's redraw loop running.
		touched = true;
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 如果按下位置在拖动范围中
			// Any down left of the thumb's right edge starts a drag. setCallback must have been
			// called by then, because the callback is used without a null check.
			if (x >= 0 && x <= (thumbX + thumbBitmap.getWidth())) {
				dragging = true;
				// On a move, thumbX becomes the distance moved since this down, clamped to the
				// track.
				touchOffsetX = x;
				animating = false;
				// 触发滑动监听接口
				slideListener.onSlideUpdate();
			}
			break;
		case MotionEvent.ACTION_MOVE: // 移动滑块
			if (dragging) {
				thumbX = x - touchOffsetX;
				if (thumbX < slideStartX)
					thumbX = slideStartX;
				// Clamps the thumb so it never passes the right edge.
				if ((thumbX + thumbBitmap.getWidth()) >= getWidth())
					thumbX = getWidth() - thumbBitmap.getWidth();
				// 触发滑动监听接口
				slideListener.onSlideUpdate();
			}
			// Redraws only after a change of more than 10 px, to limit redraws during a drag.
			if ((thumbX - lastThumbX) > 10 || (thumbX - lastThumbX) < -10) {
				lastThumbX = thumbX;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				// Example: with width 600, thumb 100 and slideStartX 20, a release between 20 and
				// 480 springs back. At 480 or beyond, the slide completes and the thumb stays
				// until setLocked moves it. A release at exactly 20 does neither.
				if (thumbX < getWidth() - thumbBitmap.getWidth() - slideStartX
						&& thumbX > slideStartX) {
					
					animating = true;
					animProgress = 0;
					shineOffset = 0;
					// animStartX is the raw finger distance, not the clamped thumbX.
					animStartX = x - touchOffsetX;
				} else if (thumbX >= getWidth() - thumbBitmap.getWidth()
						- slideStartX) {
					// 触发滑动监听接口
					slideListener.onSlideComplete();
					slideListener.onSlideUpdate();
					animating = false;
					
				}
			}
			break;
		}
		// Always consumes the event so the later move and up events arrive here.
		return true;
	}

	/**
	 * Only clears the flag; bitmaps and positions are rebuilt on the next onDraw.
	 */
	public void reset() {
		initialized = false;

	}

	/**
	 * The field initializer runs before the constructor body, so the runnable exists before the
	 * first draw.
	 */
	private Runnable redrawRunnable = new RedrawRunnable(this);
}
