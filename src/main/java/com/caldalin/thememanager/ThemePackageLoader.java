/*
 * Loads a theme from an installed Android package. The resources of the package named by mThemeId
 * give its name, its preview, its images and the clock text settings. Requested image names first
 * go through a static alias table, so other names resolve to drawables the theme defines.
 * setCallback starts loading on a new background thread. applyTheme records the package in the
 * launcher preferences and copies the clock text settings. loadImage and applyTheme read
 * themeResources, which only loadThemeInfo sets, so that must run first.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.caldalin.free.ilauncher.IconRenderer;
import com.caldalin.free.ios6.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemePackageLoader extends ThemeIcons {

    /**
     * Static and shared by all instances. It is filled once when the class loads. Each key is a
     * requested name, and its value is the name looked up in its place.
     */
    private static HashMap aliasMap = new HashMap();
    /**
     * Set only in loadThemeInfo; stays null if the package can't be found.
     */
    private Resources themeResources;

    static {
        // Several keys may map to one value. Putting a key a second time would replace its earlier
        // value.
        putAlias("workspace_seekpoint_highlight",           "indicator_focus");
        putAlias("workspace_seekpoint_normal",              "indicator_unfocus");
        putAlias("hotseat_background",                      "dock_bg");
        putAlias("com_htc_calendar_calendaractivitymain",   "com_android_apple_calendar_launchactivity");
        putAlias("com_rili_android_client_calendarstartpage",   "com_android_apple_calendar_launchactivity");
        putAlias("caldalin_android_calendar_launchactivity",   "com_android_apple_calendar_launchactivity");
        putAlias("com_android_calendar_launchactivity", "com_android_apple_calendar_launchactivity");
        putAlias("com_android_calendar_allinoneactivity",   "com_android_apple_calendar_launchactivity");
        putAlias("com_android_calculator2_calculator",      "com_caldalin_calculator2_calculator");
        putAlias("com_android_mms_ui_conversationlist",     "com_caldalin_mms_ui_conversationlist");
        putAlias("com_caldalin_mms_ui_bootactivity",     "com_caldalin_mms_ui_conversationlist");
        putAlias("com_youba_weatherforecast_weatherforecastactivity",   "com_caldalin_weather_easyweatheractivity");
        putAlias("com_android_contacts_activities_peopleactivity",      "com_android_contacts_dialtactscontactsentryactivity");
        putAlias("com_android_contacts_activities_dialtactsactivity",   "com_android_contacts_dialtactsactivity");
        putAlias("com_android_contacts_contactslistactivity",           "com_android_contacts_dialtactscontactsentryactivity");
        putAlias("com_android_gallery3d_app_gallery",       "com_android_camera_gallerypicker");
        putAlias("com_android_music_musicbrowseractivity",  "com_caldalin_music_musicbrowseractivity");
        putAlias("com_android_vending_assetbrowseractivity", "theme_iphone4_appstore");
        putAlias("com_android_mms_ui_conversationcomposer", "com_caldalin_mms_ui_conversationlist");
        putAlias("com_sec_android_app_videoplayer_activity_maintab", "com_caldalin_music_videolist");
        putAlias("com_autonavi_xmgd_navigator_phone_samsung_gt_i9220_start", "com_baidu_baidumap_baidumap");
        putAlias("com_sec_android_app_clockpackage_clockpackage",   "com_caldalin_clock_clock");
        putAlias("com_android_camera_cameraentry",  "com_android_camera_cameralauncher");
        putAlias("com_htc_album_albummain_activitymaindroplist",    "com_android_camera_gallerypicker");
        putAlias("com_google_android_maps_mapsactivity",            "com_baidu_baidumap_baidumap");
        putAlias("com_android_htccontacts_dialertabactivity",       "com_android_contacts_dialtactsactivity");
        putAlias("com_sec_android_gallery3d_app_gallery",           "com_android_camera_gallerypicker");
        putAlias("com_sec_android_app_camera_camera",               "com_android_camera_cameralauncher");
        putAlias("com_mapbar_android_mapbarmap_mapviewactivity",    "com_baidu_baidumap_baidumap");
        putAlias("com_sec_android_app_popupcalculator_calculator",  "com_caldalin_calculator2_calculator");
        putAlias("com_sec_android_app_music_musicactiontabactivity",    "com_caldalin_music_musicbrowseractivity");
        putAlias("com_sec_webbrowserminiapp_popupbrowseractivity",      "com_android_browser_browseractivity");
    }
    
    public ThemePackageLoader(Context context, String themeId) {
        super(context, themeId);
        // When the running app is not itself a theme package, mContext switches to the theme
        // package's context. If that package isn't installed, mContext is left unchanged.
        if (!isThemePackage(context.getPackageName())) {
            try {
                // CONTEXT_INCLUDE_CODE loads the package's code as well as its resources.
                // CONTEXT_IGNORE_SECURITY allows this for a package signed differently from the
                // caller.
                mContext = context.createPackageContext(themeId, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matches the built-in package name exactly. Otherwise find() accepts any name containing the
     * pattern, and the unescaped dots match any character, e.g. "com.caldalin.theme.x" or
     * "com_caldalin_theme_x".
     */
    public static boolean isThemePackage(String pkg) {
        if (pkg.equals("com.caldalin.free.ios6")) {
            return true;
        }
        // The \w needs at least one word character after the prefix. A name ending right at the
        // last dot of the prefix therefore does not match.
        Pattern p = Pattern.compile("com.caldalin.theme.\\w");
        Matcher m = p.matcher(pkg);
        return m.find();
    }

    /**
     * Only asks the system to show its uninstall prompt. The package is removed later, if the user
     * confirms, after this returns.
     */
    public static void uninstallPackage(Context context, String pkg) {
        Uri uri = Uri.parse("package:" + pkg);
        context.startActivity(new Intent(Intent.ACTION_DELETE, uri));
    }
    
    @Override
    public void setCallback(ThemeCallback callback) {
        // Stored before posting, so the loading started below can report to it.
        this.callback = callback;
        // Each call starts a new thread named "theme_parse". The load runs on its looper, off the
        // caller's thread.
        HandlerThread thread = new HandlerThread("theme_parse");
        thread.start();
        Handler mHandler = new Handler(thread.getLooper());
        mHandler.post(new ThemeLoadRunnable(this));
    }

    @Override
    public void applyTheme(String themeId, boolean applyAll) {
        // The text after the first ':' in mThemeId is the package name, e.g. "a:b" gives "b". With no
        // ':', indexOf returns -1, so the whole string is used. "theme" is written only when it
        // differs from the current one.
        String currentPkg = IconRenderer.getThemePackage(mContext);
        if (mThemeId != null && !currentPkg.equals(mThemeId.substring(mThemeId.indexOf(':') + 1))) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences("launcher.sharedpreferences",
                    Context.MODE_PRIVATE).edit();
            editor.putString("theme", mThemeId.substring(mThemeId.indexOf(':') + 1));
            editor.commit();
        }
        // Runs whether or not "theme" was written, so the clock text settings are rewritten on
        // every apply.
        saveLauncherPrefs(IconRenderer.getThemePackage(mContext));
    }

    /**
     * Reads eight values by name from the theme package and writes them to the launcher
     * preferences. They are committed together at the end. A name missing from the package gives
     * identifier 0, and the lookup then throws Resources.NotFoundException, so nothing is
     * committed.
     */
    private void saveLauncherPrefs(String packageName){
    	SharedPreferences prefs = mContext.getSharedPreferences(
                "launcher.sharedpreferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        int res = themeResources.getIdentifier("weekday_size", "dimen", mThemeId);
        // getDimension returns pixels for the current screen. The int cast truncates, so 14.7 is
        // stored as 14.
        float size = themeResources.getDimension(res);
        editor.putInt("weekday_size", (int)size);
        
        res = themeResources.getIdentifier("weekday_vertical", "dimen", mThemeId);
        float vert = themeResources.getDimension(res);
        editor.putInt("weekday_vertical", (int)vert);
        
        res = themeResources.getIdentifier("weekday_bold", "string", mThemeId);
        String bold = themeResources.getString(res);
        // Only "true", in any case, gives true. Any other text, or an empty string, gives false.
        boolean isBold = Boolean.parseBoolean(bold);
        editor.putBoolean("weekday_bold", isBold);
        
        res = themeResources.getIdentifier("weekday_color", "color", mThemeId);
        // Stored as a packed ARGB int.
        int color = themeResources.getColor(res);
        editor.putInt("weekday_color", color);
        
        res = themeResources.getIdentifier("date_size", "dimen", mThemeId);
        size = themeResources.getDimension(res);
        editor.putInt("date_size", (int)size);
        
        res = themeResources.getIdentifier("date_vertical", "dimen", mThemeId);
        vert = themeResources.getDimension(res);
        editor.putInt("date_vertical", (int)vert);
        
        res = themeResources.getIdentifier("date_bold", "string", mThemeId);
        bold = themeResources.getString(res);
        isBold = Boolean.parseBoolean(bold);
        editor.putBoolean("date_bold", isBold);
        
        res = themeResources.getIdentifier("date_color", "color", mThemeId);
        color = themeResources.getColor(res);
        editor.putInt("date_color", color);
        
        // commit writes synchronously, so all eight keys are saved together.
        editor.commit();
    }
    
    @Override
    public void loadThemeInfo() {
        try {
            // Loads the package named by mThemeId. If it is not installed, nothing below runs and
            // appName and the preview stay unset. mContext stays the caller's: the preferences
            // written on apply are the launcher's.
            themeResources = mContext.createPackageContext(mThemeId, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE).getResources();
            // The built-in package takes its name and preview from this app's own resources, not
            // from themeResources.
            if (mThemeId != null && mThemeId.equals("com.caldalin.free.ios6")) {
                appName = mContext.getResources().getString(R.string.default_theme);
                Resources r = mContext.getResources();
                // Decoded afresh: ThemeInfo recycles its previews, which must not be the cached drawable's.
                previewBitmap = BitmapFactory.decodeResource(r, R.drawable.preview_icons_0);
                if (previewBitmap != null) previewList.add(previewBitmap);
            } else {
                // Other packages must define a string named "application_name". Without it the
                // identifier is 0 and getString throws, which the catch below only prints.
                int nameId = themeResources.getIdentifier("application_name", "string", mThemeId);
                appName = themeResources.getString(nameId);
                Bitmap raw = loadImage("drawable", "preview_icons_0");
                // Scaled to a fixed 250 by 450, whatever the source's aspect ratio.
                previewBitmap = scaleToThumb(raw);
                // A preview of the thumbnail's size comes back as the cached drawable's own bitmap,
                // so it is copied: ThemeInfo recycles its previews.
                if (raw != null && previewBitmap == raw) previewBitmap = raw.copy(raw.getConfig(), false);
                if (previewBitmap != null) previewList.add(previewBitmap);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasImage(String folder, String name) {
        // Packages never report an image, whatever the folder or name.
        return false;
    }

    @Override
    public Bitmap loadImage(String folder, String name) {
        // The folder is ignored. For example, "hotseat_background" is looked up as "dock_bg", and
        // a name with no alias is used as it stands.
        String resourceName = resolveAlias(name, 1);
        // Searches only drawables of the theme package. A result of 0 means no resource by that
        // name.
        int resId = themeResources.getIdentifier(resourceName, "drawable", mThemeId);
        if (resId != 0) {
            return ((BitmapDrawable) themeResources.getDrawable(resId)).getBitmap();
        }
        return null;
    }
    
    private String lookupAlias(String key) {
        return (String) aliasMap.get(key);
    }

    private static void putAlias(String key, String alias) {
        aliasMap.put(key, alias);
    }
    
    /**
     * Only type 1 consults the alias table, and other types return the name unchanged. For
     * example, ("hotseat_background", 1) gives "dock_bg", while ("hotseat_background", 0) gives
     * "hotseat_background".
     */
    public String resolveAlias(String resourceName, int type) {
        String key = resourceName;
        switch (type) {
        case 1: {
            resourceName = lookupAlias(resourceName);
            if (resourceName != null) {
                key = resourceName;
            }
        }
            break;
        }
        return key;
    }
    
    public Bitmap scaleToThumb(Bitmap raw) {
        // A null source gives null. The false flag scales without filtering.
        return raw == null ? null : Bitmap.createScaledBitmap(raw, 250, 450, false);
    }
    
    public Bitmap scaleToFullSize(Bitmap raw) {
        // Same as scaleToThumb, but to a fixed 360 by 640.
        return raw == null ? null : Bitmap.createScaledBitmap(raw, 360, 640, false);
    }
}
