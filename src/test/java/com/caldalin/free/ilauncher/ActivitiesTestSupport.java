/*
 * Builds a running Launcher with Notes and Maps installed and finds an app's icon on it, for the
 * tests that open secondary screens from the launcher. Both apps are installed before the activity
 * is built so they are loaded at setup, and any checked exception becomes an AssertionError.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;

import org.robolectric.Robolectric;

/** The running launcher the secondary screens are opened from, with one installed app on it. */
final class ActivitiesTestSupport {
    static final String PKG = "com.example.notes";

    private ActivitiesTestSupport() {
    }

    static Launcher launcherWithApp(Context context) {
        try {
            ModelTestSupport.install(context, PKG, PKG + ".Main", "Notes");
            ModelTestSupport.install(context, "com.example.maps", "com.example.maps.Main", "Maps");
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            LauncherStart.settle(launcher);
            return launcher;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static AppIcon iconOf(Launcher launcher, String pkg) {
        // Scans appIcons by the package of each ShortcutInfo intent's component, skipping items
        // without an intent or component; the first match wins, and a miss fails the test.
        for (Object o : launcher.appIcons) {
            ShortcutInfo info = (ShortcutInfo) ((AppIcon) o).getTag();
            if (info.intent != null && info.intent.getComponent() != null
                    && pkg.equals(info.intent.getComponent().getPackageName())) {
                return (AppIcon) o;
            }
        }
        throw new AssertionError("no icon of " + pkg);
    }
}
