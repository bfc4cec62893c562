/*
 * Holds int IDs of the app's array resources under the 0x7f07 prefix. The values don't follow name
 * order: hotseats is 0x7f070000, while default_corpora is 0x7f070002.
 */
package com.caldalin.free.ilauncher;

public final class R$array {
	public static final int default_corpora = 0x7f070002;
	public static final int extra_wallpapers = 0x7f070004;
	public static final int hidden_corpora = 0x7f070003;
	public static final int hotseat_icons = 0x7f070001;
	public static final int hotseats = 0x7f070000;
	public static final int wallpapers = 0x7f070005;
}
