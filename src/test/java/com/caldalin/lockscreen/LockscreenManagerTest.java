/*
 * Drives the visible lock window of LockScreenService under Robolectric and checks what its views
 * do: the quick-launch grabber and its chooser row, the charging image against the wallpaper, the
 * 24-hour clock, the music controller and the playback broadcasts. Every test calls lock(), which
 * starts the service already locked and returns its single window. The test then acts through
 * clicks, synthetic touches and broadcasts, idling the main looper so posted work runs before each
 * assert. MusicController and LockScreenManager keep music state in static fields that outlive a
 * test, so the After method clears them and destroys the service.
 */
package com.caldalin.lockscreen;

import static com.caldalin.lockscreen.LockscreenServiceTest.idle;
import static com.caldalin.lockscreen.LockscreenServiceTest.touch;
import static com.caldalin.lockscreen.LockscreenServiceTest.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.caldalin.free.ios6.R;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowEnvironment;

/** What the locked window shows and does: quick launch, battery, clock, music. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by lock(); every test calls it, so the After method can destroy it without a null check.
     */
    private ServiceController<LockScreenService> service;

    @After
    public void stopService() {
        service.destroy();
        // These statics persist across tests in one run; without the reset, a track or play state
        // from the broadcast test would show up in the next test's window.
        MusicController.isplaying = false;
        MusicController.track = MusicController.artist = MusicController.album = null;
        LockScreenManager.playing = false;
        LockScreenManager.musicText = null;
    }

    private View lock() {
        // The "lock" extra makes the service show its window at start; with a plain intent it
        // waits for a screen-off broadcast, as the service test shows.
        service = Robolectric.buildService(LockScreenService.class, new Intent().putExtra("lock", true))
                .create().startCommand(0, 1);
        idle();
        return windows(service.get()).get(0);
    }

    private static int resId(ImageView v) {
        // Compares images by the drawable resource they were created from, so assertions name
        // R.drawable ids instead of inspecting bitmaps.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * A vertical drag at x 5 from y 0 to dy; a negative dy moves up, and the final idle lets the
     * release's snap-back or unlock run.
     */
    private static void drag(View v, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 5, 0);
        touch(v, MotionEvent.ACTION_MOVE, 5, dy);
        touch(v, MotionEvent.ACTION_UP, 5, dy);
        idle();
    }

    @Test
    public void theChosenQuickLaunchAppIsSavedAndStartsWhenTheScreenIsSlidUp() {
        View root = lock();
        ImageView grabber = root.findViewById(R.id.lockscreen_camera);
        View row = root.findViewById(R.id.button_config);
        assertEquals(R.drawable.slide_lock_button_camera, resId(grabber));
        assertTrue(grabber.performLongClick());
        assertEquals(View.VISIBLE, row.getVisibility());

        ImageView dialer = root.findViewById(R.id.button0);
        dialer.performClick();
        // The getInt default of 4 would come back only if nothing were saved, so reading 0 proves
        // the choice was written.
        assertEquals(0, app.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE)
                .getInt("lockscreen_button", 4));
        assertEquals(View.GONE, row.getVisibility());
        // Choosing swaps places: the grabber takes the dialer's call image, and the chosen slot
        // now offers the previous camera choice, tagged 4, the same value as the unset default.
        assertEquals(R.drawable.slide_lock_button_call, resId(grabber));
        assertEquals(R.drawable.slide_lock_button_camera, resId(dialer));
        assertEquals(4, dialer.getTag());

        int height = root.getHeight();
        // A drag of 30% of the height is too short: the window springs back to top 0 and stays.
        drag(grabber, -height * 0.3f);
        assertEquals(0, root.getTop());
        assertEquals(1, windows(service.get()).size());

        // A drag of 60% removes the window and starts the saved app, here the dialer with tel:
        // data.
        drag(grabber, -height * 0.6f);
        assertTrue(windows(service.get()).isEmpty());
        assertEquals("tel:", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private void battery(int level, int status, int plugged) {
        // Sticky, so a receiver registered later still gets the last state; with scale 100 the
        // level reads as a percentage.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle();
    }

    /** Legacy graphics decode any path, so the file that WallpaperChooser writes is always found. */
    private static void assertWallpaper(View root) {
        // The background must be a bitmap decoded from the wallpaper file, not a colour.
        assertEquals("/mnt/sdcard/caldalin/wallpaper/lockscreen_wallpaper",
                shadowOf(((BitmapDrawable) root.getBackground()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void whileChargingTheBatteryLevelPicksTheImageOtherwiseTheWallpaperShows() {
        View root = lock();
        ImageView image = root.findViewById(R.id.batteryimage);
        assertWallpaper(root);
        // Three levels, low, middle and full, each paired with the image it must select while
        // charging.
        int[][] levels = {{5, R.drawable.slide_lock_batterybg_1}, {50, R.drawable.slide_lock_batterybg_9},
                {100, R.drawable.slide_lock_batterybg_17}};
        for (int[] l : levels) {
            battery(l[0], BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(l[1], resId(image));
        }
        // While charging, the fade image is set and the window background becomes opaque black
        // instead of the wallpaper.
        assertNotNull(((ImageView) root.findViewById(R.id.batteryimage_fade)).getDrawable());
        assertEquals(0xFF000000, ((ColorDrawable) root.getBackground()).getColor());

        // Full and unplugged ends charging mode: the image hides and the wallpaper returns.
        battery(100, BatteryManager.BATTERY_STATUS_FULL, 0);
        assertEquals(View.INVISIBLE, image.getVisibility());
        assertWallpaper(root);
    }

    @Test
    public void theClockUsesTheTwentyFourHourPatternWithTheDividerImage() {
        // Written before lock() so the clock reads the 24-hour setting when the window is built.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        TextView clock = lock().findViewById(R.id.clocktime);
        String text = clock.getText().toString();
        // The hour has no leading zero: "7:05" and "23:59" match, while "07:05" and "24:00" do
        // not.
        assertTrue(text, text.matches("(\\d|1\\d|2[0-3]):[0-5]\\d"));
        Spanned spanned = (Spanned) clock.getText();
        // Exactly one ImageSpan, starting at the colon, so the divider is drawn as an image in
        // place of that character.
        ImageSpan[] spans = spanned.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.indexOf(':'), spanned.getSpanStart(spans[0]));
    }

    /**
     * Collects the key events of every media-button broadcast sent so far, in order; earlier ones
     * count too unless the broadcast list is cleared first.
     */
    private List<KeyEvent> mediaKeys() {
        List<KeyEvent> keys = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())) {
                keys.add((KeyEvent) i.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
            }
        }
        return keys;
    }

    @Test
    public void aClockTapShowsTheMusicControllerWhoseButtonsSendMediaKeysAndWhoseBarFollowsTheVolume() {
        View root = lock();
        View controller = root.findViewById(R.id.music_controller);
        assertEquals(View.GONE, controller.getVisibility());
        // Tapping the clock toggles the controller; while it shows, the date line is hidden.
        root.findViewById(R.id.clocktime).performClick();
        idle();
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.date).getVisibility());

        // One tap on next sends a press and a release of the same key, so two events.
        root.findViewById(R.id.next).performClick();
        List<KeyEvent> keys = mediaKeys();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = root.findViewById(R.id.volume_progress);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        // Calls the listener directly as if the user dragged to 3 (fromUser true); the controller
        // sets the music stream to that value.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A volume change made elsewhere reaches the bar through the volume-changed broadcast, so
        // the bar moves to 10.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        assertEquals(10, bar.getProgress());

        root.findViewById(R.id.clocktime).performClick();
        assertEquals(View.GONE, controller.getVisibility());
    }

    @Test
    public void holdingPrevOrNextRepeatsRewindOrFastForwardUntilReleased() {
        View root = lock();
        root.findViewById(R.id.clocktime).performClick();
        int[][] buttons = {{R.id.prev, KeyEvent.KEYCODE_MEDIA_REWIND}, {R.id.next, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD}};
        for (int[] b : buttons) {
            // Cleared per button so the prev button's events are not counted for next.
            shadowOf(app).clearBroadcastIntents();
            View button = root.findViewById(b[0]);
            touch(button, MotionEvent.ACTION_DOWN, 5, 5);
            // Advances the clock 1600 ms while the button is held, running the repeat callbacks
            // that fall due; at least four events, two pairs, must result, all with the seek key
            // rather than prev or next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            touch(button, MotionEvent.ACTION_UP, 5, 5);
            idle();
            List<KeyEvent> keys = mediaKeys();
            assertTrue(keys.size() >= 4);
            for (KeyEvent key : keys) {
                assertEquals(b[1], key.getKeyCode());
            }
            // Another 2000 ms after release must add no events, showing the repeat stopped on
            // release.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(keys.size(), mediaKeys().size());
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theChineseDateLineNamesTheWeekdayOnce() {
        String date = ((TextView) lock().findViewById(R.id.date)).getText().toString();
        // The weekday alone, formatted for now in the same zh-rCN locale, is what the date line
        // must end with.
        String weekday = DateUtils.formatDateTime(app, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_WEEKDAY);
        assertTrue(date, date.endsWith(weekday));
        // Equal first and last index means the weekday appears exactly once in the line.
        assertEquals(date, date.indexOf(weekday), date.lastIndexOf(weekday));
    }

    @Test
    public void thePlayersStateBroadcastsShowTheTrackAndPlayState() {
        // With external storage mounted, locking also starts the music playback service, checked
        // by its class name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View root = lock();
        assertEquals("com.caldalin.music.MediaPlaybackService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A metachanged broadcast fills track and artist, sets the pause image because isplaying
        // is true, and puts the track on the date line.
        app.sendBroadcast(new Intent("com.caldalin.music.metachanged").putExtra("artist", "Artist")
                .putExtra("track", "Track").putExtra("album", "Album").putExtra("isplaying", true));
        idle();
        assertEquals("Track", ((TextView) root.findViewById(R.id.trackname)).getText().toString());
        assertEquals("Artist", ((TextView) root.findViewById(R.id.artistname)).getText().toString());
        assertEquals(R.drawable.music_controller_btn_pause, resId(root.findViewById(R.id.pause)));
        assertEquals("Track", ((TextView) root.findViewById(R.id.date)).getText().toString());

        // A queuechanged broadcast with no extras shows the empty-playlist text and returns the
        // button to play.
        app.sendBroadcast(new Intent("com.caldalin.music.queuechanged"));
        idle();
        assertEquals(app.getString(R.string.music_controller_emptyplaylist),
                ((TextView) root.findViewById(R.id.trackname)).getText().toString());
        assertEquals(R.drawable.music_controller_btn_play, resId(root.findViewById(R.id.pause)));
    }
}
