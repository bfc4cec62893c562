/*
 * Holds int IDs for the app's animation resources, one constant per animation, for Android calls
 * such as AnimationUtils.loadAnimation that take a resource ID. The thirteen values run from
 * 0x7f040000 to 0x7f04000c in the same order as the names, so each ID is the 0x7f04 prefix plus
 * the entry's position in the list.
 */
package com.caldalin.free.ilauncher;

public final class R$anim {
	public static final int activity_scale_in = 0x7f040000;
	public static final int all_apps_2d_fade_in = 0x7f040001;
	public static final int all_apps_2d_fade_out = 0x7f040002;
	public static final int fade_in_fast = 0x7f040003;
	public static final int fade_in_slow = 0x7f040004;
	public static final int fade_out_fast = 0x7f040005;
	public static final int fade_out_slow = 0x7f040006;
	public static final int keep = 0x7f040007;
	public static final int menu_fade_in = 0x7f040008;
	public static final int menu_fade_out = 0x7f040009;
	public static final int move_down = 0x7f04000a;
	public static final int move_up = 0x7f04000b;
	public static final int slide_out_down = 0x7f04000c;
}
