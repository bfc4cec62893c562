/*
 * Plain data holder for one item's cell, span, screen, container, views, intent and rank; span,
 * screen, container and rank start at -1.
 */
package com.caldalin.free.ilauncher;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

class ItemInfoHolder {
	long id;
	boolean selected;
	int cellX;
	int cellY;
	int spanX = -1;
	int spanY = -1;
	int screen = -1;
	int container = -1;
	ImageView icon;
	TextView titleView;
	TextView subtitleView;
	Intent intent;
	int rank = -1;
}
