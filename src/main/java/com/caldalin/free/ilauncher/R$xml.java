/*
 * Holds int IDs of the app's XML resources under the 0x7f05 prefix, seven entries from 0x7f050000
 * to 0x7f050006 in name order, for calls such as Resources.getXml that open a file by ID.
 */
package com.caldalin.free.ilauncher;

public final class R$xml {
	public static final int default_dock = 0x7f050000;
	public static final int default_workspace = 0x7f050001;
	public static final int google_preferences = 0x7f050002;
	public static final int google_searchable = 0x7f050003;
	public static final int preferences = 0x7f050004;
	public static final int preferences_searchable_items = 0x7f050005;
	public static final int theme_manager_list = 0x7f050006;
}
