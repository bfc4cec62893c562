/*
 * Takes the place of WallpaperManager in the tests. Each wallpaper command is recorded as
 * action@x,y in one shared static list, and calls that set offsets or offset steps do nothing.
 */
package com.caldalin.free.ilauncher;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Robolectric's own WallpaperManager shadow, which cannot load on SDK 35 (it names
 * android.app.wallpaper.WallpaperDescription, an SDK 36 class). Records the tap commands the
 * workspace sends and ignores the offsets.
 */
@Implements(WallpaperManager.class)
public class ViewsShadowWallpaperManager {
    /**
     * Static and never cleared here, so it collects commands from every test that runs under this
     * shadow in the same class loader.
     */
    static final List<String> commands = new ArrayList<String>();

    @Implementation
    protected void sendWallpaperCommand(IBinder windowToken, String action, int x, int y, int z,
            Bundle extras) {
        commands.add(action + "@" + x + "," + y);
    }

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float xStep, float yStep) {
    }
}
