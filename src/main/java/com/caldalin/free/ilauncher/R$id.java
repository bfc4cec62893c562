/*
 * Holds int IDs that name views and other items. A layout tags a view with one of these, and code
 * finds it with findViewById or compares it, for instance as a switch case label, which works
 * because each is a compile-time constant. The values use the 0x7f08 prefix, from 0x7f080000 to
 * 0x7f08008b, in an order unrelated to the name-sorted list.
 */
package com.caldalin.free.ilauncher;

/**
 * A constant here does not promise the view exists: findViewById returns null when the current
 * hierarchy has no view with that ID.
 */
public final class R$id {
	/**
	 * ItemImage and ItemText are listed first only because upper-case letters sort before
	 * lower-case ones. Their IDs, 0x7f080046 and 0x7f080047, sit in the middle of the range.
	 */
	public static final int ItemImage = 0x7f080046;
	public static final int ItemText = 0x7f080047;
	public static final int adView = 0x7f080005;
	public static final int adview_close = 0x7f080004;
	public static final int albumname = 0x7f080058;
	public static final int alertTitle = 0x7f08000c;
	public static final int all = 0x7f080087;
	public static final int applicationbar = 0x7f08002a;
	public static final int artistname = 0x7f080056;
	public static final int backbutton = 0x7f08002b;
	public static final int battery = 0x7f08006a;
	public static final int batteryimage = 0x7f08006b;
	public static final int batteryimage_fade = 0x7f08006c;
	public static final int btn_back = 0x7f080039;
	public static final int btn_delete = 0x7f080041;
	public static final int btn_install = 0x7f080040;
	public static final int btn_left = 0x7f08003c;
	public static final int btn_right = 0x7f08003b;
	/**
	 * button0 to button3 are consecutive, 0x7f08006e to 0x7f080071, so buttonN is 0x7f08006e + N
	 * for N from 0 to 3. button_config (0x7f08006d) sits just before them.
	 */
	public static final int button0 = 0x7f08006e;
	public static final int button1 = 0x7f08006f;
	public static final int button2 = 0x7f080070;
	public static final int button3 = 0x7f080071;
	public static final int button_config = 0x7f08006d;
	public static final int buypro = 0x7f080065;
	public static final int cancel = 0x7f080018;
	public static final int cancelall = 0x7f080088;
	public static final int checkbox = 0x7f08004a;
	public static final int clear_button = 0x7f08000e;
	public static final int clocktime = 0x7f080067;
	public static final int contact_container = 0x7f080019;
	public static final int content = 0x7f080003;
	public static final int corpus_edit_items = 0x7f080024;
	public static final int corpus_grid = 0x7f080025;
	public static final int corpus_indicator = 0x7f080020;
	public static final int corpus_selector_arrow = 0x7f080022;
	public static final int corpus_selector_frame = 0x7f080021;
	public static final int corpus_selector_header = 0x7f080023;
	public static final int date = 0x7f080068;
	public static final int default_settings = 0x7f080011;
	public static final int delete = 0x7f080017;
	public static final int description = 0x7f080008;
	public static final int dev_name = 0x7f080027;
	public static final int dock = 0x7f080033;
	public static final int drag_layer = 0x7f08002e;
	public static final int edit_container = 0x7f08007c;
	public static final int edit_folder_label = 0x7f08007d;
	public static final int folder_close = 0x7f08004b;
	public static final int folder_content = 0x7f08007f;
	public static final int folder_label = 0x7f08007b;
	public static final int folder_label_clear_button = 0x7f08007e;
	public static final int folder_name = 0x7f08005a;
	public static final int gallery = 0x7f08003d;
	public static final int gridview = 0x7f080045;
	public static final int hide = 0x7f080012;
	public static final int hideapps = 0x7f08002c;
	public static final int home_indicator = 0x7f080035;
	public static final int homescreen = 0x7f080086;
	public static final int horizontal = 0x7f080001;
	public static final int icon = 0x7f080007;
	public static final int icon1 = 0x7f08001a;
	public static final int icon2 = 0x7f08001b;
	public static final int icon_mask_switch = 0x7f080060;
	public static final int img_arrow = 0x7f080048;
	public static final int info = 0x7f080013;
	public static final int install = 0x7f080028;
	public static final int iv_dock_bg = 0x7f080032;
	public static final int label = 0x7f080059;
	public static final int layout1 = 0x7f080037;
	public static final int layout3 = 0x7f08003f;
	public static final int list = 0x7f08000d;
	/**
	 * set (0x84), lockscreen (0x85), homescreen (0x86), all (0x87) and cancelall (0x88) form one
	 * adjacent run.
	 */
	public static final int lockscreen = 0x7f080085;
	public static final int lockscreen_camera = 0x7f080073;
	public static final int lockscreen_switch = 0x7f08005f;
	public static final int mask = 0x7f08002f;
	/**
	 * The menu_ IDs run 0x7f08004c to 0x7f080051 in the order theme, wallpapers, hide_apps,
	 * settings, system_settings, cancel, which differs from their listing; plain menu is
	 * 0x7f080036. R$string has entries with the same names but other values (menu_theme is
	 * 0x7f0b0012 there), so passing one of these to a string call looks up the wrong resource.
	 */
	public static final int menu = 0x7f080036;
	public static final int menu_cancel = 0x7f080051;
	public static final int menu_hide_apps = 0x7f08004e;
	public static final int menu_settings = 0x7f08004f;
	public static final int menu_system_settings = 0x7f080050;
	public static final int menu_theme = 0x7f08004c;
	public static final int menu_wallpapers = 0x7f08004d;
	public static final int midviews = 0x7f080026;
	public static final int music_controller = 0x7f080069;
	public static final int name = 0x7f080006;
	public static final int newicon = 0x7f080010;
	/**
	 * prev, pause and next are 0x7f080052, 0x7f080053 and 0x7f080054, in that order, not in name
	 * order.
	 */
	public static final int next = 0x7f080054;
	public static final int notification = 0x7f080016;
	public static final int notify = 0x7f08002d;
	public static final int ok = 0x7f080014;
	public static final int onlinebutton = 0x7f080089;
	public static final int onlinetheme = 0x7f080044;
	public static final int originicon = 0x7f08000f;
	public static final int pageindicator = 0x7f08003e;
	public static final int parentPanel = 0x7f080009;
	public static final int pause = 0x7f080053;
	public static final int prev = 0x7f080052;
	public static final int progressBar = 0x7f080043;
	public static final int prompt = 0x7f080015;
	public static final int restore = 0x7f080062;
	public static final int root = 0x7f080029;
	public static final int search_clear_btn = 0x7f08005e;
	public static final int search_edit_frame = 0x7f08005c;
	public static final int search_layout = 0x7f080031;
	public static final int search_src_text = 0x7f08005d;
	public static final int sec1 = 0x7f080034;
	public static final int set = 0x7f080084;
	public static final int share = 0x7f080064;
	public static final int slidebutton = 0x7f080072;
	public static final int source_icon = 0x7f08001e;
	public static final int source_label = 0x7f08001f;
	public static final int suggestions = 0x7f08005b;
	public static final int summary = 0x7f080049;
	public static final int support = 0x7f080063;
	public static final int system_lockscreen_switch = 0x7f080061;
	/**
	 * text1 is 0x7f08001d and text2 is 0x7f08001c, so the numeric suffix says nothing about which
	 * ID is lower.
	 */
	public static final int text1 = 0x7f08001d;
	public static final int text2 = 0x7f08001c;
	public static final int title = 0x7f080002;
	public static final int titlePanel = 0x7f08000b;
	public static final int title_bg = 0x7f080038;
	public static final int top = 0x7f080066;
	public static final int topPanel = 0x7f08000a;
	public static final int trackname = 0x7f080057;
	public static final int tv_increment = 0x7f080042;
	public static final int tv_title = 0x7f08003a;
	public static final int umeng_common_app = 0x7f080074;
	public static final int umeng_common_appIcon = 0x7f080075;
	public static final int umeng_common_description = 0x7f080079;
	public static final int umeng_common_notification = 0x7f080077;
	public static final int umeng_common_progress_bar = 0x7f08007a;
	public static final int umeng_common_progress_text = 0x7f080076;
	public static final int umeng_common_title = 0x7f080078;
	/**
	 * vertical and horizontal hold the two lowest values, 0x7f080000 and 0x7f080001.
	 */
	public static final int vertical = 0x7f080000;
	public static final int voice_search_hint = 0x7f080081;
	public static final int voice_search_hint_close_button = 0x7f080080;
	public static final int voice_search_hint_text = 0x7f080082;
	public static final int volume_progress = 0x7f080055;
	public static final int wallpaper = 0x7f080083;
	public static final int wallpaper_icon = 0x7f08008b;
	public static final int wallpapers = 0x7f08008a;
	public static final int workspace = 0x7f080030;
}
