/*
 * Holds int IDs of the app's string resources under the 0x7f0b prefix, for Resources.getString,
 * Context.getText and other calls that take a string ID. The list is sorted by name with
 * upper-case names first, while the IDs, 0x7f0b0000 to 0x7f0b00db, follow another order, so
 * related texts sit together by ID rather than by position here. getString throws
 * Resources.NotFoundException for an ID that resolves to no string.
 */
package com.caldalin.free.ilauncher;

/**
 * Many names also appear in R$id or R$drawable with other values; delete, for example, is
 * 0x7f0b00a0 here but 0x7f080017 in R$id. The class the constant comes from therefore decides
 * which resource a call receives.
 */
public final class R$string {
	/**
	 * The UM-prefixed entries form one run of nine IDs at the top of the range, 0x7f0b00d3 to
	 * 0x7f0b00db.
	 */
	public static final int UMAppUpdate = 0x7f0b00d8;
	public static final int UMBreak_Network = 0x7f0b00d3;
	public static final int UMDialog_InstallAPK = 0x7f0b00db;
	public static final int UMGprsCondition = 0x7f0b00d6;
	public static final int UMNewVersion = 0x7f0b00d5;
	public static final int UMNotNow = 0x7f0b00d9;
	public static final int UMToast_IsUpdating = 0x7f0b00da;
	public static final int UMUpdateNow = 0x7f0b00d7;
	public static final int UMUpdateTitle = 0x7f0b00d4;
	public static final int about = 0x7f0b001c;
	public static final int about_msg = 0x7f0b001a;
	public static final int activity_not_found = 0x7f0b0022;
	public static final int add_clock = 0x7f0b0034;
	public static final int add_folder = 0x7f0b0033;
	public static final int add_photo_frame = 0x7f0b0035;
	public static final int agree = 0x7f0b006a;
	public static final int all_apps_button_label = 0x7f0b003c;
	public static final int all_apps_home_button_label = 0x7f0b003d;
	public static final int allow = 0x7f0b0007;
	public static final int app_info = 0x7f0b00ba;
	public static final int application_error = 0x7f0b0008;
	public static final int application_name = 0x7f0b001f;
	public static final int apply = 0x7f0b009f;
	public static final int apply_theme_error_msg = 0x7f0b00ab;
	public static final int apps_search_activity = 0x7f0b0002;
	public static final int appstore = 0x7f0b007e;
	public static final int back = 0x7f0b009a;
	public static final int baidu_search_base = 0x7f0b0078;
	public static final int browser = 0x7f0b008c;
	public static final int browser_search_component = 0x7f0b0001;
	public static final int buy_button = 0x7f0b000c;
	public static final int calculator = 0x7f0b0092;
	public static final int calendar = 0x7f0b0083;
	public static final int camera = 0x7f0b0086;
	public static final int cancel = 0x7f0b002b;
	public static final int cancel_action = 0x7f0b0027;
	public static final int centscale = 0x7f0b0053;
	/**
	 * check_license, checking_license, dont_allow and allow hold 0x7f0b0004 to 0x7f0b0007. The
	 * unlicensed_dialog_ title, body and retry body follow at 0x7f0b0009 to 0x7f0b000b, and the
	 * buy, retry and quit button labels at 0x7f0b000c to 0x7f0b000e.
	 */
	public static final int check_license = 0x7f0b0004;
	public static final int checking_license = 0x7f0b0005;
	public static final int chooser_wallpaper = 0x7f0b00ac;
	public static final int clear_shortcuts = 0x7f0b0067;
	public static final int clear_shortcuts_prompt = 0x7f0b0069;
	public static final int clear_shortcuts_summary = 0x7f0b0068;
	public static final int clock = 0x7f0b0082;
	public static final int compass = 0x7f0b0091;
	public static final int config_base64PK = 0x7f0b0003;
	public static final int configure_wallpaper = 0x7f0b0023;
	/**
	 * The corpus_ strings run 0x57 to 0x61. For apps and apps_market the label, description and
	 * hint are consecutive (0x5c to 0x5e and 0x5f to 0x61), web has only a label and a
	 * description, and global has only a label.
	 */
	public static final int corpus_description_apps = 0x7f0b005d;
	public static final int corpus_description_apps_market = 0x7f0b0060;
	public static final int corpus_description_web = 0x7f0b005b;
	public static final int corpus_hint_apps = 0x7f0b005e;
	public static final int corpus_hint_apps_market = 0x7f0b0061;
	public static final int corpus_label_apps = 0x7f0b005c;
	public static final int corpus_label_apps_market = 0x7f0b005f;
	public static final int corpus_label_global = 0x7f0b0059;
	public static final int corpus_label_web = 0x7f0b005a;
	public static final int corpus_selection_edit_items = 0x7f0b0058;
	public static final int corpus_selection_heading = 0x7f0b0057;
	public static final int date_bold = 0x7f0b00c8;
	public static final int datestring = 0x7f0b00bf;
	public static final int default_browser_url = 0x7f0b0052;
	public static final int default_settings = 0x7f0b00bb;
	public static final int default_theme = 0x7f0b009c;
	public static final int delete = 0x7f0b00a0;
	public static final int delete_confirm_button_text = 0x7f0b002a;
	public static final int delete_notification = 0x7f0b0028;
	public static final int delete_title = 0x7f0b0029;
	/**
	 * dialog_ok (0xd1) and dialog_buy_pro (0xd0) are separate from dialog_ok_btn (0xa3), so two
	 * different OK texts exist. The delete message and title, ok and cancel buttons, configuration
	 * and complete texts run 0xa1 to 0xa6, with toast_delete at 0xa7 and complete_percent at 0xa8.
	 */
	public static final int dialog_buy_pro = 0x7f0b00d0;
	public static final int dialog_cancel_btn = 0x7f0b00a4;
	public static final int dialog_complete = 0x7f0b00a6;
	public static final int dialog_complete_percent = 0x7f0b00a8;
	public static final int dialog_configuration = 0x7f0b00a5;
	public static final int dialog_delete_message = 0x7f0b00a1;
	public static final int dialog_delete_title = 0x7f0b00a2;
	public static final int dialog_ok = 0x7f0b00d1;
	public static final int dialog_ok_btn = 0x7f0b00a3;
	public static final int disagree = 0x7f0b006b;
	public static final int dont_allow = 0x7f0b0006;
	public static final int electorch = 0x7f0b0093;
	public static final int email = 0x7f0b008b;
	public static final int filter_title_map = 0x7f0b0096;
	public static final int folder_name = 0x7f0b0021;
	public static final int gadget_error_text = 0x7f0b0051;
	/**
	 * gallary (0x7f0b00b6) and gallery (0x7f0b0085) are two separate strings, and the spelling
	 * decides which one a reference gets.
	 */
	public static final int gallary = 0x7f0b00b6;
	public static final int gallery = 0x7f0b0085;
	public static final int gamecenter = 0x7f0b007b;
	public static final int gamecenter_title = 0x7f0b00c9;
	public static final int google_app_label = 0x7f0b006d;
	public static final int google_search_base = 0x7f0b0077;
	public static final int google_search_description = 0x7f0b006f;
	public static final int google_search_hint = 0x7f0b006e;
	public static final int google_search_label = 0x7f0b006c;
	public static final int google_search_settings = 0x7f0b0070;
	public static final int google_show_web_suggestions = 0x7f0b0071;
	/**
	 * google_show_web_suggestions_summary_enabled is 0x7f0b0072 and _disabled is 0x7f0b0073, the
	 * reverse of their listing.
	 */
	public static final int google_show_web_suggestions_summary_disabled = 0x7f0b0073;
	public static final int google_show_web_suggestions_summary_enabled = 0x7f0b0072;
	public static final int google_suggest_base = 0x7f0b0079;
	public static final int group_3dwidgets = 0x7f0b0054;
	/**
	 * The group_ labels run 0x2d to 0x32 in the order applications, shortcuts, folder,
	 * live_folders, widgets, wallpapers, and group_3dwidgets stands apart at 0x54.
	 */
	public static final int group_applications = 0x7f0b002d;
	public static final int group_folder = 0x7f0b002f;
	public static final int group_live_folders = 0x7f0b0030;
	public static final int group_shortcuts = 0x7f0b002e;
	public static final int group_wallpapers = 0x7f0b0032;
	public static final int group_widgets = 0x7f0b0031;
	public static final int hide = 0x7f0b00b9;
	public static final int icon_mask = 0x7f0b0019;
	public static final int install = 0x7f0b00cd;
	public static final int installed_apps_component = 0x7f0b0000;
	public static final int invalid_integration_msg = 0x7f0b00aa;
	public static final int invalid_integration_title = 0x7f0b00a9;
	public static final int itunes = 0x7f0b007d;
	public static final int launcher_wallpaper = 0x7f0b00b0;
	public static final int link_theme_ios7 = 0x7f0b009d;
	public static final int loadfailed = 0x7f0b00cb;
	public static final int loading = 0x7f0b00ca;
	public static final int long_click_to_recovery = 0x7f0b00bd;
	public static final int map = 0x7f0b0088;
	/**
	 * The menu_ strings form two runs. About, restore, theme, support, share, buypro, hide and
	 * lockscreen_switch sit at 0x10 to 0x17, with system_lockscreen_switch next at 0x18. Add,
	 * wallpapers, search, notifications, gestures, settings, system_settings, preview, flip_flat
	 * and flip_cubic sit at 0x3e to 0x48, with settings_title inside at 0x44. menu_wallpaper
	 * (0xd2) is a separate entry from menu_wallpapers (0x3f).
	 */
	public static final int menu_about = 0x7f0b0010;
	public static final int menu_add = 0x7f0b003e;
	public static final int menu_buypro = 0x7f0b0015;
	public static final int menu_feedback = 0x7f0b001b;
	public static final int menu_flip_cubic = 0x7f0b0048;
	public static final int menu_flip_flat = 0x7f0b0047;
	public static final int menu_gestures = 0x7f0b0042;
	public static final int menu_hide = 0x7f0b0016;
	public static final int menu_item_add_item = 0x7f0b002c;
	public static final int menu_lockscreen_switch = 0x7f0b0017;
	public static final int menu_notifications = 0x7f0b0041;
	public static final int menu_preview = 0x7f0b0046;
	public static final int menu_restore = 0x7f0b0011;
	public static final int menu_search = 0x7f0b0040;
	public static final int menu_settings = 0x7f0b0043;
	public static final int menu_share = 0x7f0b0014;
	public static final int menu_support = 0x7f0b0013;
	public static final int menu_system_settings = 0x7f0b0045;
	public static final int menu_theme = 0x7f0b0012;
	public static final int menu_wallpaper = 0x7f0b00d2;
	public static final int menu_wallpapers = 0x7f0b003f;
	public static final int messages = 0x7f0b0084;
	public static final int mms = 0x7f0b0095;
	public static final int music = 0x7f0b008d;
	public static final int music_controller_emptyplaylist = 0x7f0b00c4;
	public static final int music_controller_sdcard_busy_title = 0x7f0b00c2;
	public static final int music_controller_sdcard_missing_title = 0x7f0b00c3;
	public static final int newsstand = 0x7f0b0080;
	public static final int no_theme = 0x7f0b009b;
	public static final int notes = 0x7f0b008f;
	public static final int online_wallpaper = 0x7f0b00af;
	public static final int onlinetheme = 0x7f0b009e;
	public static final int out_of_space = 0x7f0b0036;
	public static final int passbook = 0x7f0b007c;
	/**
	 * Each permlab_ label sits one below its permdesc_ description: install_shortcut at 0x49 and
	 * 0x4a, uninstall_shortcut at 0x4b and 0x4c, read_settings at 0x4d and 0x4e, write_settings at
	 * 0x4f and 0x50. Desc = lab + 1 holds for these four pairs only.
	 */
	public static final int permdesc_install_shortcut = 0x7f0b004a;
	public static final int permdesc_read_settings = 0x7f0b004e;
	public static final int permdesc_uninstall_shortcut = 0x7f0b004c;
	public static final int permdesc_write_settings = 0x7f0b0050;
	public static final int permlab_install_shortcut = 0x7f0b0049;
	public static final int permlab_read_settings = 0x7f0b004d;
	public static final int permlab_uninstall_shortcut = 0x7f0b004b;
	public static final int permlab_write_settings = 0x7f0b004f;
	public static final int phone = 0x7f0b008a;
	public static final int pick_wallpaper = 0x7f0b00ae;
	public static final int process = 0x7f0b001e;
	public static final int quit_button = 0x7f0b000e;
	public static final int recovery_title = 0x7f0b00c5;
	public static final int recovery_warning = 0x7f0b00c6;
	public static final int reload_msg = 0x7f0b00cc;
	public static final int reminder = 0x7f0b008e;
	public static final int rename_action = 0x7f0b0026;
	public static final int rename_folder_label = 0x7f0b0024;
	public static final int rename_folder_title = 0x7f0b0025;
	public static final int response_error = 0x7f0b000f;
	public static final int retry_button = 0x7f0b000d;
	public static final int search_hint = 0x7f0b007a;
	public static final int search_settings = 0x7f0b0062;
	public static final int search_sources = 0x7f0b0065;
	public static final int search_sources_summary = 0x7f0b0066;
	public static final int search_widget = 0x7f0b0055;
	public static final int search_widget_config_ok = 0x7f0b0056;
	public static final int selection_themes = 0x7f0b0098;
	/**
	 * set_lockscreen, set_homescreen and set_all run 0xb3 to 0xb5, then gallary at 0xb6, set at
	 * 0xb7 and set_wallpapers at 0xb8, an order unlike the listing.
	 */
	public static final int set = 0x7f0b00b7;
	public static final int set_all = 0x7f0b00b5;
	public static final int set_homescreen = 0x7f0b00b4;
	public static final int set_lockscreen = 0x7f0b00b3;
	public static final int set_wallpapers = 0x7f0b00b8;
	public static final int settings_title = 0x7f0b0044;
	public static final int sharedUserId = 0x7f0b001d;
	/**
	 * shortcut_installed, shortcut_uninstalled and shortcut_duplicate run 0x37 to 0x39 in that
	 * order, with out_of_space just before them at 0x36.
	 */
	public static final int shortcut_duplicate = 0x7f0b0039;
	public static final int shortcut_installed = 0x7f0b0037;
	public static final int shortcut_uninstalled = 0x7f0b0038;
	public static final int slidestring = 0x7f0b00c0;
	public static final int slidestring_camera = 0x7f0b00c1;
	public static final int soundrecorder = 0x7f0b0087;
	public static final int stocks = 0x7f0b007f;
	public static final int system_lockscreen_switch = 0x7f0b0018;
	public static final int system_search_category_title = 0x7f0b0064;
	public static final int themes = 0x7f0b0099;
	public static final int timestring = 0x7f0b00be;
	public static final int title_map = 0x7f0b0097;
	public static final int title_select_live_folder = 0x7f0b003b;
	public static final int title_select_shortcut = 0x7f0b003a;
	public static final int toast_delete = 0x7f0b00a7;
	public static final int touch = 0x7f0b0094;
	public static final int uid_name = 0x7f0b0020;
	public static final int unlicensed_dialog_body = 0x7f0b000a;
	public static final int unlicensed_dialog_retry_body = 0x7f0b000b;
	public static final int unlicensed_dialog_title = 0x7f0b0009;
	public static final int update_name = 0x7f0b00bc;
	public static final int update_version_summary_content = 0x7f0b00cf;
	public static final int update_version_summary_title = 0x7f0b00ce;
	public static final int utilname = 0x7f0b0081;
	public static final int video = 0x7f0b0090;
	/**
	 * voice_search_hint_title, quotation_start and quotation_end are consecutive at 0x74, 0x75 and
	 * 0x76.
	 */
	public static final int voice_search_hint_quotation_end = 0x7f0b0076;
	public static final int voice_search_hint_quotation_start = 0x7f0b0075;
	public static final int voice_search_hint_title = 0x7f0b0074;
	public static final int wallpaper = 0x7f0b00b2;
	public static final int wallpaper_instructions = 0x7f0b00ad;
	public static final int wallpaper_preview = 0x7f0b00b1;
	public static final int weather = 0x7f0b0089;
	public static final int web_search_category_title = 0x7f0b0063;
	public static final int weekday_bold = 0x7f0b00c7;
}
