/*
 * Holds int IDs of the app's drawable resources, one constant per image or drawable XML, for
 * Android calls such as Resources.getDrawable or ImageView.setImageResource that take an ID. The
 * IDs follow the same order as the names, one apart, so an entry's ID is 0x7f020000 plus its
 * position in the sorted list. Each field is a compile-time constant, so Java copies its value
 * into the classes that read it, and those classes only see a changed value once they are rebuilt
 * as well.
 */
package com.caldalin.free.ilauncher;

/**
 * The 329 entries fill 0x7f020000 through 0x7f020148 with no gap: 0x148 is 328, the index of the
 * last name, wallpaper_icon.
 */
public final class R$drawable {
	/**
	 * As the first name in sort order, add_icon is entry 0 and holds the base value itself.
	 */
	public static final int add_icon = 0x7f020000;
	/**
	 * The plain all_apps_button sorts ahead of its _focused, _normal and _pressed forms, so the
	 * four get 0x7f020001 to 0x7f020004 in that order. The same pattern repeats for home_button
	 * (0xa5 to 0xa8), hotseat_browser (0xac to 0xaf) and hotseat_phone (0xb1 to 0xb4).
	 */
	public static final int all_apps_button = 0x7f020001;
	public static final int all_apps_button_focused = 0x7f020002;
	public static final int all_apps_button_normal = 0x7f020003;
	public static final int all_apps_button_pressed = 0x7f020004;
	public static final int applicationbar = 0x7f020005;
	public static final int applicationbar_button_bg = 0x7f020006;
	public static final int applicationbar_button_defbg = 0x7f020007;
	public static final int applicationbar_button_pressed = 0x7f020008;
	public static final int applicationbar_return = 0x7f020009;
	public static final int applicationbar_return_pressed = 0x7f02000a;
	public static final int arrow_picon_h = 0x7f02000b;
	public static final int arrow_picon_h1 = 0x7f02000c;
	public static final int arrow_picon_null = 0x7f02000d;
	public static final int back = 0x7f02000e;
	public static final int background = 0x7f02000f;
	public static final int banner_bg = 0x7f020010;
	public static final int bg_appwidget_error = 0x7f020011;
	public static final int box_launcher_bottom = 0x7f020012;
	public static final int box_launcher_top = 0x7f020013;
	public static final int box_launcher_top_normal = 0x7f020014;
	public static final int box_launcher_top_pressed = 0x7f020015;
	public static final int box_launcher_top_selected = 0x7f020016;
	public static final int btn_config = 0x7f020017;
	public static final int btn_onlinetheme_normal = 0x7f020018;
	public static final int btn_onlinetheme_pressed = 0x7f020019;
	/**
	 * btn_onlinethme (0x7f02001a) is spelled without the second "e", so it sorts after
	 * btn_onlinetheme_pressed. A reference has to use that exact spelling.
	 */
	public static final int btn_onlinethme = 0x7f02001a;
	/**
	 * btn_search_dialog and btn_search_dialog_voice each have _default, _pressed and _selected
	 * forms. The plain voice name at 0x7f02001f falls between the first set (0x7f02001b to
	 * 0x7f02001e) and its own variants (0x7f020020 to 0x7f020022) purely because of name order.
	 */
	public static final int btn_search_dialog = 0x7f02001b;
	public static final int btn_search_dialog_default = 0x7f02001c;
	public static final int btn_search_dialog_pressed = 0x7f02001d;
	public static final int btn_search_dialog_selected = 0x7f02001e;
	public static final int btn_search_dialog_voice = 0x7f02001f;
	public static final int btn_search_dialog_voice_default = 0x7f020020;
	public static final int btn_search_dialog_voice_pressed = 0x7f020021;
	public static final int btn_search_dialog_voice_selected = 0x7f020022;
	public static final int btn_uninstall = 0x7f020023;
	public static final int close_button = 0x7f020024;
	public static final int close_icon = 0x7f020025;
	/**
	 * The 41 com_ entries, 0x7f020026 to 0x7f02004e, are dotted identifiers written with
	 * underscores and in lower case, as in com_android_settings_settings. Code that finds such a
	 * drawable by building its name at run time gets 0 from Resources.getIdentifier when the name
	 * is absent, so renaming one fails without any compile error.
	 */
	public static final int com_android_apple_calendar_launchactivity = 0x7f020026;
	public static final int com_android_browser_browseractivity = 0x7f020027;
	public static final int com_android_camera_camera = 0x7f020028;
	public static final int com_android_camera_cameralauncher = 0x7f020029;
	public static final int com_android_camera_gallerypicker = 0x7f02002a;
	public static final int com_android_contacts_dialtactsactivity = 0x7f02002b;
	public static final int com_android_contacts_dialtactscontactsentryactivity = 0x7f02002c;
	public static final int com_android_dazhihui_dzh = 0x7f02002d;
	public static final int com_android_deskclock_deskclock = 0x7f02002e;
	public static final int com_android_easysiri_mainactivity = 0x7f02002f;
	public static final int com_android_electorch_electorch = 0x7f020030;
	public static final int com_android_email_activity_welcome = 0x7f020031;
	public static final int com_android_music_activitymanagement_toplevelactivity = 0x7f020032;
	public static final int com_android_providers_downloads_ui_downloadlist = 0x7f020033;
	public static final int com_android_quicksearchbox_searchactivity = 0x7f020034;
	public static final int com_android_reminder = 0x7f020035;
	public static final int com_android_settings_settings = 0x7f020036;
	public static final int com_android_stk_stklauncheractivity = 0x7f020037;
	public static final int com_android_videoeditor_projectsactivity = 0x7f020038;
	public static final int com_baidu_baidumap_baidumap = 0x7f020039;
	public static final int com_caldalin_calculator2_calculator = 0x7f02003a;
	public static final int com_caldalin_free_clock_clock = 0x7f02003b;
	/**
	 * Three distinct entries share the mms_ui_conversationlist tail: the free_ form at 0x7f02003c,
	 * the plain one at 0x7f020040 and the pro_ form at 0x7f020044. The clock, notepad,
	 * soundrecorder and video entries likewise have separate free_ and pro_ IDs, so one cannot be
	 * reached from another by ID arithmetic.
	 */
	public static final int com_caldalin_free_mms_ui_conversationlist = 0x7f02003c;
	public static final int com_caldalin_free_notepad_noteslist = 0x7f02003d;
	public static final int com_caldalin_free_soundrecorder_soundrecorder = 0x7f02003e;
	public static final int com_caldalin_free_video_videolist = 0x7f02003f;
	public static final int com_caldalin_mms_ui_conversationlist = 0x7f020040;
	public static final int com_caldalin_music_musicbrowseractivity = 0x7f020041;
	public static final int com_caldalin_music_videolist = 0x7f020042;
	public static final int com_caldalin_pro_clock_clock = 0x7f020043;
	public static final int com_caldalin_pro_mms_ui_conversationlist = 0x7f020044;
	public static final int com_caldalin_pro_notepad_noteslist = 0x7f020045;
	public static final int com_caldalin_pro_soundrecorder_soundrecorder = 0x7f020046;
	public static final int com_caldalin_pro_video_videolist = 0x7f020047;
	public static final int com_caldalin_thememanager_thememanager = 0x7f020048;
	public static final int com_caldalin_touch = 0x7f020049;
	public static final int com_caldalin_weather_easyweatheractivity = 0x7f02004a;
	public static final int com_estrongs_android_pop_view_fileexploreractivity = 0x7f02004b;
	public static final int com_google_android_maps_driveabout_app_destinationactivity = 0x7f02004c;
	public static final int com_sc_app_compass_maintabactivity = 0x7f02004d;
	public static final int com_snda_cloudary_cloudarymobile = 0x7f02004e;
	/**
	 * The corpus_ block runs 0x7f02004f to 0x7f02005f. Edit_items_bg and indicator_bg each have a
	 * plain form plus _focused, _normal and _pressed. Grid_item_bg has only _focused and _pressed
	 * beside its plain form, with no _normal.
	 */
	public static final int corpus_edit_icon = 0x7f02004f;
	public static final int corpus_edit_items_bg = 0x7f020050;
	public static final int corpus_edit_items_bg_focused = 0x7f020051;
	public static final int corpus_edit_items_bg_normal = 0x7f020052;
	public static final int corpus_edit_items_bg_pressed = 0x7f020053;
	public static final int corpus_grid_item_bg = 0x7f020054;
	public static final int corpus_grid_item_bg_focused = 0x7f020055;
	public static final int corpus_grid_item_bg_pressed = 0x7f020056;
	public static final int corpus_icon_apps = 0x7f020057;
	public static final int corpus_icon_default = 0x7f020058;
	public static final int corpus_icon_web = 0x7f020059;
	public static final int corpus_indicator_bg = 0x7f02005a;
	public static final int corpus_indicator_bg_focused = 0x7f02005b;
	public static final int corpus_indicator_bg_normal = 0x7f02005c;
	public static final int corpus_indicator_bg_pressed = 0x7f02005d;
	public static final int corpus_selector_arrow_up = 0x7f02005e;
	public static final int corpus_selector_bg = 0x7f02005f;
	public static final int delete_zone_selector = 0x7f020060;
	public static final int dialog_bg = 0x7f020061;
	public static final int dialog_button1 = 0x7f020062;
	public static final int dialog_button1_bg = 0x7f020063;
	public static final int dialog_button2 = 0x7f020064;
	public static final int dialog_button2_bg = 0x7f020065;
	public static final int dialog_button_pressed_bg = 0x7f020066;
	public static final int divider_horizontal_bright = 0x7f020067;
	public static final int dock_bg = 0x7f020068;
	/**
	 * The easy_pref_item_ set covers top, center, bottom and single with _h and _n forms. Only top
	 * and bottom also have _margin versions, and center and single have a plain entry while top
	 * and bottom have none. A name made by adding _margin to center, or by dropping the suffix
	 * from top, therefore doesn't exist.
	 */
	public static final int easy_pref_item_bottom_h = 0x7f020069;
	public static final int easy_pref_item_bottom_h_margin = 0x7f02006a;
	public static final int easy_pref_item_bottom_margin = 0x7f02006b;
	public static final int easy_pref_item_bottom_n = 0x7f02006c;
	public static final int easy_pref_item_bottom_n_margin = 0x7f02006d;
	public static final int easy_pref_item_center = 0x7f02006e;
	public static final int easy_pref_item_center_h = 0x7f02006f;
	public static final int easy_pref_item_center_n = 0x7f020070;
	public static final int easy_pref_item_single = 0x7f020071;
	public static final int easy_pref_item_single_h = 0x7f020072;
	public static final int easy_pref_item_single_n = 0x7f020073;
	public static final int easy_pref_item_top_h = 0x7f020074;
	public static final int easy_pref_item_top_h_margin = 0x7f020075;
	public static final int easy_pref_item_top_margin = 0x7f020076;
	public static final int easy_pref_item_top_n = 0x7f020077;
	public static final int easy_pref_item_top_n_margin = 0x7f020078;
	/**
	 * These three keep the spelling "arror" in easy_right_arror_h, _have and _n, and any reference
	 * must match it exactly.
	 */
	public static final int easy_right_arror_h = 0x7f020079;
	public static final int easy_right_arror_have = 0x7f02007a;
	public static final int easy_right_arror_n = 0x7f02007b;
	public static final int edit_query = 0x7f02007c;
	public static final int edit_query_background = 0x7f02007d;
	public static final int edit_query_background_normal = 0x7f02007e;
	public static final int edit_query_background_pressed = 0x7f02007f;
	public static final int edit_query_background_selected = 0x7f020080;
	/**
	 * The ez_ entries (0x7f020081 to 0x7f020086) and ezui_ entries (0x7f020087 to 0x7f020091) are
	 * separate prefixes. Within ez_, only ez_switch_cover has a _pressed partner, while the
	 * switch's open and close backgrounds and its handle are single images.
	 */
	public static final int ez_lockscreen_time_division = 0x7f020081;
	public static final int ez_switch_close_bg = 0x7f020082;
	public static final int ez_switch_cover = 0x7f020083;
	public static final int ez_switch_cover_pressed = 0x7f020084;
	public static final int ez_switch_normal_handle = 0x7f020085;
	public static final int ez_switch_open_bg = 0x7f020086;
	public static final int ezui_buy_img = 0x7f020087;
	public static final int ezui_menu_bg = 0x7f020088;
	public static final int ezui_menu_btn_blue_bg2 = 0x7f020089;
	public static final int ezui_menu_btn_gray = 0x7f02008a;
	public static final int ezui_menu_btn_gray_bg1 = 0x7f02008b;
	public static final int ezui_menu_btn_silver = 0x7f02008c;
	public static final int ezui_menu_btn_silver_bg1 = 0x7f02008d;
	public static final int ezui_nav_back_btn = 0x7f02008e;
	public static final int ezui_nav_back_btn_normal = 0x7f02008f;
	public static final int ezui_nav_back_btn_pressed = 0x7f020090;
	public static final int ezui_nav_bg = 0x7f020091;
	public static final int focused_application_background = 0x7f020092;
	public static final int folder_bg = 0x7f020093;
	public static final int folder_bg_shadow = 0x7f020094;
	public static final int folder_icon_bg = 0x7f020095;
	/**
	 * folder_indicator and folder_indicator_reverse are two separate images at 0x7f020096 and
	 * 0x7f020097.
	 */
	public static final int folder_indicator = 0x7f020096;
	public static final int folder_indicator_reverse = 0x7f020097;
	public static final int folder_label_bg = 0x7f020098;
	public static final int folder_label_clear_button = 0x7f020099;
	/**
	 * gallary_icon keeps that spelling. R$string has both gallary and gallery, but no drawable is
	 * named with "gallery".
	 */
	public static final int gallary_icon = 0x7f02009a;
	public static final int game_center_bg = 0x7f02009b;
	public static final int game_center_item_bg_bottom = 0x7f02009c;
	public static final int game_center_item_bg_center = 0x7f02009d;
	public static final int game_center_item_bg_top = 0x7f02009e;
	public static final int game_center_title_bg = 0x7f02009f;
	public static final int globe = 0x7f0200a0;
	public static final int google_icon = 0x7f0200a1;
	public static final int grid_selector = 0x7f0200a2;
	public static final int header_footer = 0x7f0200a3;
	public static final int hint_google = 0x7f0200a4;
	public static final int home_button = 0x7f0200a5;
	public static final int home_button_focused = 0x7f0200a6;
	public static final int home_button_normal = 0x7f0200a7;
	public static final int home_button_pressed = 0x7f0200a8;
	/**
	 * hotseat_bg_ has center, left and right at 0xa9 to 0xab, while hotseat_left (0xb0) and
	 * hotseat_right (0xb5) have no center form.
	 */
	public static final int hotseat_bg_center = 0x7f0200a9;
	public static final int hotseat_bg_left = 0x7f0200aa;
	public static final int hotseat_bg_right = 0x7f0200ab;
	public static final int hotseat_browser = 0x7f0200ac;
	public static final int hotseat_browser_focused = 0x7f0200ad;
	public static final int hotseat_browser_normal = 0x7f0200ae;
	public static final int hotseat_browser_pressed = 0x7f0200af;
	public static final int hotseat_left = 0x7f0200b0;
	public static final int hotseat_phone = 0x7f0200b1;
	public static final int hotseat_phone_focused = 0x7f0200b2;
	public static final int hotseat_phone_normal = 0x7f0200b3;
	public static final int hotseat_phone_pressed = 0x7f0200b4;
	public static final int hotseat_right = 0x7f0200b5;
	public static final int ic_btn_search = 0x7f0200b6;
	public static final int ic_btn_speak_now = 0x7f0200b7;
	public static final int ic_dialog_menu_generic = 0x7f0200b8;
	public static final int ic_launcher = 0x7f0200b9;
	public static final int ic_launcher_application = 0x7f0200ba;
	public static final int ic_launcher_appwidget = 0x7f0200bb;
	public static final int ic_launcher_folder = 0x7f0200bc;
	public static final int ic_launcher_folder_open = 0x7f0200bd;
	public static final int ic_launcher_home = 0x7f0200be;
	public static final int ic_launcher_shortcut = 0x7f0200bf;
	public static final int ic_launcher_wallpaper = 0x7f0200c0;
	public static final int ic_menu_preferences = 0x7f0200c1;
	public static final int icon_background = 0x7f0200c2;
	public static final int icon_border = 0x7f0200c3;
	/**
	 * icon_mask0_bg to icon_mask4_bg are consecutive, 0x7f0200c5 to 0x7f0200c9, so mask n is
	 * 0x7f0200c5 + n for n from 0 to 4. Digits sort before the underscore of icon_mask_download,
	 * which keeps that run unbroken.
	 */
	public static final int icon_mask = 0x7f0200c4;
	public static final int icon_mask0_bg = 0x7f0200c5;
	public static final int icon_mask1_bg = 0x7f0200c6;
	public static final int icon_mask2_bg = 0x7f0200c7;
	public static final int icon_mask3_bg = 0x7f0200c8;
	public static final int icon_mask4_bg = 0x7f0200c9;
	public static final int icon_mask_download = 0x7f0200ca;
	public static final int icon_mask_free = 0x7f0200cb;
	public static final int icon_notification_bg = 0x7f0200cc;
	public static final int icon_shadow = 0x7f0200cd;
	public static final int indicator_focus = 0x7f0200ce;
	public static final int indicator_search_focus = 0x7f0200cf;
	public static final int indicator_search_unfocus = 0x7f0200d0;
	public static final int indicator_unfocus = 0x7f0200d1;
	public static final int itunes_store = 0x7f0200d2;
	public static final int magnifying_glass = 0x7f0200d3;
	public static final int mask = 0x7f0200d4;
	public static final int menu_item_bg_dark_gray = 0x7f0200d5;
	public static final int menu_item_bg_light_gray = 0x7f0200d6;
	public static final int menu_item_bg_red = 0x7f0200d7;
	/**
	 * The btn_ controls use next, pause, play and "pre" at 0xd8 to 0xdb. The plain controls use
	 * "prev", each with a _pressed form, at 0xdd to 0xe4, so the two sets spell the backward
	 * control differently.
	 */
	public static final int music_controller_btn_next = 0x7f0200d8;
	public static final int music_controller_btn_pause = 0x7f0200d9;
	public static final int music_controller_btn_play = 0x7f0200da;
	public static final int music_controller_btn_pre = 0x7f0200db;
	public static final int music_controller_controlbar_bg = 0x7f0200dc;
	public static final int music_controller_next = 0x7f0200dd;
	public static final int music_controller_next_pressed = 0x7f0200de;
	public static final int music_controller_pause = 0x7f0200df;
	public static final int music_controller_pause_pressed = 0x7f0200e0;
	public static final int music_controller_play = 0x7f0200e1;
	public static final int music_controller_play_pressed = 0x7f0200e2;
	public static final int music_controller_prev = 0x7f0200e3;
	public static final int music_controller_prev_pressed = 0x7f0200e4;
	public static final int music_controller_seekbar_background = 0x7f0200e5;
	public static final int music_controller_seekbar_bg = 0x7f0200e6;
	public static final int music_controller_seekbar_progress = 0x7f0200e7;
	public static final int music_controller_seekbar_thumb_large = 0x7f0200e8;
	public static final int old_umeng_analyse_write_feedback_normal = 0x7f0200e9;
	public static final int old_umeng_analyse_write_feedback_pressed = 0x7f0200ea;
	public static final int pattern_carbon_fiber_dark = 0x7f0200eb;
	public static final int placeholder_google = 0x7f0200ec;
	public static final int popup_bottom_bright = 0x7f0200ed;
	public static final int popup_top_dark = 0x7f0200ee;
	/**
	 * preivew_theme_default is spelled with "ei", which places it at 0x7f0200ef ahead of
	 * pressed_application_background, not with the preview_ entries that start at 0x7f0200f1.
	 */
	public static final int preivew_theme_default = 0x7f0200ef;
	public static final int pressed_application_background = 0x7f0200f0;
	public static final int preview_background = 0x7f0200f1;
	public static final int preview_bg = 0x7f0200f2;
	public static final int preview_bg_focus = 0x7f0200f3;
	public static final int preview_bg_press = 0x7f0200f4;
	public static final int preview_icons_0 = 0x7f0200f5;
	public static final int preview_icons_0_ios7link = 0x7f0200f6;
	public static final int progress_horizontal1 = 0x7f0200f7;
	public static final int right_arrow = 0x7f0200f8;
	public static final int search_app_icon = 0x7f0200f9;
	public static final int search_floater = 0x7f0200fa;
	public static final int search_spinner = 0x7f0200fb;
	public static final int shortcut_selector = 0x7f0200fc;
	/**
	 * The 17 slide_lock_batterybg_ entries, 0x7f0200fd to 0x7f02010d, are ordered as text. So _1
	 * is 0x7f0200fd, _10 to _17 follow at 0x7f0200fe to 0x7f020105, _2 only comes at 0x7f020106,
	 * and _9 is 0x7f02010d. Level n is 0x7f0200fd + n - 1 only for n = 1, so a level has to be
	 * picked by name or by a table, not by adding to the first ID.
	 */
	public static final int slide_lock_batterybg_1 = 0x7f0200fd;
	public static final int slide_lock_batterybg_10 = 0x7f0200fe;
	public static final int slide_lock_batterybg_11 = 0x7f0200ff;
	public static final int slide_lock_batterybg_12 = 0x7f020100;
	public static final int slide_lock_batterybg_13 = 0x7f020101;
	public static final int slide_lock_batterybg_14 = 0x7f020102;
	public static final int slide_lock_batterybg_15 = 0x7f020103;
	public static final int slide_lock_batterybg_16 = 0x7f020104;
	public static final int slide_lock_batterybg_17 = 0x7f020105;
	public static final int slide_lock_batterybg_2 = 0x7f020106;
	public static final int slide_lock_batterybg_3 = 0x7f020107;
	public static final int slide_lock_batterybg_4 = 0x7f020108;
	public static final int slide_lock_batterybg_5 = 0x7f020109;
	public static final int slide_lock_batterybg_6 = 0x7f02010a;
	public static final int slide_lock_batterybg_7 = 0x7f02010b;
	public static final int slide_lock_batterybg_8 = 0x7f02010c;
	public static final int slide_lock_batterybg_9 = 0x7f02010d;
	/**
	 * slide_lock_button (0x10e) and its _bg (0x10f) are followed by the browser, call, camera, mms
	 * and music buttons at 0x110 to 0x114.
	 */
	public static final int slide_lock_button = 0x7f02010e;
	public static final int slide_lock_button_bg = 0x7f02010f;
	public static final int slide_lock_button_browser = 0x7f020110;
	public static final int slide_lock_button_call = 0x7f020111;
	public static final int slide_lock_button_camera = 0x7f020112;
	public static final int slide_lock_button_mms = 0x7f020113;
	public static final int slide_lock_button_music = 0x7f020114;
	public static final int slide_lock_lcd_bottom_camera = 0x7f020115;
	public static final int slide_lock_lcd_top = 0x7f020116;
	public static final int slide_lock_mask = 0x7f020117;
	public static final int spinner_black_20 = 0x7f020118;
	public static final int suggestion_background = 0x7f020119;
	public static final int suggestion_background_focus = 0x7f02011a;
	public static final int suggestion_background_pressed = 0x7f02011b;
	public static final int textfield_search_empty_default = 0x7f02011c;
	public static final int theme_iphone4_appstore = 0x7f02011d;
	public static final int theme_iphone4_gamecenter = 0x7f02011e;
	public static final int theme_iphone4_itunes = 0x7f02011f;
	public static final int theme_iphone4_newsstand = 0x7f020120;
	public static final int theme_iphone4_passbook = 0x7f020121;
	public static final int thememanager_bg = 0x7f020122;
	/**
	 * thememanager_btn_back1 and back2 have no underscore before the digit, while the left and
	 * right forms do (left_1, left_bg1). The ten btn_ entries run 0x123 to 0x12c.
	 */
	public static final int thememanager_btn_back1 = 0x7f020123;
	public static final int thememanager_btn_back2 = 0x7f020124;
	public static final int thememanager_btn_left_1 = 0x7f020125;
	public static final int thememanager_btn_left_2 = 0x7f020126;
	public static final int thememanager_btn_left_bg1 = 0x7f020127;
	public static final int thememanager_btn_left_bg2 = 0x7f020128;
	public static final int thememanager_btn_right_1 = 0x7f020129;
	public static final int thememanager_btn_right_2 = 0x7f02012a;
	public static final int thememanager_btn_right_bg1 = 0x7f02012b;
	public static final int thememanager_btn_right_bg2 = 0x7f02012c;
	public static final int thememanager_button_bg = 0x7f02012d;
	public static final int thememanager_button_pressed_bg = 0x7f02012e;
	public static final int thememanager_indicator_focus = 0x7f02012f;
	public static final int thememanager_indicator_unfocus = 0x7f020130;
	public static final int thememanager_progressbar = 0x7f020131;
	public static final int thememanager_progressbar_bg = 0x7f020132;
	public static final int thememanager_title_bg = 0x7f020133;
	/**
	 * The theminfo_ entries keep that spelling and occupy 0x134 to 0x139.
	 */
	public static final int theminfo_bottom_button = 0x7f020134;
	public static final int theminfo_title_btn_back = 0x7f020135;
	public static final int theminfo_title_btn_left_bg = 0x7f020136;
	public static final int theminfo_title_btn_left_src = 0x7f020137;
	public static final int theminfo_title_btn_right_bg = 0x7f020138;
	public static final int theminfo_title_btn_right_src = 0x7f020139;
	public static final int trashcan = 0x7f02013a;
	public static final int trashcan_hover = 0x7f02013b;
	/**
	 * voice_search_hint_bg and voice_search_hint_close each have a plain form plus _normal,
	 * _pressed and _selected, at 0x13c to 0x13f and 0x140 to 0x143.
	 */
	public static final int voice_search_hint_bg = 0x7f02013c;
	public static final int voice_search_hint_bg_normal = 0x7f02013d;
	public static final int voice_search_hint_bg_pressed = 0x7f02013e;
	public static final int voice_search_hint_bg_selected = 0x7f02013f;
	public static final int voice_search_hint_close = 0x7f020140;
	public static final int voice_search_hint_close_normal = 0x7f020141;
	public static final int voice_search_hint_close_pressed = 0x7f020142;
	public static final int voice_search_hint_close_selected = 0x7f020143;
	/**
	 * wallpaper100 and wallpaper103 each have a _small form at the next ID (0x144/0x145 and
	 * 0x146/0x147). The digits sort before the underscore, so wallpaper_icon is last at 0x148.
	 */
	public static final int wallpaper100 = 0x7f020144;
	public static final int wallpaper100_small = 0x7f020145;
	public static final int wallpaper103 = 0x7f020146;
	public static final int wallpaper103_small = 0x7f020147;
	public static final int wallpaper_icon = 0x7f020148;
}
