/*
 * Holds int IDs of the app's custom XML attributes, 0x7f010000 to 0x7f010015, which the int arrays
 * in R$styleable list so a view can read them from its layout. For example, cellWidth (0x7f010002)
 * is element 0 of R$styleable.CellLayout. Direction (0x7f010000) is the single element of both
 * DeleteZone and HandleView, so those two read one shared attribute.
 */
package com.caldalin.free.ilauncher;

public final class R$attr {
	public static final int cellHeight = 0x7f010003;
	public static final int cellWidth = 0x7f010002;
	public static final int className = 0x7f01000a;
	public static final int container = 0x7f010014;
	public static final int defaultScreen = 0x7f010001;
	public static final int direction = 0x7f010000;
	public static final int icon = 0x7f010011;
	public static final int ignoreZone = 0x7f010015;
	public static final int longAxisCells = 0x7f010009;
	public static final int longAxisEndPadding = 0x7f010005;
	public static final int longAxisStartPadding = 0x7f010004;
	public static final int packageName = 0x7f01000b;
	public static final int screen = 0x7f01000c;
	public static final int shortAxisCells = 0x7f010008;
	public static final int shortAxisEndPadding = 0x7f010007;
	public static final int shortAxisStartPadding = 0x7f010006;
	public static final int spanX = 0x7f01000f;
	public static final int spanY = 0x7f010010;
	public static final int title = 0x7f010012;
	public static final int uri = 0x7f010013;
	public static final int x = 0x7f01000d;
	public static final int y = 0x7f01000e;
}
