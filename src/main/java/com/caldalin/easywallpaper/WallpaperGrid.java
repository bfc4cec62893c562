/*
 * Builds the wallpaper grid from this app's resources and, when installed, a separate wallpaper
 * package. For each name in a string array, a wallpaper counts only if both the drawable with that
 * name and its name plus _small thumbnail exist, so each thumbnail list stays index-aligned with
 * its image list. Local entries come first in the grid and online entries after them. onCreate
 * must fill the lists before the adapter is created, because the adapter reads their sizes and
 * contents.
 */
package com.caldalin.easywallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.util.ArrayList;

public class WallpaperGrid extends Activity {

    GridView gridView;

    TextView titleView;

    ArrayList thumbnails;

    ArrayList images;

    ArrayList onlineThumbnails;

    ArrayList onlineImages;

    Button onlineButton;

    /**
     * Set only when the online package is found; otherwise the online lists stay empty, so the
     * adapter never reads this field.
     */
    Resources onlineResources;

    private void loadOnlineWallpapers(Resources res, String packageName, int resid) {
        String[] names = res.getStringArray(resid);
        for (int i = 0; i < names.length; i++) {
            int res_id = res.getIdentifier(names[i], "drawable", packageName);
            if (res_id != 0) {
                int thumb_res_id = res.getIdentifier(names[i] + "_small",
                        "drawable", packageName);
                if (thumb_res_id != 0) {
                    onlineThumbnails.add(thumb_res_id);
                    onlineImages.add(res_id);
                }
            }
        }
    }

    private void loadLocalWallpapers(Resources res, String packageName, int resid) {
        String[] names = res.getStringArray(resid);
        for (int i = 0; i < names.length; i++) {
            // Example: with names {a, b}, where a and a_small exist but b_small does not, only a
            // is added.
            int res_id = res.getIdentifier(names[i], "drawable", packageName);
            if (res_id != 0) {
                int thumb_res_id = res.getIdentifier(names[i] + "_small",
                        "drawable", packageName);
                if (thumb_res_id != 0) {
                    thumbnails.add(thumb_res_id);
                    images.add(res_id);
                }
            }
        }
    }

    private void setupOnlineButton() {
        onlineButton = (Button) findViewById(R.id.onlinebutton);
        
        onlineButton.setOnClickListener(new OnlineButtonClickListener(this));

        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, skipping the
            // load and leaving the online button visible.
            packageManager.getPackageInfo(
                    "com.caldalin.free.wallpaper.ios", 0);
            loadOnlinePackage(createPackageContext(
                    "com.caldalin.free.wallpaper.ios",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY));
            // Hiding the button is reached only after the online wallpapers were loaded.
            onlineButton.setVisibility(View.GONE);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void loadWallpapers() {
        // All four lists are created here, so this must run before setupOnlineButton adds to the
        // online ones.
        thumbnails = new ArrayList(128);
        images = new ArrayList(128);
        onlineThumbnails = new ArrayList(128);
        onlineImages = new ArrayList(128);

        Resources r = getResources();
        // getIdentifier needs the package that holds this app's resources, taken from a known
        // resource id.
        String packageName = r.getResourcePackageName(R.array.wallpapers);

        loadLocalWallpapers(r, packageName, R.array.wallpapers);
        loadLocalWallpapers(r, packageName, R.array.extra_wallpapers);
    }

    private void loadOnlinePackage(Context onlineContext) {
        Resources res = onlineContext.getResources();
        int wallpapersid = res.getIdentifier("wallpapers", "array",
                "com.caldalin.free.wallpaper.ios");
        // A package without a wallpapers array adds nothing, but its resources are still kept.
        if (wallpapersid != 0) {
            loadOnlineWallpapers(res, "com.caldalin.free.wallpaper.ios",wallpapersid);
        }
        onlineResources = res;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_grid);

        loadWallpapers();
        setupOnlineButton();

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getTitle());

        gridView = (GridView) findViewById(R.id.wallpapers);
        gridView.setAdapter(new WallpaperGridAdapter(this));
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        findViewById(R.id.backbutton).setOnClickListener(new BackClickListener(this));
    }
}
