/*
 * Checks that the boot receiver follows the lockscreen flag in the launcher's shared preferences.
 * With the flag on, a boot starts a service intent with the LOCK_SCREEN action and a true lock
 * extra. With it off, no service starts and a stop for that same action is recorded instead.
 */
package com.caldalin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    private static final String LOCK_SCREEN = "com.caldalin.free.ilauncher.action.LOCK_SCREEN";

    private Application boot(boolean lockscreen) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the receiver, called right after on the same thread, reads the
        // new value.
        app.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("lockscreen", lockscreen).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return app;
    }

    @Test
    public void bootStartsTheLockScreenServiceWhenItIsOn() {
        // The shadow application records service starts in order, so the first one is the
        // receiver's.
        Intent started = shadowOf(boot(true)).getNextStartedService();
        assertEquals(LOCK_SCREEN, started.getAction());
        assertTrue(started.getBooleanExtra("lock", false));
    }

    @Test
    public void bootStopsTheLockScreenServiceWhenItIsOff() {
        Application app = boot(false);
        // Turned off, the receiver starts nothing and stops the service instead.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(LOCK_SCREEN, shadowOf(app).getNextStoppedService().getAction());
    }
}
