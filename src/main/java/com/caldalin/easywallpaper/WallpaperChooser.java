/*
 * Previews one wallpaper and applies it to the home screen, the lock screen, or both. The caller
 * passes a position and two lists of drawable ids; a position below the size of images selects a
 * local resource, and a higher one selects entry position minus that size from onlineImages,
 * loaded from a separate wallpaper package. For example, with 10 local images, position 12 means
 * onlineImages.get(2). A WallpaperLoadTask decodes the preview off the main thread and is
 * restarted on each resume, and the lockscreen preference decides whether Set applies at once or
 * first shows a menu of targets.
 */
package com.caldalin.easywallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldalin.free.ios6.R;
import com.caldalin.thememanager.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WallpaperChooser extends Activity implements View.OnClickListener {

    ImageView wallpaperView;

    /**
     * Bitmap currently shown in the preview; the load task recycles it when it installs a newer
     * one.
     */
    Bitmap mBitmap;

    /**
     * Running preview task, or null once the task has applied its bitmap.
     */
    WallpaperLoadTask loadTask;

    /**
     * Blocks a second home-wallpaper apply until the next onResume resets it.
     */
    private boolean applying;

    private int mPosition;

    ArrayList images;

    ArrayList onlineImages;

    private LinearLayout menuView;

    private void applyHomeWallpaper(int position) {
        if (applying) {
            return;
        }
        applying = true;
        WallpaperManager wpm;

        try {
            wpm = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
            // setResource takes a resource id from this package; an online wallpaper must be
            // decoded from the other package's resources and passed as a bitmap.
            if (position < images.size())
                wpm.setResource((Integer) images.get(position));
            else {
                Bitmap img = ((BitmapDrawable) createPackageContext(
                        "com.caldalin.free.wallpaper.ios",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)
                        .getResources().getDrawable((Integer) onlineImages.get(position - images.size())))
                        .getBitmap();
                wpm.setBitmap(img);
            }
        } catch (IOException e) {
            Log.e("WallpaperChooser", "Failed to set wallpaper: " + e);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Saves the chosen wallpaper as a PNG file under a fixed external-storage path instead of
     * using WallpaperManager.
     */
    private void applyLockWallpaper(int position) {
        BitmapDrawable wallpaperDrawable;
        try {
            if (position < images.size())
                wallpaperDrawable = (BitmapDrawable) this.getResources()
                        .getDrawable((Integer) images.get(position));
            else
                wallpaperDrawable = (BitmapDrawable) createPackageContext(
                        "com.caldalin.free.wallpaper.ios",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)
                        .getResources().getDrawable((Integer) onlineImages.get(position - images.size()));
            // Runs before the stream is opened, since FileOutputStream throws when the parent
            // directory does not exist.
            FileUtils.createDirectory("/mnt/sdcard/caldalin/wallpaper/");
            FileOutputStream fos = new FileOutputStream(
                    "/mnt/sdcard/caldalin/wallpaper/lockscreen_wallpaper");
            // The finally block closes the stream even when compress throws.
            try {
                wallpaperDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 90, fos);
            } finally {
                fos.close();
            }

        } catch (IOException e) {
            Log.e("WallpaperChooser", "Failed to set wallpaper: " + e);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private boolean isLockscreenEnabled() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "launcher.sharedpreferences", MODE_PRIVATE);
        // A missing preference counts as false, so Set applies the home wallpaper directly.
        return sharedPreferences.getBoolean("lockscreen", false);
    }

    private void showMenu() {
        menuView.setVisibility(View.VISIBLE);
        menuView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_up));
    }

    private void hideMenu() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_down);
        animation.setAnimationListener(new MenuHideListener(menuView));
        menuView.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set:
                // With the lock screen enabled, Set only opens the target menu; the homescreen,
                // lockscreen and all buttons then do the work.
                if (isLockscreenEnabled()) {
                    showMenu();
                } else {
                    applyHomeWallpaper(mPosition);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.cancelall:
                hideMenu();
                break;
            case R.id.cancel:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.homescreen:
                applyHomeWallpaper(mPosition);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.lockscreen:
                applyLockWallpaper(mPosition);
                setResult(RESULT_OK);
                finish();
                break;
            // Home is applied first, then the lock file is written; each catches its own errors,
            // so a caught failure in one does not skip the other.
            case R.id.all:
                applyHomeWallpaper(mPosition);
                applyLockWallpaper(mPosition);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_chooser);
        findViewById(R.id.set).setOnClickListener(this);
        findViewById(R.id.cancelall).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.homescreen).setOnClickListener(this);
        findViewById(R.id.lockscreen).setOnClickListener(this);
        findViewById(R.id.all).setOnClickListener(this);

        wallpaperView = (ImageView) findViewById(R.id.wallpaper);
        menuView = (LinearLayout) findViewById(R.id.menu);

        Intent intent = getIntent();
        // Position defaults to 0 when the extra is missing; both lists come from the caller's
        // serializable extras.
        mPosition = intent.getIntExtra("position", 0);
        images = (ArrayList) intent.getSerializableExtra("images");
        onlineImages = (ArrayList) intent.getSerializableExtra("onlineimages");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an unfinished preview task so its result is not applied to a destroyed activity.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables home applying each time the activity returns to the foreground.
        applying = false;

        // The task's own cancel also aborts a decode in progress before a fresh task reloads the
        // preview for mPosition.
        if ((loadTask != null) && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel();
        }
        loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this)
                .execute(new Integer[]{mPosition});
    }

}
