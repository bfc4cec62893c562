/*
 * Builds a full-screen lock view from the slide_lock layout, adds it straight to the WindowManager
 * as a system-level window, and serves it as a process-wide singleton. lock() adds the window and
 * registers the time, battery and music receivers. unlock() removes the window and unregisters
 * them. Both are guarded by windowAdded, so repeated calls do nothing. While locked, moveBy()
 * shifts rootLayout upward during a drag, and onSlide() decides on release whether to snap back,
 * post slideBackTask, or launch the chosen shortcut and unlock. Receiver callbacks come back
 * through setBatteryState(), updateTime() and stateChanged(), which redraw the clock, the date
 * line and the charging indicator.
 */
package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LockScreenManager implements LockScreenCallback, MusicStateListener {
    /**
     * The single shared instance, handed out by getInstance and cleared by destroy.
     */
    private static LockScreenManager manager = null;
    private WindowManager.LayoutParams windowParams;
    private int mFlags;
    private WindowManager mWindowManager;
    private View root;
    private TextView clocktime, date;
    /**
     * True while root is attached to the window manager; it guards lock and unlock so each runs
     * its body only once per transition.
     */
    private boolean windowAdded;
    Context mContext;
    private boolean batteryPlugged = false;
    private boolean isBatteryCharging = false;
    private int level = 100;
    private ImageView batteryimage, batteryimage_fade;
    private SlideButton slidebutton;
    MusicController musicController;
    /**
     * Static music state written by stateChanged and read by updateTime to choose what the date
     * line shows.
     */
    public static boolean playing;
    public static String musicText;
    boolean sliding;
    boolean unlocking;
    float slideOffset;
    /**
     * Scratch buffer for getLocationInWindow; loc[1] holds rootLayout's top edge in window
     * coordinates.
     */
    int[] loc = new int[2];
    /**
     * Indexed by shortcut: 0 call, 1 messaging, 2 browser, 3 music, 4 camera, matching the slots
     * in buttons.
     */
    int[] buttonIcons = new int[]{
            R.drawable.slide_lock_button_call,
            R.drawable.slide_lock_button_mms,
            R.drawable.slide_lock_button_browser,
            R.drawable.slide_lock_button_music,
            R.drawable.slide_lock_button_camera
    };
    /**
     * Launch intents filled by initButtonIntents; an entry stays null when no matching app is
     * found.
     */
    private Intent[] buttons = new Intent[5];
    ImageView camera;
    AudioManager mAudioManager;
    Handler timeHandler = new Handler();
    Runnable buttonConfigHider = new ButtonConfigHider(this);
    LinearLayout buttonConfig;
    ViewGroup rootLayout;
    /**
     * Only four small views exist; the camera view shows whichever shortcut is currently selected.
     */
    int[] buttonIds = new int[]{
            R.id.button0,
            R.id.button1,
            R.id.button2, R.id.button3
    };
    private Handler mHandler = new Handler();

    /**
     * Custom wallpaper path; loadWallpaper falls back to a bundled image when this file is missing
     * or cannot be decoded.
     */
    private static final String WALLPAPER_FILE = "/mnt/sdcard/caldalin/wallpaper/lockscreen_wallpaper";

    private Runnable slideBackTask = new SlideBackTask(this);

    private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * Picked by level / 6, so levels 0–5 use the first image and levels 96–100 use index 16.
     */
    int[] batteryIcons = new int[]{
            R.drawable.slide_lock_batterybg_1, R.drawable.slide_lock_batterybg_2,
            R.drawable.slide_lock_batterybg_3, R.drawable.slide_lock_batterybg_4,
            R.drawable.slide_lock_batterybg_5, R.drawable.slide_lock_batterybg_6,
            R.drawable.slide_lock_batterybg_7, R.drawable.slide_lock_batterybg_8,
            R.drawable.slide_lock_batterybg_9, R.drawable.slide_lock_batterybg_10,
            R.drawable.slide_lock_batterybg_11, R.drawable.slide_lock_batterybg_12,
            R.drawable.slide_lock_batterybg_13, R.drawable.slide_lock_batterybg_14,
            R.drawable.slide_lock_batterybg_15, R.drawable.slide_lock_batterybg_16,
            R.drawable.slide_lock_batterybg_17, R.drawable.slide_lock_batterybg_17
    };

    /**
     * The last reflection given to batteryimage_fade, kept so the next createReflection can
     * recycle it.
     */
    Bitmap reflectionBitmap = null;

    private BroadcastReceiver timeReceiver = new TimeReceiver(this);

    private BroadcastReceiver unlockReceiver = new UnlockReceiver(this);

    /**
     * A FULL status also counts as charging, so a fully charged phone that is still plugged in
     * keeps showing the indicator.
     */
    final boolean isChargingStatus(int state) {
        return state == BatteryManager.BATTERY_STATUS_CHARGING
                || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Entry point for the battery receiver; it stores the values and redraws at once.
     */
    final void setBatteryState(boolean plugged, boolean isCharging, int level) {
        batteryPlugged = plugged;
        isBatteryCharging = isCharging;
        this.level = level;
        refreshBattery();
    }

    /**
     * Shifts rootLayout during a drag. Example: with the top at -50, an offset of 30 gives -20 and
     * the view moves. An offset of 60 would give +10, so it is ignored and the view never drops
     * below its resting position.
     */
    final void moveBy(float off) {
        rootLayout.getLocationInWindow(loc);
        if (loc[1] + off > 0) {
            return;
        }
        rootLayout.offsetTopAndBottom((int) off);
        rootLayout.invalidate();
    }

    /**
     * Scans launcher activities for system apps whose package name contains mms or browser, then
     * adds fixed intents for the dialer, music and camera.
     */
    private void initButtonIntents() {
        Intent smsIntent = new Intent(Intent.ACTION_MAIN, null);
        smsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(smsIntent, 0);
        for (ResolveInfo info : infos) {
            // Every match overwrites its slot, so the last matching activity in query order wins.
            if (info.activityInfo.packageName.toLowerCase().contains("mms")) {
                // FLAG_SYSTEM is bit 0, so the masked value equals 1 exactly when the app is a
                // system app.
                if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    buttons[1] = new Intent().setClassName(info.activityInfo.packageName,
                            info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            if (info.activityInfo.packageName.toLowerCase().contains("browser")) {
                if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    buttons[2] = new Intent().setClassName(info.activityInfo.packageName,
                            info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }
        // If parsing fails, the exception is swallowed and buttons[0] stays null.
        try {
            buttons[0] = Intent.parseUri("tel:", 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {

        }
        buttons[4] = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        buttons[3] = new Intent("android.intent.action.MUSIC_PLAYER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    }

    /**
     * The stored choice n (default 4, camera) decides which shortcut appears on the large camera
     * view; the small view at index n takes the camera icon and tag 4 instead. Example: n = 1 puts
     * the messaging icon on the camera view and the camera icon, tagged 4, on button1. With n = 4,
     * no small view is swapped.
     */
    private void setupButtons() {
        initButtonIntents();
        SharedPreferences mSharedPrefs = mContext.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
        int n = mSharedPrefs.getInt("lockscreen_button", 4);
        ImageView iconView = null;
        for (int i = 0; i < 4; i++) {
            iconView = (ImageView) rootLayout.findViewById(buttonIds[i]);
            int res = -1;
            if (n == i) {
                res = buttonIcons[4];
                iconView.setTag(4);
            } else {
                res = buttonIcons[i];
                iconView.setTag(i);
            }
            iconView.setImageDrawable(mContext.getResources().getDrawable(res));
            // The tag set above records which shortcut index the view now shows.
            iconView.setOnClickListener(new ButtonClickListener(this));
        }
        // n must be between 0 and 4 here, because buttonIcons has five entries; the same value
        // picks the intent to launch in onSlide.
        camera.setImageDrawable(mContext.getResources().getDrawable(buttonIcons[n]));
        camera.setClickable(true);
        camera.setFocusable(true);
        // Long-click and touch handling on this view are done by listeners that receive this
        // manager.
        camera.setOnLongClickListener(new ButtonLongClickListener(this));
        camera.setOnTouchListener(new ButtonTouchListener(this));
    }

    /**
     * Registered from lock and unregistered in unlock. ACTION_BATTERY_CHANGED is sticky, so the
     * receiver gets the current state as soon as it is registered.
     */
    private void registerBatteryReceiver() {
        IntentFilter mIntentBattery = new IntentFilter();
        mIntentBattery.addAction(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(batteryReceiver, mIntentBattery);
    }

    /**
     * Hiding the indicator also restores the wallpaper that setBlackBackground replaced.
     */
    private void hideBattery() {
        batteryimage.setVisibility(View.INVISIBLE);
        batteryimage_fade.setVisibility(View.INVISIBLE);
        loadWallpaper();
    }

    /**
     * The indicator shows only when the phone is plugged in and the status is charging or full;
     * every other case hides it.
     */
    private void refreshBattery() {
        if (!batteryPlugged) {
            hideBattery();
        } else if (isBatteryCharging) {
            batteryimage.setVisibility(View.VISIBLE);
            batteryimage_fade.setVisibility(View.VISIBLE);
            // Example: level 45 gives 45 / 6 = 7, so batteryIcons[7]; level 100 gives 16.
            int index = level / 6;
            batteryimage.setImageResource(batteryIcons[index]);
            // The image must be set first, because createReflection reads the bitmap currently on
            // batteryimage.
            batteryimage_fade.setImageBitmap(createReflection());
            setBlackBackground();
        } else {
            hideBattery();
        }
    }

    /**
     * Builds the clock and date text on each tick or time change. The clock uses the timestring
     * resource in 24-hour mode and hh:mm otherwise, both formatted with Locale.PRC.
     */
    final void updateTime() {
        String mClockFormat = DateFormat.is24HourFormat(mContext) ? mContext.getString(R.string.timestring) : "hh:mm";
        String mDateFormat = mContext.getString(R.string.datestring);
        SimpleDateFormat timeFormatter = new SimpleDateFormat(mClockFormat, Locale.PRC);
        SimpleDateFormat dateFormatter = new SimpleDateFormat(mDateFormat, Locale.PRC);

        Date now = new Date(System.currentTimeMillis());
        String timetext = timeFormatter.format(now);
        String datetext = dateFormatter.format(now);
        // Outside the CN and TW locales, the resource pattern is discarded and the full date style
        // of the default locale is used; inside those two, the weekday from DateUtils is appended.
        if (!"CN".equals(mContext.getResources().getConfiguration().locale.getCountry())
                && !"TW".equals(mContext.getResources().getConfiguration().locale.getCountry())) {
            datetext = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).format(now);
        } else {
            datetext += DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_WEEKDAY);
        }

        Drawable mIcon = mContext.getResources().getDrawable(R.drawable.ez_lockscreen_time_division);
        mIcon.setBounds(0, 0, mIcon.getIntrinsicWidth(), mIcon.getIntrinsicHeight());
        // Drops one leading zero of the hour: 09:05 becomes 9:05, while 10:05 is unchanged.
        if (timetext.startsWith("0")){
            timetext = timetext.substring(1);
        }
        SpannableString ss = new SpannableString(timetext);
        ImageSpan imgSpan = new ImageSpan(mIcon, ImageSpan.ALIGN_BASELINE);
        // An image span draws ez_lockscreen_time_division in place of the first colon, covering
        // exactly that one character.
        ss.setSpan(imgSpan, timetext.indexOf(":"), timetext.indexOf(":") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        clocktime.setText(ss);
        // While music plays, the date line shows the track text from stateChanged instead of the
        // date.
        if (playing){
            date.setText(musicText);
        } else {
            date.setText(datetext);
        }
    }

    /**
     * TIME_TICK arrives once a minute and only reaches receivers registered in code; the other
     * actions catch manual clock, time zone, date and configuration changes.
     */
    private void registerTimeReceiver() {
        IntentFilter mIntentTime = new IntentFilter();
        mIntentTime.addAction(Intent.ACTION_TIME_TICK);
        mIntentTime.addAction(Intent.ACTION_TIME_CHANGED);
        mIntentTime.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        mIntentTime.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mIntentTime.addAction(Intent.ACTION_DATE_CHANGED);
        mContext.registerReceiver(timeReceiver, mIntentTime);
        // Refreshes immediately so the clock is correct before the first tick arrives.
        updateTime();
    }
    
    
    /**
     * Registered once in the constructor and unregistered only in destroy, so it stays active
     * across lock and unlock.
     */
    private void registerUnlockReceiver() {
        IntentFilter mIntentTime = new IntentFilter();
        mIntentTime.addAction("com.caldalin.lockscreen.unlock");
        mContext.registerReceiver(unlockReceiver, mIntentTime);
    }

    /**
     * decodeFile returns null when the file is missing or is not a readable image, which selects
     * the bundled wallpaper100.
     */
    private void loadWallpaper() {
        Bitmap b = BitmapFactory.decodeFile(WALLPAPER_FILE);
        if (b != null) {
            rootLayout.setBackgroundDrawable(new BitmapDrawable(b));
        } else {
            rootLayout.setBackgroundResource(R.drawable.wallpaper100);
        }
    }

    /**
     * Replaces the wallpaper with opaque black while the charging indicator is shown.
     */
    private void setBlackBackground() {
        rootLayout.setBackgroundColor(0xFF000000);
    }


    /**
     * Lazy, synchronized creation; the context of the first caller is kept for the manager's whole
     * life.
     */
    public static synchronized LockScreenManager getInstance(Context context) {
        if (manager == null) {
            manager = new LockScreenManager(context);
        }
        return manager;
    }

    /**
     * TYPE_SYSTEM_ERROR places the window above ordinary app windows; the constructor always
     * passes true.
     */
    private void initWindowParams(boolean isSystem) {
        windowAdded = false;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // mFlags keeps the default flags as a base, so lock can add FLAG_FORCE_NOT_FULLSCREEN and
        // unlock can restore the base exactly.
        mFlags = windowParams.flags;
        windowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
        windowParams.height = WindowManager.LayoutParams.FILL_PARENT;
        windowParams.format = PixelFormat.TRANSPARENT;
        if (isSystem) {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
    }

    /**
     * Order matters here. The views must be looked up before setupButtons, which uses rootLayout
     * and camera, and before loadWallpaper. The time and battery receivers wait until lock; only
     * the unlock receiver is registered at construction.
     */
    public LockScreenManager(Context context) {
        mContext = context;
        initWindowParams(true);
        root = LayoutInflater.from(mContext).inflate(
                R.layout.slide_lock, null);
        rootLayout = (ViewGroup) root.findViewById(R.id.root);
        rootLayout.setDrawingCacheEnabled(false);
        rootLayout.setOnClickListener(new RootClickListener(this));
        clocktime = (TextView) root.findViewById(R.id.clocktime);
        date = (TextView) root.findViewById(R.id.date);
        // Tapping the clock toggles between the date line and the music controller.
        clocktime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleMusic(false);
            }
        });
        batteryimage = (ImageView) root.findViewById(R.id.batteryimage);
        batteryimage_fade = (ImageView) root.findViewById(R.id.batteryimage_fade);
        batteryimage.setVisibility(View.INVISIBLE);
        batteryimage_fade.setVisibility(View.INVISIBLE);
        musicController = (MusicController) root.findViewById(R.id.music_controller);
        camera = (ImageView) root.findViewById(R.id.lockscreen_camera);
        slidebutton = (SlideButton) root.findViewById(R.id.slidebutton);
        slidebutton.setCallback(this);
        slidebutton.reset();
        musicController.setMusicStateListener(this);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        buttonConfig = (LinearLayout) rootLayout.findViewById(R.id.button_config);
        setupButtons();
        loadWallpaper();
        registerUnlockReceiver();
    }

    /**
     * Called when a drag starts or ends; the outcome depends on where rootLayout's top edge now
     * is.
     */
    final void onSlide(boolean slide) {
        sliding = slide;
        rootLayout.getLocationInWindow(loc);
        // At or below the resting position: lay out at 0 again and stay locked.
        if (loc[1] >= 0) {
            rootLayout.layout(0, 0, rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight());
            unlocking = false;
        } else if (loc[1] < -rootLayout.getHeight()) {
            rootLayout.layout(0, -rootLayout.getMeasuredHeight(), rootLayout.getMeasuredWidth(), 0);
            try {
                SharedPreferences mSharedPrefs = mContext.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
                int n = mSharedPrefs.getInt("lockscreen_button", 4);
                // Any exception from starting the activity, including a null entry when no app
                // matched, is swallowed; the finally block still unlocks.
                mContext.startActivity(buttons[n]);
            } catch (Exception e) {

            } finally {
                unlock();
            }
            unlocking = false;
        } else {
            // Part-way up: slideBackTask is posted to mHandler, and unlock removes it if it is
            // still pending.
            mHandler.post(slideBackTask);
        }
    }

    /**
     * hideOnly forces the date line back; otherwise the controller and the date line swap
     * visibility.
     */
    private void toggleMusic(boolean hideOnly) {
        if (hideOnly) {
            musicController.setVisibility(View.GONE);
            date.setVisibility(View.VISIBLE);
        } else {
            if (musicController.getVisibility() == View.GONE) {
                musicController.setVisibility(View.VISIBLE);
                date.setVisibility(View.GONE);
                // Showing the controller re-registers its receivers, sets this manager as listener
                // again, and asks the player for fresh state.
                musicController.registMusicStateListener();
                musicController.setMusicStateListener(this);
                musicController.requestRefreshStatus();
            } else {
                musicController.setVisibility(View.GONE);
                date.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds a faded mirror of the lower half of the battery image. Example: a 60-row image is
     * copied without its last row (59 rows), and rows 29–57 are flipped into a 29-row bitmap. A
     * gradient from alpha 0x44 to 0 over the first 19 rows is then applied with DST_IN, so only
     * the top of the mirror stays faintly visible.
     */
    public Bitmap createReflection() {    

        // The previous reflection is recycled first, so a bitmap returned by an earlier call must
        // not be drawn again.
        if (reflectionBitmap != null) {
            reflectionBitmap.recycle();
            reflectionBitmap = null;
        }
        BitmapDrawable b = (BitmapDrawable) batteryimage.getDrawable();
        Bitmap b_ = Bitmap.createBitmap(b.getBitmap(), 0, 0, b.getBitmap().getWidth(), b.getBitmap().getHeight() - 1);
        Bitmap bitmap = null;
        if (b_ == null || b_.isRecycled()) {
            return null;
        }    
        int width = b_.getWidth();
        int height = b_.getHeight();    
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);    
        bitmap = Bitmap.createBitmap(b_, 0, height / 2, width, height / 2, matrix, false);     
        Canvas canvas = new Canvas(bitmap);
        Paint deafalutPaint = new Paint();
        deafalutPaint.setShader(new LinearGradient(0, 0, 0, height / 3, 0x44ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        deafalutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, width, height / 2, deafalutPaint);
        
        // Only the temporary copy is recycled; the drawable's own bitmap is still in use by
        // batteryimage.
        if (b_ != b.getBitmap()) {
            b_.recycle();
        }    
        reflectionBitmap = bitmap;
        return reflectionBitmap;
    }  

    /**
     * Unlocks if needed, drops the unlock receiver and clears the singleton, so the next
     * getInstance builds a new manager.
     */
    public void destroy() {
        unlock();
        mContext.unregisterReceiver(unlockReceiver);
        manager = null;
    }

    public synchronized void lock() {
        if (!windowAdded) {
            // FLAG_FORCE_NOT_FULLSCREEN is added only while the view is shown; unlock restores
            // mFlags.
            windowParams.flags = mFlags | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            mWindowManager.addView(root, windowParams);
            windowAdded = true;
            slidebutton.setLocked(true);
            // Registers the music receivers only if they are not already registered, then requests
            // the current player state.
            if (!musicController.registed) {
                musicController.registMusicStateListener();
            }
            musicController.requestRefreshStatus();
            // The time and battery receivers are registered on each lock, so unlock must
            // unregister them before the next lock registers them again.
            registerTimeReceiver();
            registerBatteryReceiver();
        }
    }

    /**
     * Called by MusicController with the player state; the values go into static fields and the
     * date line is redrawn at once.
     */
    @Override
    public void stateChanged(boolean play, String text) {
        playing = play;
        musicText = text;
        updateTime();
    }

    public synchronized void unlock() {
        if (windowAdded) {
            windowParams.flags = mFlags;
            // The restored flags are applied to the window before it is removed.
            mWindowManager.updateViewLayout(root, windowParams);
            mWindowManager.removeView(root);
            windowAdded = false;
            slidebutton.setLocked(false);
            if (musicController.registed) {
                toggleMusic(true);
            }
            // These unregister calls pair with the registrations in lock; windowAdded ensures they
            // run only after a lock.
            mContext.unregisterReceiver(timeReceiver);
            mContext.unregisterReceiver(batteryReceiver);
            // Cancels a pending slideBackTask so it cannot run against the detached view.
            mHandler.removeCallbacks(slideBackTask);
            if (musicController.registed) {
                musicController.unRegistMusicStateListener();
            }
        }
    }

    /**
     * Completing the slide gesture unlocks without launching any shortcut.
     */
    @Override
    public void onSlideComplete() {
        unlock();
    }

    /**
     * Does nothing; the lock view does not react to this callback.
     */
    @Override
    public void onSlideUpdate() {

    }

}
