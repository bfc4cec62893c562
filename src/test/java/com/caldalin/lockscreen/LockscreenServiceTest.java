/*
 * Starts LockScreenService the ways the app does and checks its window and the system keyguard:
 * boot with the lock preferences, screen on and off broadcasts, phone call states and the
 * slide-to-unlock bar. The static helpers idle, windows and touch are also used by
 * LockscreenManagerTest. The LockscreenTextBounds shadow is set for the whole class because the
 * slider measures its label text to build its bitmaps.
 */
package com.caldalin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import com.caldalin.free.ios6.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock-screen service as boot and the screen start it: window, keyguard, calls, slider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockscreenTextBounds.class)
public class LockscreenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests that destroy the service themselves set this to null so the After method does not
     * destroy it twice.
     */
    private ServiceController<LockScreenService> service;

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    private LockScreenService start(Intent intent) {
        service = Robolectric.buildService(LockScreenService.class, intent).create().startCommand(0, 1);
        idle();
        return service.get();
    }

    static void idle() {
        // Runs everything queued on the main looper without moving the clock; broadcasts and
        // posted work take effect only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lock windows (an activity's own window is left out). */
    static List<View> windows(Context context) {
        // Keeps only TYPE_SYSTEM_ERROR windows and builds a new list on each call, so callers
        // query again after every action.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        List<View> locks = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR) {
                locks.add(v);
            }
        }
        return locks;
    }

    private boolean keyguardEnabled() {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // False means the system keyguard is disabled, which the service does when
        // system_lockscreen is false and undoes on destroy.
        return shadowOf(km.newKeyguardLock("test")).isEnabled();
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Event time and down time are both now, with meta state 0; the event is dispatched
        // straight to the view without a window.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void bootShowsTheLockWindowAndDropsTheSystemKeyguardUntilTheServiceStops() {
        app.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("lockscreen", true).putBoolean("system_lockscreen", false).commit();
        // The receiver reads the saved switches and starts the service; the intent it started is
        // replayed into the controller.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        LockScreenService s = start(shadowOf(app).getNextStartedService());

        List<View> views = windows(s);
        assertEquals(1, views.size());
        WindowManager.LayoutParams wp = (WindowManager.LayoutParams) views.get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, wp.type);
        assertEquals(0x800, wp.flags & 0x800);
        assertFalse(keyguardEnabled());

        // Destroying removes the window and enables the system keyguard again.
        service.destroy();
        service = null;
        assertTrue(windows(s).isEmpty());
        assertTrue(keyguardEnabled());
    }

    @Test
    public void screenOffLocksExceptDuringACallAndRingingUnlocks() {
        // A plain intent shows nothing; screen-on does not lock, and only screen-off adds the one
        // window.
        LockScreenService s = start(new Intent());
        assertTrue(windows(s).isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(windows(s).isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(1, windows(s).size());

        TelephonyManager tm = (TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE);
        // The phone starting to ring while locked removes the window.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(windows(s).isEmpty());
        // Screen-off during a ringing or an off-hook call leaves the screen unlocked.
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            shadowOf(tm).setCallState(state);
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            assertTrue(windows(s).isEmpty());
        }
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(1, windows(s).size());

        // A stopped service hears no more calls.
        service.destroy();
        service = null;
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // callState stays idle after destroy, so the phone listener no longer updates it.
        assertEquals(TelephonyManager.CALL_STATE_IDLE, s.callState);
    }

    @Test
    public void theSliderUnlocksOnlyWhenDraggedToTheEnd() {
        LockScreenService s = start(new Intent().putExtra("lock", true));
        View slider = windows(s).get(0).findViewById(R.id.slidebutton);
        // The thumb rests this offset from the left; each press lands 5 px inside it.
        int start = s.getResources().getDimensionPixelOffset(R.dimen.slidebutton_offset);
        int width = slider.getWidth();
        // The host draws the window; the slider builds its thumb on the first draw.
        slider.draw(new Canvas(Bitmap.createBitmap(width, slider.getHeight(), Bitmap.Config.ARGB_8888)));

        touch(slider, MotionEvent.ACTION_DOWN, start + 5, 10);
        // Released half-way, the window stays.
        touch(slider, MotionEvent.ACTION_MOVE, width / 2, 10);
        touch(slider, MotionEvent.ACTION_UP, width / 2, 10);
        idle();
        assertEquals(1, windows(s).size());

        touch(slider, MotionEvent.ACTION_DOWN, start + 5, 10);
        // Dragged past the right end, the window is already gone on release, without idling the
        // looper.
        touch(slider, MotionEvent.ACTION_MOVE, width + start, 10);
        touch(slider, MotionEvent.ACTION_UP, width + start, 10);
        assertTrue(windows(s).isEmpty());
    }
}
