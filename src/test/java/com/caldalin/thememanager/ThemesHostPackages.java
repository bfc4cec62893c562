/*
 * Builds a real resource APK for a made-up package and registers it with Robolectric's package
 * manager, so theme code can load that package's resources by name. install writes a minimal
 * manifest and values file into a new temp directory, copies drawables from this project's res and
 * runs aapt. It then installs a PackageInfo whose source dirs point at the APK, with one
 * MAIN/LAUNCHER activity. aapt and the framework resource APK must exist on the host.
 */
package com.caldalin.thememanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helper: builds a resource-only package with aapt (the build's own tool) and installs it
 * on the host with one launchable activity, as an installed theme package or wallpaper pack.
 */
public final class ThemesHostPackages {
    private ThemesHostPackages() {
    }

    /**
     * values is the body of res/values/values.xml; each drawable is "name=file" with the file
     * taken from this app's res/drawable.
     */
    public static void install(Context context, String pkg, String values, String... drawables)
            throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("hostpkg").toFile();
        new File(dir, "res/values").mkdirs();
        new File(dir, "res/drawable").mkdirs();
        write(new File(dir, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\"><application/></manifest>");
        write(new File(dir, "res/values/values.xml"), "<resources>" + values + "</resources>");
        for (String d : drawables) {
            // Split on "=", so "icon_folder=icon_mask0_bg.png" copies icon_mask0_bg.png to
            // res/drawable/icon_folder.png; the copy always gets a .png name.
            String[] nameFile = d.split("=");
            Files.copy(Paths.get("src/main/res/drawable", nameFile[1]),
                    new File(dir, "res/drawable/" + nameFile[0] + ".png").toPath());
        }
        File apk = new File(dir, "package.apk");
        // -I links against the framework resources and -F names the output; inheritIO sends aapt's
        // messages to the test output.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml",
                "-S", dir + "/res", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath()).inheritIO().start();
        // A non-zero exit fails the install with IOException before anything is registered.
        if (aapt.waitFor() != 0) {
            throw new IOException("aapt failed for " + pkg);
        }

        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Both source dirs point at the built APK, where the package's resources are read from.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity exists only in the package manager; its MAIN/LAUNCHER filter lets launcher
        // queries list the package.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
