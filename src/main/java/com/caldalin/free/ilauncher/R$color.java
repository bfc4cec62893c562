/*
 * Holds int IDs of the app's color resources under the 0x7f09 prefix: twenty entries that fill
 * 0x7f090000 to 0x7f090013 in an order unrelated to the names. An ID is not a color. It has to be
 * resolved through Resources.getColor to get the ARGB value, and passing the constant itself where
 * a color int is expected paints with the ID's bits instead.
 */
package com.caldalin.free.ilauncher;

public final class R$color {
	public static final int appwidget_error_color = 0x7f090004;
	public static final int black = 0x7f09000a;
	public static final int black_mask = 0x7f09000c;
	public static final int bright_text_dark_focused = 0x7f090010;
	public static final int bubble_dark_background = 0x7f090002;
	public static final int darkgrey = 0x7f09000f;
	public static final int date_color = 0x7f09000e;
	public static final int delete_color_filter = 0x7f090003;
	public static final int easy_preference_title_color = 0x7f090011;
	public static final int gesture_color = 0x7f090006;
	public static final int grid_dark_background = 0x7f090001;
	public static final int list_item_color = 0x7f090012;
	public static final int menu_button_text = 0x7f090013;
	public static final int red = 0x7f09000b;
	public static final int snag_callout_color = 0x7f090005;
	public static final int transparent = 0x7f090008;
	public static final int uncertain_gesture_color = 0x7f090007;
	public static final int weekday_color = 0x7f09000d;
	public static final int white = 0x7f090009;
	public static final int window_background = 0x7f090000;
}
