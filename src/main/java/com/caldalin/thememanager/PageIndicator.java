/*
 * Shows a row of dot images, one per page, with exactly one of them drawn focused. setPageCount
 * rebuilds the row and puts the focus back on the first dot. setCurrentPage moves the focus by
 * swapping the two dots' drawables. Only the constructor with an AttributeSet loads the drawables.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldalin.free.ios6.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
	private Context mContext;
	private ArrayList indicatorViews;
	private int currentIndex = 0;
	private int pageCount = 0;
	private Drawable unfocusedDrawable, focusedDrawable;

	public PageIndicator(Context context) {
		super(context);
		mContext = context;
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		loadDrawables();
	}

	/**
	 * The two drawables are shared by every dot: a dot shows a state by which one it holds.
	 */
	private void loadDrawables() {
		Resources r = mContext.getResources();
		unfocusedDrawable = r
				.getDrawable(R.drawable.thememanager_indicator_unfocus);
		focusedDrawable = r
				.getDrawable(R.drawable.thememanager_indicator_focus);
	}

	private void init() {
		removeAllViews();
		indicatorViews = new ArrayList();
		// the first indicator is shown focused below
		currentIndex = 0;
		// A count of zero or less leaves the row empty, after removeAllViews has cleared the old
		// dots.
		if (0 < pageCount) {
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(mContext);
				// Fixed 22 by 22 pixels, plus 5 pixels of padding on the left and on the right.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(22, 22);
				imageView.setLayoutParams(lp);
				imageView.setPadding(5, 0, 5, 0);
				addView(imageView);
				if (i == 0) {
					imageView.setImageDrawable(focusedDrawable);
					indicatorViews.add(imageView);
				} else {
					imageView.setImageDrawable(unfocusedDrawable);
					indicatorViews.add(imageView);
				}
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
	}

	public void setPageCount(int count) {
		pageCount = count;
		init();
	}

	public void setCurrentPage(int index) {
		// Ignores an out-of-range index or the one already focused. For example, with pageCount 3,
		// index 3 and index -1 do nothing.
		if (index>=pageCount ||index<0||index == currentIndex)
			return;
		((ImageView) indicatorViews.get(index))
				.setImageDrawable(focusedDrawable);
		((ImageView) indicatorViews.get(currentIndex))
				.setImageDrawable(unfocusedDrawable);
		currentIndex = index;
	}
}
