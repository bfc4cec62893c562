/*
 * Each test opens ConfigApp the way the launcher does, through editAppIcon on the test app's icon,
 * then uses its buttons and checks the icon view, its ShortcutInfo and the stored row.
 * ModelTestSupport.count queries the stored rows, so title and icon changes are checked where they
 * persist.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.caldalin.free.ios6.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** ConfigApp, opened by Launcher.editAppIcon on the Notes icon. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEditIconTest {
    private Launcher launcher;
    private AppIcon icon;
    private ShortcutInfo info;
    private ConfigApp config;

    @Before
    public void openFromLauncher() {
        // The launcher is built with the test app installed; its icon's tag is the ShortcutInfo
        // that ConfigApp edits.
        launcher = ActivitiesTestSupport.launcherWithApp(RuntimeEnvironment.getApplication());
        icon = ActivitiesTestSupport.iconOf(launcher, ActivitiesTestSupport.PKG);
        info = (ShortcutInfo) icon.getTag();
        launcher.editAppIcon(icon);
        // ConfigApp is built from the exact intent that editAppIcon started.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        config = Robolectric.buildActivity(ConfigApp.class, intent).setup().get();
    }

    private EditText title() {
        return (EditText) config.findViewById(R.id.title);
    }

    /**
     * Delivers a picked 8x8 image straight to onActivityResult with request code 0 and the "data"
     * extra, the same shape as the crop result checked below.
     */
    private void pickIcon() {
        config.onActivityResult(0, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void okKeepsTheTypedTitle() {
        // The field starts with the app label, and clear_button empties it.
        assertEquals("Notes", title().getText().toString());
        config.findViewById(R.id.clear_button).performClick();
        assertEquals("", title().getText().toString());
        title().setText("Memo");
        config.findViewById(R.id.ok).performClick();
        // OK updates the bubble text, the ShortcutInfo title and exactly one stored row titled
        // Memo, then finishes.
        assertEquals("Memo", icon.getBubbleText().getText().toString());
        assertEquals("Memo", info.title.toString());
        assertEquals(1, ModelTestSupport.count(config, "title=?", "Memo"));
        assertTrue(config.isFinishing());
    }

    @Test
    public void newIconAsksForACropAndAppliesThePickedImage() {
        config.findViewById(R.id.newicon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(config).getNextStartedActivityForResult();
        // The crop request uses code 0, any image type, an output width equal to the app_icon_mask
        // dimension, and return-data so the picture comes back in the "data" extra.
        assertEquals(0, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        int size = (int) config.getResources().getDimension(R.dimen.app_icon_mask);
        assertEquals(size, pick.intent.getIntExtra("outputX", -1));
        assertTrue(pick.intent.getBooleanExtra("return-data", false));

        Bitmap before = info.getIcon(launcher.iconCache);
        Bitmap picked = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        shadowOf(config).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        // The received picture replaces the icon and marks it as custom.
        assertNotSame(before, info.getIcon(launcher.iconCache));
        assertTrue(info.customIcon);
    }

    @Test
    public void aPickedIconStaysThroughADateChangeAndAReload() throws Exception {
        pickIcon();
        Bitmap picked = info.getIcon(launcher.iconCache);
        // A date change must not swap out the picked bitmap; idle delivers the broadcast first.
        launcher.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(picked, info.getIcon(launcher.iconCache));
        launcher.reload();
        LauncherStart.settle(launcher);
        ShortcutInfo loaded = (ShortcutInfo) ActivitiesTestSupport.iconOf(launcher, ActivitiesTestSupport.PKG).getTag();
        launcher.reloadTheme();
        // After a full reload and reloadTheme, the reloaded item's icon is still not the cache's
        // own icon for its intent, so the picked picture came back from storage.
        assertNotSame(launcher.iconCache.getIconForIntent(loaded.intent), loaded.getIcon(launcher.iconCache));
    }

    @Test
    public void okWithANewTitleLeavesTheIconToTheTheme() {
        title().setText("Memo");
        config.findViewById(R.id.ok).performClick();
        // Renaming alone keeps the theme icon: no custom flag, and the row has iconType 0 and no
        // stored picture.
        assertFalse(info.customIcon);
        assertEquals(1, ModelTestSupport.count(config, "title=? AND iconType=0 AND icon IS NULL", "Memo"));
    }

    @Test
    public void defaultAfterAPickedIconStoresNoPicture() {
        pickIcon();
        // Default after a pick clears the custom flag and stores no picture, and the row is titled
        // Notes again.
        config.findViewById(R.id.default_settings).performClick();
        assertFalse(info.customIcon);
        assertEquals(1, ModelTestSupport.count(config, "title=? AND iconType=0 AND icon IS NULL", "Notes"));
    }

    @Test
    public void defaultRestoresTheAppLabel() {
        title().setText("Memo");
        // Default also puts the app label back in the field and on the bubble.
        config.findViewById(R.id.default_settings).performClick();
        assertEquals("Notes", title().getText().toString());
        assertEquals("Notes", icon.getBubbleText().getText().toString());
    }

    @Test
    public void infoOpensTheAppDetailsPage() {
        View infoButton = config.findViewById(R.id.info);
        assertEquals(View.VISIBLE, infoButton.getVisibility());
        infoButton.performClick();
        Intent details = shadowOf(config).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details page is addressed by a package: URI for the app.
        assertEquals("package:" + ActivitiesTestSupport.PKG, details.getDataString());
    }

    @Test
    public void hideTakesTheIconOffTheHomeScreen() {
        config.findViewById(R.id.hide).performClick();
        // Hide sets hidden to 1 and detaches the icon view, but the item stays in the all-apps
        // list and ConfigApp finishes.
        assertEquals(1, info.hidden);
        assertNull(icon.getParent());
        assertTrue(launcher.getAllApps().contains(info));
        assertTrue(config.isFinishing());
    }
}
