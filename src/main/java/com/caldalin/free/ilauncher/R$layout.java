/*
 * Holds int IDs of the app's layout files, for calls such as Activity.setContentView or
 * LayoutInflater.inflate that build views from a layout ID. The 56 IDs run one apart from
 * 0x7f030000 (about) to 0x7f030037 (workspace_screen), in name order, so each is 0x7f030000 plus
 * the entry's position.
 */
package com.caldalin.free.ilauncher;

/**
 * A layout ID and an R$id view ID with the same name are different numbers and cannot be swapped.
 * Layout menu is 0x7f030021 while view menu is 0x7f080036, and layout music_controller is
 * 0x7f030022 while view music_controller is 0x7f080069.
 */
public final class R$layout {
	public static final int about = 0x7f030000;
	public static final int add_list_item = 0x7f030001;
	public static final int adview = 0x7f030002;
	public static final int application = 0x7f030003;
	public static final int application_boxed = 0x7f030004;
	public static final int application_list = 0x7f030005;
	public static final int appwidget_error = 0x7f030006;
	public static final int choice_activity = 0x7f030007;
	public static final int config_app = 0x7f030008;
	public static final int confirm_delete = 0x7f030009;
	public static final int contact_suggestion = 0x7f03000a;
	public static final int corpus_grid_item = 0x7f03000b;
	public static final int corpus_indicator = 0x7f03000c;
	public static final int corpus_list_item = 0x7f03000d;
	public static final int corpus_selection_dialog = 0x7f03000e;
	public static final int dock_sec = 0x7f03000f;
	public static final int folder_icon = 0x7f030010;
	public static final int folder_sec = 0x7f030011;
	public static final int game_center = 0x7f030012;
	public static final int gamelist_item = 0x7f030013;
	public static final int header_footer = 0x7f030014;
	public static final int hideapp_item = 0x7f030015;
	public static final int hideapps = 0x7f030016;
	public static final int launcher = 0x7f030017;
	/**
	 * layout_themeinfo and its _dialog_item form are neighbours at 0x7f030018 and 0x7f030019, as
	 * are layout_thememanager_ninebox and its _item form at 0x7f03001a and 0x7f03001b.
	 */
	public static final int layout_themeinfo = 0x7f030018;
	public static final int layout_themeinfo_dialog_item = 0x7f030019;
	public static final int layout_thememanager_ninebox = 0x7f03001a;
	public static final int layout_thememanager_ninebox_item = 0x7f03001b;
	public static final int list_category = 0x7f03001c;
	public static final int list_checkbox_2lines = 0x7f03001d;
	public static final int live_folder_grid = 0x7f03001e;
	public static final int live_folder_icon = 0x7f03001f;
	public static final int live_folder_list = 0x7f030020;
	public static final int menu = 0x7f030021;
	public static final int music_controller = 0x7f030022;
	public static final int pick_item = 0x7f030023;
	public static final int pick_wallpaper_item = 0x7f030024;
	public static final int rename_folder = 0x7f030025;
	public static final int running_process_celllayout = 0x7f030026;
	public static final int search_activity_footer = 0x7f030027;
	public static final int search_activity_header = 0x7f030028;
	public static final int search_layout = 0x7f030029;
	public static final int search_text_overlay = 0x7f03002a;
	public static final int searchable_item_preference = 0x7f03002b;
	public static final int settings = 0x7f03002c;
	public static final int settings_buypro = 0x7f03002d;
	public static final int slide_lock = 0x7f03002e;
	public static final int suggestion = 0x7f03002f;
	public static final int umeng_common_download_notification = 0x7f030030;
	public static final int user_folder = 0x7f030031;
	public static final int voice_search_hint = 0x7f030032;
	/**
	 * The four wallpaper_ layouts, chooser, grid, group and item, run 0x7f030033 to 0x7f030036.
	 */
	public static final int wallpaper_chooser = 0x7f030033;
	public static final int wallpaper_grid = 0x7f030034;
	public static final int wallpaper_group = 0x7f030035;
	public static final int wallpaper_item = 0x7f030036;
	public static final int workspace_screen = 0x7f030037;
}
