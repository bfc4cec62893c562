/*
 * ItemInfo that adds an AppIcon view, an open flag and a title.
 */
package com.caldalin.free.ilauncher;

class IconInfo extends ItemInfo {
    AppIcon icon;
    boolean isOpen;
    CharSequence title;

    IconInfo() {
    }
}
