/*
 * Boots the Launcher activity under Robolectric on a 360x640 dp screen, then prints what it shows
 * and writes a screenshot. Before the activity is built, installApps registers the apps of
 * INSTALLED in the shadow package manager and the recommend-server preference is pointed at a
 * local RecommendServer, so the loader and the recommended-apps thread see both. settle must then
 * drain the main looper until those background threads finish, and only after that are the server
 * stopped and the views read. Each workspace page and the dock are printed as titles with cells,
 * followed by any showing alert, and the decor view is drawn into a PNG.
 */
package com.caldalin.free.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the Launcher the way its host does (here Robolectric), with a few apps of other
 * packages installed, then prints what each page and the dock show and writes target/launcher.png.
 * Run with: mvn -B -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherStart {

    /**
     * Each row is package, activity class and label. Two rows share the contacts package, so one
     * package gives two launchable activities and two icons.
     */
    static final String[][] INSTALLED = {
            { "com.android.calendar", "com.android.calendar.LaunchActivity", "Calendar" },
            { "com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity", "Photos" },
            { "com.android.camera", "com.android.camera.Camera", "Camera" },
            { "com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts" },
            { "com.android.contacts", "com.android.contacts.DialtactsActivity", "Phone" },
            { "com.android.settings", "com.android.settings.Settings", "Settings" },
            { "com.android.deskclock", "com.android.deskclock.DeskClock", "Clock" },
            { "com.android.mms", "com.android.mms.ui.ConversationList", "Messages" },
            { "com.android.browser", "com.android.browser.BrowserActivity", "Browser" },
            { "com.android.music", "com.android.music.MusicBrowserActivity", "Music" },
            { "com.example.notepad", "com.example.notepad.NotesList", "Notepad" },
    };

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApps(app);
        // The recommended-apps service is the stand-in of stubs/, on this machine.
        RecommendServer server = new RecommendServer();
        // commit, unlike apply, finishes the write before returning, so the value is stored before
        // the activity is built two lines below.
        app.getSharedPreferences(Launcher.PREFS, 0).edit()
                .putString(Launcher.PREF_RECOMMEND_SERVER, server.url()).commit();

        // setup() takes the activity through create, start, resume and the first layout, so the
        // decor view has a size for the screenshot.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle(launcher);
        // The server is stopped only after settle has seen the recommended-apps thread end.
        server.stop();

        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View page = workspace.getChildAt(i);
            // A page that is not a CellLayout has no cells to list, so it is printed as the search
            // page.
            System.out.println(page instanceof CellLayout ? "screen " + i + ": " + titles((CellLayout) page)
                    : "screen " + i + ": search page");
        }
        System.out.println("dock: " + titles((CellLayout) launcher.dock.getChildAt(0)));
        // getLatestDialog may be null, which makes instanceof false. Only an AlertDialog that is
        // still showing is printed.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()) {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("dialog: " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage());
        }

        View root = launcher.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup having laid out the
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build.dir system property picks the folder, falling back to target, and mkdirs
        // creates it when missing.
        File out = new File(System.getProperty("build.dir", "target"), "launcher.png");
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** The host's installed apps: launchable activities of other packages. */
    static void installApps(Application app) {
        // addActivityIfNotPresent returns the existing ActivityInfo for a component already added,
        // so a second run does not add the app twice.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String[] a : INSTALLED) {
            ComponentName cn = new ComponentName(a[0], a[1]);
            ActivityInfo info = pm.addActivityIfNotPresent(cn);
            // Both the activity label and the application label are set, so either one reads as
            // the app's name.
            info.nonLocalizedLabel = a[2];
            info.applicationInfo.nonLocalizedLabel = a[2];
            // MAIN with LAUNCHER makes the activity appear in a launcher query, and DEFAULT lets
            // it match default-only resolution as well.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(cn, filter);
        }
    }

    /** Runs the main looper until the loader and the recommended-apps threads are done. */
    static void settle(Launcher launcher) throws InterruptedException {
        Loader loader = launcher.mModel.mLoader;
        // The loop ends after five passes in a row with nothing busy, or after 1000 passes (about
        // 20 s of sleep) whatever the state. One busy pass resets quiet to 0.
        for (int quiet = 0, i = 0; quiet < 5 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = (loader.mLoaderThread != null && loader.mLoaderThread.isAlive())
                    || (launcher.recommendThread != null && launcher.recommendThread.isAlive())
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            // The sleep gives the background threads time to run between passes.
            Thread.sleep(20);
        }
    }

    /**
     * Builds "title (cellX,cellY)" for each child, separated by commas, for example "Calendar
     * (0,0), Photos (1,0)", and appends a folder's titles in brackets. A page with no children
     * gives "(empty)".
     */
    static String titles(ViewGroup page) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            // An AppIcon is named by its bubble text, another TextView by its text, and any other
            // view by toString.
            CharSequence title = v instanceof AppIcon ? ((AppIcon) v).getBubbleText().getText()
                    : v instanceof TextView ? ((TextView) v).getText() : v.toString();
            ItemLayoutParams lp = (ItemLayoutParams) v.getLayoutParams();
            sb.append(i == 0 ? "" : ", ").append(title).append(" (").append(lp.cellX).append(',')
                    .append(lp.cellY).append(')');
            if (((AppIcon) v).isFolderIcon()) {
                sb.append(" [folder:");
                // A folder icon's tag is its UserFolderInfo, whose contents are ShortcutInfo items
                // listed by title.
                for (Object o : ((UserFolderInfo) v.getTag()).contents) {
                    sb.append(' ').append(((ShortcutInfo) o).title);
                }
                sb.append(']');
            }
        }
        return sb.length() == 0 ? "(empty)" : sb.toString();
    }
}
