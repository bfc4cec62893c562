/*
 * Holds int IDs of the app's dimension resources under the 0x7f0c prefix, from 0x7f0c0000 to
 * 0x7f0c003b, listed by name while the IDs follow another order. Code turns an ID into a size with
 * Resources.getDimension, which gives a float in pixels, or getDimensionPixelSize, which gives an
 * int; the constant alone is no size.
 */
package com.caldalin.free.ilauncher;

public final class R$dimen {
	/**
	 * The _2d entries (icon size, texture width, texture height, bubble text width) are adjacent
	 * IDs, 0x7f0c001d to 0x7f0c0020, even though the name-sorted list scatters them. Texture width
	 * (0x7f0c001e) comes before texture height (0x7f0c001f).
	 */
	public static final int allapp_bubble_text_Width_2d = 0x7f0c0020;
	public static final int allapp_icon_size_2d = 0x7f0c001d;
	public static final int allapp_icon_texture_height_2d = 0x7f0c001f;
	public static final int allapp_icon_texture_width_2d = 0x7f0c001e;
	public static final int app_icon_mask = 0x7f0c0014;
	public static final int app_icon_notify_right = 0x7f0c0005;
	public static final int app_icon_notify_text_size = 0x7f0c0012;
	public static final int app_icon_notify_top = 0x7f0c0004;
	public static final int app_icon_size = 0x7f0c0013;
	public static final int application_text_size = 0x7f0c0036;
	public static final int button_bar_height = 0x7f0c0018;
	public static final int button_bar_height_portrait = 0x7f0c0001;
	public static final int button_bar_width = 0x7f0c0019;
	public static final int custom_height = 0x7f0c0031;
	public static final int custom_width = 0x7f0c0030;
	public static final int date_size = 0x7f0c0034;
	public static final int date_vertical = 0x7f0c0035;
	public static final int default_page_text_size = 0x7f0c001b;
	/**
	 * The dock_cell width and height are 0x7f0c0037 and 0x7f0c0038, while the workspace_cell pair
	 * is 0x7f0c0016 and 0x7f0c0017. The two cell sizes are therefore separate resources that can
	 * hold different values.
	 */
	public static final int dock_cell_height = 0x7f0c0038;
	public static final int dock_cell_width = 0x7f0c0037;
	public static final int dock_height = 0x7f0c0015;
	public static final int ezui_promotion_item_icon_height = 0x7f0c000f;
	public static final int ezui_promotion_item_icon_width = 0x7f0c000e;
	public static final int ezui_promotion_item_name_size = 0x7f0c0010;
	public static final int ezui_promotion_margin_left = 0x7f0c0011;
	/**
	 * The folder_ entries sit together from 0x7f0c0024 to 0x7f0c002f, but in an order unlike their
	 * names: left padding 0x24, top padding 0x25, icon width 0x26, icon height 0x27, row margin
	 * 0x28, column margin 0x29.
	 */
	public static final int folder_edit_bg_padding_x = 0x7f0c002f;
	public static final int folder_icon_column_margin = 0x7f0c0029;
	public static final int folder_icon_icon_height = 0x7f0c0027;
	public static final int folder_icon_icon_width = 0x7f0c0026;
	public static final int folder_icon_left_padding = 0x7f0c0024;
	public static final int folder_icon_row_margin = 0x7f0c0028;
	public static final int folder_icon_top_padding = 0x7f0c0025;
	public static final int folder_indicator_height = 0x7f0c002b;
	public static final int folder_indicator_width = 0x7f0c002a;
	public static final int folder_label_height = 0x7f0c002c;
	public static final int folder_label_x = 0x7f0c002d;
	public static final int folder_label_y = 0x7f0c002e;
	public static final int half_status_bar_height = 0x7f0c0003;
	public static final int home_button_size = 0x7f0c001c;
	/**
	 * Indicator width, height and gap are 0x7f0c0021, 0x22 and 0x23. The theme_indicator trio
	 * repeats the same width, height, gap order at 0x39, 0x3a and 0x3b, as distinct resources.
	 */
	public static final int indicator_gap = 0x7f0c0023;
	public static final int indicator_height = 0x7f0c0022;
	public static final int indicator_width = 0x7f0c0021;
	public static final int lockscreen_date_text_size = 0x7f0c0006;
	public static final int lockscreen_music_seekbar_width = 0x7f0c000d;
	public static final int lockscreen_music_text_size = 0x7f0c000c;
	public static final int lockscreen_text_size = 0x7f0c0008;
	public static final int lockscreen_time_text_size = 0x7f0c0007;
	public static final int misscall_marginLeft = 0x7f0c001a;
	public static final int slidebutton_offset = 0x7f0c0009;
	public static final int slidebutton_text_height = 0x7f0c000b;
	public static final int slidebutton_text_offset_y = 0x7f0c000a;
	public static final int status_bar_height = 0x7f0c0002;
	public static final int theme_indicator_gap = 0x7f0c003b;
	public static final int theme_indicator_height = 0x7f0c003a;
	public static final int theme_indicator_width = 0x7f0c0039;
	public static final int title_texture_width = 0x7f0c0000;
	public static final int weekday_size = 0x7f0c0032;
	public static final int weekday_vertical = 0x7f0c0033;
	public static final int workspace_cell_height = 0x7f0c0017;
	public static final int workspace_cell_width = 0x7f0c0016;
}
