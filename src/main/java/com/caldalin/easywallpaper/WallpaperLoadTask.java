/*
 * Decodes one wallpaper bitmap on a background thread and installs it in WallpaperChooser's
 * preview on the main thread. The single parameter is the chooser's combined position, split into
 * local and online wallpapers the same way the chooser does. A decode that fails for lack of
 * memory or a missing package yields null, which leaves the preview unchanged.
 */
package com.caldalin.easywallpaper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

class WallpaperLoadTask extends AsyncTask {

    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    final WallpaperChooser chooser;

    /* package */WallpaperLoadTask(WallpaperChooser chooser) {
        this.chooser = chooser;
        // Full 32-bit colour without dithering during decode; dithering is enabled later on the
        // drawable instead.
        decodeOptions.inDither = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    protected Bitmap decodeBitmap(Integer... params) {
        if (isCancelled())
            return null;

        Bitmap b = null;
        try {
            if (params[0] < chooser.images.size())
                b = BitmapFactory.decodeResource(chooser.getResources(), (Integer) chooser.images
                        .get(params[0]), decodeOptions);
            else {
                b = BitmapFactory.decodeResource(chooser.createPackageContext("com.caldalin.free.wallpaper.ios",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY).getResources(),
                        (Integer) chooser.onlineImages.get(params[0] - chooser.images.size()), decodeOptions);
            }
        } catch (java.lang.OutOfMemoryError e) {
        } catch (PackageManager.NameNotFoundException e) {
        }
        return b;
    }

    protected void applyBitmap(Bitmap b) {
        if (b == null)
            return;

        // A cancelled task recycles its own bitmap; otherwise the previous preview bitmap is
        // recycled and replaced, and loadTask is cleared.
        if (!isCancelled() && !decodeOptions.mCancel) {
            if (chooser.mBitmap != null)
                chooser.mBitmap.recycle();

            ImageView view = chooser.wallpaperView;
            view.setImageBitmap(b);
            chooser.mBitmap = b;

            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            view.postInvalidate();
            chooser.loadTask = null;
        } else {
            b.recycle();
        }
    }

    void cancel() {
        // requestCancelDecode asks a decode in progress to stop early and sets mCancel, which
        // applyBitmap checks.
        decodeOptions.requestCancelDecode();

        super.cancel(true);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works only because WallpaperChooser passes an Integer array to execute.
        return decodeBitmap((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyBitmap((Bitmap) result);
    }
}
