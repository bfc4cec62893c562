/*
 * Turns drawables into launcher icon bitmaps of one square size taken from a dimension resource.
 * An icon is either drawn plain or composed from a per-app coloured background, the theme's
 * pattern, mask and border, and themed calendar icons also get weekday and date text. The render
 * methods draw through one static canvas and shared bounds scratch space while locking on that
 * canvas, and initMetrics sizes everything lazily on the first render. Theme drawables are loaded
 * on first use and cached until clear(). The remaining methods help with background indexes,
 * channel and package checks, theme package lookup and power-of-two rounding.
 */
package com.caldalin.free.ilauncher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.TableMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;

import com.caldalin.free.ios6.R;
import com.caldalin.thememanager.ThemeManager;

import java.util.List;
import java.util.Random;

public final class IconRenderer {
    /**
     * A value of -1 means initMetrics has not run yet; the render methods test iconWidth for this
     * before using any size.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;

    /**
     * Size of each bitmap created here. It is initialized from iconWidth while that is still -1,
     * so it stays -1 until initMetrics sets it equal to the icon size.
     */
    private static int bitmapWidth = iconWidth;
    private static int bitmapHeight = iconHeight;

    /**
     * Draws the calendar weekday and date text; its boldness, size and colour are reset before
     * each string.
     */
    private static final Paint textPaint = new Paint();
    /**
     * These four paints get their filters in initMetrics: a blur of 5 dp, two colours with a 0..30
     * clip table, and a desaturated, half-transparent colour filter.
     */
    private static final Paint blurPaint = new Paint();
    private static final Paint darkShadowPaint = new Paint();
    private static final Paint lightShadowPaint = new Paint();
    private static final Paint dimPaint = new Paint();

