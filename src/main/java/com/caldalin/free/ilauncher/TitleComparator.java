/*
 * Orders AppInfo items by title using the launcher model's shared collator; objects of any other
 * type fail the cast.
 */
package com.caldalin.free.ilauncher;

import java.util.Comparator;

final class TitleComparator implements Comparator {
    public final int compareTitles(AppInfo ai1, AppInfo ai2) {
        return LauncherModel.sCollator.compare(ai1.title.toString(),
                                     ai2.title.toString());
    }

    public int compare(Object o1, Object o2) {
        return compareTitles((AppInfo) o1, (AppInfo) o2);
    }
}
