/*
 * Checks the settings screen: which layout it picks, what its buttons start and what its switches
 * store. Each test opens a fresh SettingsActivity the way the launcher does and reads or seeds the
 * launcher's private preferences file directly, so stored values are checked against the store the
 * activity reads. Seeding must come before open(), because the row visibility and switch states
 * are read at setup. The restore test creates files under the app's data root and walks the
 * dialog's negative and then positive button, and the two native-graphics tests compare rendered
 * bitmaps pixel for pixel.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesSettingsTest {

    /**
     * Robolectric's application, shared by every activity opened here and by the preference reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opened the way Launcher.openSettings opens it. */
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class))
                .setup().get();
    }

    private SharedPreferences prefs() {
        // The file name and MODE_PRIVATE must match what the launcher and SettingsActivity use, or
        // seeded values would not be seen.
        return app.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void freeSettingsWireTheirButtons() {
        SettingsActivity s = open();
        assertEquals("Settings", ((TextView) s.findViewById(R.id.title)).getText().toString());

        s.findViewById(R.id.buypro).performClick();
        Intent store = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the store URI is checked, so whatever precedes the details path may
        // differ.
        assertTrue(store.getDataString().endsWith("details?id=com.caldalin.pro.ilauncher"));

        s.findViewById(R.id.support).performClick();
        // Support and share are wrapped in a chooser, so the real intent is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        s.findViewById(R.id.share).performClick();
        Intent share = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share", share.getStringExtra(Intent.EXTRA_SUBJECT));

        s.findViewById(R.id.backbutton).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void proKeyPackageGivesTheLayoutWithoutBuyPro() {
        // Installing a package with exactly this name is what switches the screen to the layout
        // without the buy-pro button and with the icon-mask switch.
        PackageInfo key = new PackageInfo();
        key.packageName = "com.caldalin.pro.license.key";
        shadowOf(app.getPackageManager()).installPackage(key);
        SettingsActivity s = open();
        assertNull(s.findViewById(R.id.buypro));
        assertNotNull(s.findViewById(R.id.icon_mask_switch));
    }

    @Test
    public void systemLockscreenRowShowsOnlyWithTheLockscreenOn() {
        // The switch's parent is its whole row; with no lockscreen preference saved, that row is
        // GONE.
        View row = (View) open().findViewById(R.id.system_lockscreen_switch).getParent();
        assertEquals(View.GONE, row.getVisibility());

        // commit writes synchronously, so the next open() sees both values: the row shows, the
        // system switch is unchecked and the lockscreen switch is checked.
        prefs().edit().putBoolean("lockscreen", true).putBoolean("system_lockscreen", false).commit();
        SettingsActivity s = open();
        EzSwitch system = (EzSwitch) s.findViewById(R.id.system_lockscreen_switch);
        assertEquals(View.VISIBLE, ((View) system.getParent()).getVisibility());
        assertFalse(system.isChecked());
        assertTrue(((EzSwitch) s.findViewById(R.id.lockscreen_switch)).isChecked());
    }

    @Test
    public void restoreWipesTheDataButLibAndRestartsTheLauncher() throws Exception {
        prefs().edit().putBoolean("icon_mask", true).commit();
        // The parent of the cache directory is the app's data root, which restore wipes; one file
        // under lib and one under databases show what is kept and what goes.
        File root = app.getCacheDir().getParentFile();
        File lib = new File(root, "lib/keep.so");
        File db = new File(root, "databases/launcher.db");
        lib.getParentFile().mkdirs();
        db.getParentFile().mkdirs();
        assertTrue(lib.createNewFile() && db.createNewFile());

        SettingsActivity s = open();
        s.findViewById(R.id.restore).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog: the database file survives and the
        // process is not killed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog clicks post their work to the main looper, so idle runs that work before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(db.exists());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        s.findViewById(R.id.restore).performClick();
        // The positive button deletes everything under the root except lib, shared_prefs included,
        // stops the lockscreen service, schedules an alarm that relaunches Launcher and kills the
        // process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(db.exists());
        assertFalse(new File(root, "shared_prefs").exists());
        assertTrue(lib.exists());
        assertEquals("com.caldalin.free.ilauncher.action.LOCK_SCREEN",
                shadowOf(app).getNextStoppedService().getAction());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm's pending intent is read back through its shadow to check that it targets the
        // Launcher component.
        Intent restart = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("com.caldalin.free.ilauncher.Launcher", restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void iconMaskSwitchSavesThePreferenceAndRedrawsTheIcons() {
        Launcher launcher = ActivitiesTestSupport.launcherWithApp(app);
        AppIcon icon = ActivitiesTestSupport.iconOf(launcher, ActivitiesTestSupport.PKG);
        // Index 1 of the compound drawables is the top one, the icon drawn above the label.
        Drawable before = icon.getBubbleText().getCompoundDrawables()[1];

        SettingsActivity s = open();
        ((EzSwitch) s.findViewById(R.id.icon_mask_switch)).toggle();
        assertTrue(prefs().getBoolean("icon_mask", false));
        assertNotSame(before, icon.getBubbleText().getCompoundDrawables()[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aListenerThatSetsTheSwitchBackLeavesTheThumbOnTheKeptSide() {
        EzSwitch lock = (EzSwitch) open().findViewById(R.id.lockscreen_switch);
        // The switch is drawn to a bitmap in its unchecked state before any listener is attached.
        Bitmap off = Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888);
        lock.draw(new Canvas(off));
        // The listener answers every change by forcing the switch back off, calling
        // setCheckedWithNotify from inside the change callback itself.
        lock.setOnCheckedChangeListener((button, on) -> lock.setCheckedWithNotify(false));
        lock.toggle();
        assertFalse(lock.isChecked());
        Bitmap after = Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888);
        lock.draw(new Canvas(after));
        // The drawing after the toggle must match the first one pixel for pixel, so the thumb ends
        // on the off side even though the toggle moved it on.
        assertTrue(after.sameAs(off));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconMaskPreferenceDecidesMaskingAndTheBorderStays() {
        Drawable red = new ColorDrawable(Color.RED);
        red.setBounds(0, 0, 60, 60);
        // The overload with two booleans takes masking explicitly: false then true gives the
        // unmasked icon, true then true the masked one, and the two bitmaps differ.
        Bitmap unmasked = IconRenderer.createIconBitmap(red, app, false, true, "notes");
        Bitmap masked = IconRenderer.createIconBitmap(red, app, true, true, "notes");
        assertFalse(masked.sameAs(unmasked));
        // The three-argument overload reads icon_mask from the preferences: while it is unset the
        // result matches the unmasked bitmap, and after true is committed it matches the masked
        // one.
        assertTrue(IconRenderer.createIconBitmap(red, app, "notes").sameAs(unmasked));
        prefs().edit().putBoolean("icon_mask", true).commit();
        assertTrue(IconRenderer.createIconBitmap(red, app, "notes").sameAs(masked));
    }
}
