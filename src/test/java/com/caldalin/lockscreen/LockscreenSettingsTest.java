/*
 * Checks the two lock-screen switches on SettingsActivity. The main switch saves "lockscreen",
 * shows or hides the row of the system-keyguard switch, and starts or stops LockScreenService. The
 * system switch saves "system_lockscreen" and starts the service only while the main switch is on.
 * Started intents are replayed through runService so their effect on windows and the keyguard
 * shows.
 */
package com.caldalin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import com.caldalin.free.ilauncher.SettingsActivity;
import com.caldalin.free.ios6.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The two lock-screen switches in Settings and the service they start. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the service reads its switches from.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
    private ServiceController<LockScreenService> service;

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void runService(Intent intent) {
        // The service must be started with an intent addressed to this app's package.
        assertEquals(app.getPackageName(), intent.getPackage());
        service = Robolectric.buildService(LockScreenService.class, intent).create().startCommand(0, 1);
        LockscreenServiceTest.idle();
    }

    @Test
    public void theLockScreenSwitchIsSavedShowsTheSystemRowAndStartsOrStopsTheService() {
        SettingsActivity a = settings();
        View lock = a.findViewById(R.id.lockscreen_switch);
        View system = a.findViewById(R.id.system_lockscreen_switch);
        View row = (View) system.getParent();
        // The system switch's row stays hidden while the lock screen is off.
        assertEquals(View.GONE, row.getVisibility());

        lock.performClick();
        assertTrue(prefs.getBoolean("lockscreen", false));
        assertEquals(View.VISIBLE, row.getVisibility());
        // With nothing stored, the system switch shows checked once its row appears.
        assertTrue(((android.widget.CompoundButton) system).isChecked());
        runService(shadowOf(a).getNextStartedService());
        // Started from Settings, the service waits for screen-off before locking.
        assertTrue(LockscreenServiceTest.windows(service.get()).isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockscreenServiceTest.idle();
        assertEquals(1, LockscreenServiceTest.windows(service.get()).size());

        lock.performClick();
        assertFalse(prefs.getBoolean("lockscreen", true));
        assertEquals(View.GONE, row.getVisibility());
        // Switching off stops the service through an intent addressed to this package.
        assertEquals(app.getPackageName(), shadowOf(a).getNextStoppedService().getPackage());
    }

    @Test
    public void theSystemSwitchIsSavedAndAppliedByTheServiceOnlyWhileTheLockScreenIsOn() {
        prefs.edit().putBoolean("lockscreen", true).commit();
        SettingsActivity a = settings();
        View system = a.findViewById(R.id.system_lockscreen_switch);
        // With the main switch stored on, one click turns the system switch off, and the started
        // service then disables the keyguard.
        system.performClick();
        assertFalse(prefs.getBoolean("system_lockscreen", true));
        runService(shadowOf(a).getNextStartedService());
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(shadowOf(km.newKeyguardLock("test")).isEnabled());

        // With the main switch off, the system switch still saves its value but starts no service.
        a.findViewById(R.id.lockscreen_switch).performClick();
        system.performClick();
        assertTrue(prefs.getBoolean("system_lockscreen", false));
        assertNull(shadowOf(a).getNextStartedService());
    }
}
