/*
 * Holds int IDs of the app's styles and themes under the 0x7f0d prefix, for calls such as
 * Activity.setTheme or view constructors that take a style ID. The IDs run from Theme (0x7f0d0000)
 * to nowindowpreview (0x7f0d0011) in an order unrelated to the names, though WorkspaceIcon and
 * WorkspaceIcon_Portrait are adjacent at 0x02 and 0x03.
 */
package com.caldalin.free.ilauncher;

public final class R$style {
	public static final int AnimationPreview = 0x7f0d0001;
	public static final int SuggestionQueryTextAppearance = 0x7f0d0007;
	public static final int SuggestionSuggestedTextAppearance = 0x7f0d0008;
	public static final int Theme = 0x7f0d0000;
	public static final int ThemeManagerRelativeLayoutbg = 0x7f0d0009;
	public static final int Theme_QuickSearchBox = 0x7f0d0004;
	public static final int Theme_SearchWidgetConfig = 0x7f0d0005;
	public static final int Theme_SelectSearchSource = 0x7f0d0006;
	public static final int WorkspaceIcon = 0x7f0d0002;
	public static final int WorkspaceIcon_Portrait = 0x7f0d0003;
	public static final int backbutton = 0x7f0d000d;
	public static final int button = 0x7f0d000e;
	public static final int buttontext = 0x7f0d000c;
	public static final int graybutton = 0x7f0d000f;
	public static final int nowindowpreview = 0x7f0d0011;
	public static final int silverbutton = 0x7f0d0010;
	public static final int titlebartext = 0x7f0d000a;
	public static final int titlebartext_large = 0x7f0d000b;
}