    private static final Rect tempBounds = new Rect();
    /**
     * Holds a shared drawable's bounds while it is drawn at temporary ones, so the drawable is
     * left as it was found. It is static, so it is only used under the canvas lock.
     */
    private static final Rect savedBounds = new Rect();
    /**
     * The shared target for icon drawing, and the lock object for sizing and rendering.
     */
    private static final Canvas iconCanvas = new Canvas();
    static {
        // Dithering is cleared, and anti-aliasing plus bitmap filtering are set, for every draw
        // through this canvas.
        iconCanvas.setDrawFilter(new PaintFlagsDrawFilter(
                Paint.DITHER_FLAG, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }
    private static DrawFilter drawFilter = new PaintFlagsDrawFilter(
            Paint.DITHER_FLAG, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Theme mask, drawn with DST_IN so that only icon pixels under its opaque areas survive.
     */
    private static BitmapDrawable iconMaskDrawable;

    /**
     * Theme mask for download icons; it is drawn over the icon with SRC_OVER instead of clipping
     * it.
     */
    private static BitmapDrawable iconMaskDownloadDrawable;

    private static Drawable iconBorderDrawable;

    private static Drawable iconPatternDrawable;

    /**
     * Five background drawables, chosen per app by a stored index and loaded on the first masked
     * render.
     */
    private static Drawable[] iconMaskBackgrounds;

    static int[] debugColors = { 0xffff0000, 0xff00ff00, 0xff0000ff };
    static int colorIndex = 0;

    private static final Random random;
    static {
        random = new Random();
    }


    private static int cacheVersion = 0;

    public static Bitmap createThemedIcon(Context context, final String name, final Drawable icon) {
        return createThemedIcon(context, name, icon, null);
    }

    public static Bitmap createThemedIcon(Context context, final String name, final Drawable icon, Bitmap bkg) {
        Bitmap bitmap = null;
        // Theme icons are looked up by the name lowercased with dots turned into underscores, so
        // com.android.calendar.LaunchActivity becomes com_android_calendar_launchactivity.
        String iconName = name.toLowerCase().replace(".", "_");

        Drawable iconDrawable = loadThemeDrawable(context, iconName);
        // Resolved even when the theme has no such drawable, and it may reset the stored theme to
        // the default package; a missing drawable makes the method return null.
        String themePackageName = getThemePackage(context);
        if (iconDrawable != null) {
            // A supplied bitmap is cleared to transparent and reused as the render target.
            if(bkg != null)
                bkg.eraseColor(0);
            // Themed icons are drawn without mask or border, filling the whole bitmap.
            bitmap = createIconBitmap(iconDrawable, context, false, false, null, bkg, false);
            // 日历图标上绘制星期和日期
            if ((name.equals("com.rili.android.client.CalendarStartPage")
                    || name.equals("caldalin.android.calendar.LaunchActivity")
                    || name.equals("com.android.apple.calendar.LaunchActivity")
                    || name.equals("com.htc.calendar.CalendarActivityMain")
                    || name.equals("com.android.calendar.LaunchActivity")
                    || name.equals("com.android.calendar.AllInOneActivity"))
                    && themePackageName.startsWith("com.caldalin")) {
                // Stored settings override the resource defaults for each string's size, baseline
                // and boldness; the weekday defaults to white, and the date defaults to black and
                // bold.
                SharedPreferences settings = context.getSharedPreferences(
                        "launcher.sharedpreferences", Context.MODE_PRIVATE);
                
                int weekdaySize = settings.getInt("weekday_size", (int)context.getResources().getDimension(R.dimen.weekday_size));
                int weekdayVertical = settings.getInt("weekday_vertical", (int)context.getResources().getDimension(R.dimen.weekday_vertical));
                boolean weekdayBold = settings.getBoolean("weekday_bold", false);
                int weekdayColor = settings.getInt("weekday_color", Color.WHITE);
                
                int dateSize = settings.getInt("date_size", (int)context.getResources().getDimension(R.dimen.date_size));
                int dateVertical = settings.getInt("date_vertical", (int)context.getResources().getDimension(R.dimen.date_vertical));
                boolean dateBold = settings.getBoolean("date_bold", true);
                int dateColor = settings.getInt("date_color", Color.BLACK);

                Canvas canvas;
                canvas = new Canvas(bitmap);
                canvas.setDrawFilter(drawFilter);

                final Paint paint = textPaint;
                paint.setFakeBoldText(weekdayBold);
                paint.setTextSize(weekdaySize);
                paint.setColor(weekdayColor);
                String weekday = DateWatcher.getWeekdayText();
                // The text is centred horizontally: with a 114 px bitmap and text 40 px wide, x is
                // 37. bitmapWidth is already set because createIconBitmap just above ensured
                // initMetrics ran, and the y argument is the text baseline.
                canvas.drawText(weekday, (bitmapWidth - paint.measureText(weekday)) / 2, weekdayVertical, paint);
                paint.setFakeBoldText(dateBold);
                paint.setTextSize(dateSize);
                paint.setColor(dateColor);
                String date = DateWatcher.getDateText();
                canvas.drawText(date, (bitmapWidth - paint.measureText(date)) / 2, dateVertical, paint);

            }
        }

        return bitmap;
    }

    /**
     * Returns the bitmap unchanged when it already has the icon size. Otherwise it is redrawn at
     * that size through the preference-driven createIconBitmap, which adds a border and may add
     * the mask. The nested lock on the same canvas is allowed because Java monitors are reentrant.
     */
    static Bitmap normalizeIconBitmap(Bitmap bitmap, Context context) {
        synchronized (iconCanvas) {
            if (iconWidth == -1) {
                initMetrics(context);
            }

            if (bitmap.getWidth() != iconWidth || bitmap.getHeight() != iconHeight) {
                bitmap = createIconBitmap(new BitmapDrawable(bitmap), context, null);
            }
            return bitmap;
        }
    }

    static Bitmap createIconBitmap(Drawable icon, Context context, String name) {
        // Masking follows the icon_mask preference, which is off by default; the border is always
        // requested.
        final boolean mask = context.getSharedPreferences("launcher.sharedpreferences",
                Context.MODE_PRIVATE).getBoolean("icon_mask", false);
        return createIconBitmap(icon, context, mask, true, name);
    }

    static Bitmap createIconBitmap(Drawable icon, Context context, String name, boolean isThemed) {
        // Theme icons are drawn as they are; other icons get mask and border.
        if (isThemed) {
            return createIconBitmap(icon, context, false, false, name);
        } else {
            return createIconBitmap(icon, context, true, true, name);
        }
    }

    static Bitmap createIconBitmap(Drawable icon, Context context, boolean isMask, boolean withBorder,
            String name) {
        return createIconBitmap(icon, context, isMask, withBorder, name, null, false);
    }

    /**
     * Draws icon centred on a square bitmap, either the one supplied or a new ARGB_8888 one, and
     * returns it. With isMask, a per-name background and the theme pattern go down first, then the
     * icon is clipped through the theme mask or covered by the download mask. Without isMask the
     * icon fills the bitmap, and the border goes on top when requested and present.
     */
    static Bitmap createIconBitmap(Drawable icon, Context context, boolean isMask, boolean withBorder,
            String name, Bitmap bitmap, boolean isDownload) {
        synchronized (iconCanvas) {
            if (iconWidth == -1) {
                initMetrics(context);
            }

            int width = iconWidth;
            int height = iconHeight;

            // A PaintDrawable is given the target size as its intrinsic size. A density-less
            // BitmapDrawable is given the display density, so its intrinsic size is scaled for the
            // screen.
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                    Resources res = context.getResources();
                    DisplayMetrics metric = res.getDisplayMetrics();
                    bitmapDrawable.setTargetDensity(metric);
                }
            }

            // 图标超出尺寸时按宽高比缩小
            int iconWidth = icon.getIntrinsicWidth();
            // These locals, with the one above, shadow the static fields: below, iconWidth and
            // iconHeight mean the drawable's own size, while width and height hold the target.
            int iconHeight = icon.getIntrinsicHeight();

            // Only an oversized, non-square drawable changes the target: the longer side keeps the
            // target length and the other side shrinks by the aspect ratio. With a 100x100 target
            // and a 200x100 drawable the ratio is 2, so the icon is drawn 100x50, centred 25 px
            // down. A square or smaller drawable is drawn at the full target size.
            if (iconWidth > 0 && iconHeight > 0 && (width < iconWidth || height < iconHeight)) {
                final float ratio = (float) iconWidth / iconHeight;

                if (iconWidth > iconHeight) {
                    height = (int) (width / ratio);
                } else if (iconHeight > iconWidth) {
                    width = (int) (height * ratio);
                }
            }

            int fancyWidth = bitmapWidth;
            int fancyHeight = bitmapHeight;

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(fancyWidth, fancyHeight, Bitmap.Config.ARGB_8888);
            }

            final Canvas canvas = iconCanvas;
            canvas.setBitmap(bitmap);

            int x = (fancyWidth - width) / 2;
            int y = (fancyHeight - height) / 2;

            if (isMask) {
                if (iconMaskBackgrounds == null) {
                    iconMaskBackgrounds = new Drawable[5];
                    iconMaskBackgrounds[0] = context.getResources().getDrawable(
                            R.drawable.icon_mask0_bg);
                    iconMaskBackgrounds[1] = context.getResources().getDrawable(
                            R.drawable.icon_mask1_bg);
                    iconMaskBackgrounds[2] = context.getResources().getDrawable(
                            R.drawable.icon_mask2_bg);
                    iconMaskBackgrounds[3] = context.getResources().getDrawable(
                            R.drawable.icon_mask3_bg);
                    iconMaskBackgrounds[4] = context.getResources().getDrawable(
                            R.drawable.icon_mask4_bg);
                }

                // The colour index is stored per name so an icon keeps the same background across
                // renders. The stored value is used directly as an index into the five
                // backgrounds. A null name gets a fresh random index every time, and it is not
                // stored.
                int index = getIconColor(context, name);
                if (index < 0) {
                    index = random.nextInt(5);
                    if (name != null)
                        saveIconColor(context, name, index);
                }

                final Drawable background = iconMaskBackgrounds[index];

                // Background and pattern are stretched over the whole bitmap before the icon, so
                // they sit beneath it.
                if (background != null) {
                    savedBounds.set(background.getBounds());
                    background.setBounds(0, 0, fancyWidth, fancyHeight);
                    background.draw(canvas);
                    background.setBounds(savedBounds);
                }

                // The cache test is for null, so a theme without a pattern is asked again on every
                // masked render.
                if (iconPatternDrawable == null) {
                    iconPatternDrawable = loadThemeDrawable(context, "icon_pattern");
                }

                if (iconPatternDrawable != null) {
                    savedBounds.set(iconPatternDrawable.getBounds());
                    iconPatternDrawable.setBounds(0, 0, fancyWidth, fancyHeight);
                    iconPatternDrawable.draw(canvas);
                    iconPatternDrawable.setBounds(savedBounds);
                }

            } else {
                // Without masking, the icon is stretched over the whole bitmap, and the aspect fit
                // above does not apply.
                x = y = 0;
                height = fancyHeight;
                width = fancyWidth;
            }

            if (isMask) {
                // Only the mask of the requested kind is loaded. Each one stays null if the theme
                // has none, and plain drawing is used in that case.
                if (isDownload) {
                    if (iconMaskDownloadDrawable == null) {
                        Bitmap mask_download = ThemeManager.getInstance(context, "ACTIVE_THEME")
                                .getBitmap("icons", "icon_mask_download");
                        if (mask_download != null) {
                            int mask_download_width = mask_download.getWidth();
                            int mask_download_height = mask_download.getHeight();

                            iconMaskDownloadDrawable = new BitmapDrawable(mask_download);
                            iconMaskDownloadDrawable.getPaint().setXfermode(
                                    new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                            iconMaskDownloadDrawable.setBounds(0, 0, mask_download_width,
                                    mask_download_height);
                        }
                    }
                } else {
                    if (iconMaskDrawable == null) {
                        Bitmap mask = ThemeManager.getInstance(context, "ACTIVE_THEME").getBitmap(
                                "icons", "icon_mask");
                        if (mask != null) {
                            int mask_width = mask.getWidth();
                            int mask_height = mask.getHeight();

                            iconMaskDrawable = new BitmapDrawable(mask);
                            iconMaskDrawable.getPaint().setXfermode(
                                    new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            iconMaskDrawable.setBounds(0, 0, mask_width, mask_height);
                        }
                    }
                }
            }

            if (isMask) {
                // The icon is first drawn into a scratch bitmap the size of the mask, inset 5 px
                // on each side, and the mask is drawn over it with DST_IN; a 120x120 mask gives
                // icon bounds 5,5,115,115. The result is then scaled into the centred target area.
                if (iconMaskDrawable != null && !isDownload) {
                    Rect maskBounds = iconMaskDrawable.getBounds();

                    int iWidth = maskBounds.right - maskBounds.left;
                    int iHeight = maskBounds.bottom - maskBounds.top;
                    int padding = 5;
                    Bitmap maskedIcon = Bitmap.createBitmap(iWidth, iHeight,
                            Bitmap.Config.ARGB_8888);
                    Canvas maskAppIconCanvas = new Canvas(maskedIcon);

                    savedBounds.set(icon.getBounds());
                    icon.setBounds(padding, padding, iWidth - padding, iHeight - padding);

                    icon.draw(maskAppIconCanvas);
                    icon.setBounds(savedBounds);
                    iconMaskDrawable.draw(maskAppIconCanvas);
                    Drawable maskDrawable = new BitmapDrawable(maskedIcon);
                    savedBounds.set(maskDrawable.getBounds());
                    maskDrawable.setBounds(x, y, x + width, y + height);
                    maskDrawable.draw(iconCanvas);
                    maskDrawable.setBounds(savedBounds);
                } else if (iconMaskDownloadDrawable != null && isDownload) {
                    // Same steps for download icons, with no inset; SRC_OVER lays the mask over
                    // the icon instead of clipping it.
                    Rect maskBounds = iconMaskDownloadDrawable.getBounds();

                    int iWidth = maskBounds.right - maskBounds.left;
                    int iHeight = maskBounds.bottom - maskBounds.top;
                    int padding = 0;
                    Bitmap maskedIcon = Bitmap.createBitmap(iWidth, iHeight,
                            Bitmap.Config.ARGB_8888);
                    Canvas maskAppIconCanvas = new Canvas(maskedIcon);

                    savedBounds.set(icon.getBounds());
                    icon.setBounds(padding, padding, iWidth - padding, iHeight - padding);

                    icon.draw(maskAppIconCanvas);
                    icon.setBounds(savedBounds);
                    iconMaskDownloadDrawable.draw(maskAppIconCanvas);
                    Drawable maskDrawable = new BitmapDrawable(maskedIcon);
                    savedBounds.set(maskDrawable.getBounds());
                    maskDrawable.setBounds(x, y, x + width, y + height);
                    maskDrawable.draw(iconCanvas);
                    maskDrawable.setBounds(savedBounds);
                } else {
                    savedBounds.set(icon.getBounds());
                    icon.setBounds(x, y, x + width, y + height);
                    icon.draw(canvas);
                    icon.setBounds(savedBounds);
                }
            } else {
                savedBounds.set(icon.getBounds());
                icon.setBounds(x, y, x + width, y + height);
                icon.draw(canvas);
                icon.setBounds(savedBounds);
            }

            // The border is loaded even when not requested; when drawn, it is stretched over the
            // whole bitmap on top of everything else.
            if (iconBorderDrawable == null) {
                iconBorderDrawable = loadThemeDrawable(context, "icon_border");
            }

            if (withBorder && iconBorderDrawable != null) {
                savedBounds.set(iconBorderDrawable.getBounds());
                iconBorderDrawable.setBounds(0, 0, fancyWidth, fancyHeight);
                iconBorderDrawable.draw(canvas);
                iconBorderDrawable.setBounds(savedBounds);
            }

            try {
                // Detaches the shared canvas so it keeps no reference to the returned bitmap and
                // later renders cannot draw into it; any exception from this is ignored.
                canvas.setBitmap(null);
            } catch (Exception e) {
            }

            return bitmap;
        }
    }

    private static Drawable getThemeIconDrawable(Context context, String name, int dpi) {
        final ThemeManager themeManager = ThemeManager.getInstance(context, "ACTIVE_THEME");
        return themeManager.getDrawable("icons", name);
    }

    private static Drawable loadThemeDrawable(Context context, String name) {
        return getThemeIconDrawable(context, name, -1);
    }

    static void saveIconColor(Context context, String key, int color) {
        // Inserts a name-to-index row through the icon colour provider; the index selects one of
        // the five backgrounds.
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        values.put("name", key);
        values.put("color", color);
        contentResolver.insert(IconColorSettings.CONTENT_URI, values);
    }

    /**
     * Returns the stored background index for key, or -1 when key is null or no row matches, which
     * makes the caller pick a random index and store it. Only the first matching row is read, and
     * the cursor is always closed.
     */
    static int getIconColor(Context context, String key) {
        int defValue = -1;
        if (key == null) {
            return defValue;
        }

        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(IconColorSettings.CONTENT_URI,
                new String[] { "color" }, "name=?",
                new String[] { key }, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }

        return defValue;
    }

    public static void clear() {
        // Drops each cached theme drawable so the next render reloads it from the active theme;
        // the icon size set by initMetrics is kept.
        iconMaskBackgrounds = null;
        iconMaskDrawable = null;
        iconMaskDownloadDrawable = null;
        iconBorderDrawable = null;
        iconPatternDrawable = null;
    }

    // umeng渠道号，定制图标显示判断
    static boolean isIncludedInChannel(Context context, String name) {
        // Returns true only for the listed package names under the channel value read from this
        // app's manifest meta-data: two names for S627, one for T830, and none for any other
        // channel. If this app's own package info cannot be found, the stack trace is printed and
        // false is returned.
        String packageName = context.getPackageName();
        String umeng_channel;
        PackageManager mPackageManager;
        mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo appinfo = mPackageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            umeng_channel = appinfo.metaData.getString("UMENG_CHANNEL");
            if (umeng_channel.equals("S627")) {
                if (name.equals("com.caldalin.ring"))
                    return true;
                if (name.equals("com.caldalin.free.ios6"))
                    return true;
                return false;
            }else if(umeng_channel.equals("T830")){
                if (name.equals("com.caldalin.free.ios6"))
                    return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void initMetrics(Context context) {
        Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;

        // 图标尺寸最终由此决定
        iconWidth = iconHeight = (int) (resources.getDimension(R.dimen.app_icon_mask));
        bitmapWidth = bitmapHeight = iconWidth;

        // The blur radius is 5 dp in pixels, so at density 2 it is 10 px.
        blurPaint.setMaskFilter(new BlurMaskFilter(5 * density, BlurMaskFilter.Blur.NORMAL));

        darkShadowPaint.setColor(0xFFFFC300);
        darkShadowPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));

        lightShadowPaint.setColor(0xFFFF8E00);
        lightShadowPaint.setMaskFilter(TableMaskFilter.CreateClipTable(0, 30));

        // The dim paint keeps 20% saturation and has alpha 0x88, about 53% opaque.
        final ColorMatrix dimMatrix = new ColorMatrix();
        dimMatrix.setSaturation(0.2f);
        dimPaint.setColorFilter(new ColorMatrixColorFilter(dimMatrix));
        dimPaint.setAlpha(0x88);
    }

    /** 检查手机是否安装指定包的 app */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        // Any exception from the lookup counts as not installed, not only a missing package.
        boolean installed = false;

        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static String getThemePackage(Context context) {
        SharedPreferences settings = context.getSharedPreferences("launcher.sharedpreferences",
                Context.MODE_PRIVATE);
        String name = settings.getString("theme", "com.caldalin.free.ios6");
        // An intent limited to the theme package checks that the package still offers activities.
        // If none resolve, the default theme is stored synchronously and returned instead.
        Intent tmpApplicationIntent = new Intent().setPackage(name);
        List<?> apps = context.getPackageManager().queryIntentActivities(tmpApplicationIntent,
                PackageManager.GET_INTENT_FILTERS);
        if (apps == null || apps.size() < 1) {
            name = "com.caldalin.free.ios6";
            settings.edit().putString("theme", name).commit();
        }
        return name;
    }
    

    // 向上取整到 2 的幂
    static int nextPowerOfTwo(int number) {
        // n is number halved. The first loop finds n's highest set bit, starting at bit 27, and
        // the second sets every bit below it, so n+1 is a power of two. If that is not number
        // itself it is doubled: 5 gives n=2, then 3, result 4, returned as 8; 8 gives 7, then 8,
        // returned as is; 1 gives 1. Inputs must stay below 2^29 for the scan to reach n's top
        // bit.
        int n = number >> 1;
        int mask;
        for (mask = 0x8000000; mask != 0 && (n & mask) == 0; mask >>= 1) {
        }
        for (; mask != 0; mask >>= 1) {
            n |= mask;
        }
        int result = n + 1;
        return result != number ? result << 1 : result;
    }

}
