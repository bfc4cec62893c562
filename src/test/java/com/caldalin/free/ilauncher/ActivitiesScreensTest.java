/*
 * Drives the uninstall, hidden-apps and ad screens under Robolectric. The uninstall and
 * hidden-apps tests first build a launcher with installed apps through ActivitiesTestSupport and
 * act on its Notes icon. They then hand the launcher's next started intent to buildActivity, so
 * each screen gets the same extras the launcher sends. The hint test advances the main looper's
 * clock in two steps to pin the fade to the ten-second mark, and the ad test checks that Back is
 * consumed and that only the close button finishes the screen.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uninstall, hidden apps and the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesScreensTest {

    @Test
    public void uninstallScreenStartsTheSystemUninstallOrCancels() {
        Launcher launcher = ActivitiesTestSupport.launcherWithApp(RuntimeEnvironment.getApplication());
        AppIcon icon = ActivitiesTestSupport.iconOf(launcher, ActivitiesTestSupport.PKG);
        // removeAppIcon uninstalls nothing itself; it only starts DeleteApp, whose intent is
        // captured on the next line and reused for both the confirm run and the cancel run.
        launcher.removeAppIcon(icon);
        Intent intent = shadowOf(launcher).getNextStartedActivity();

        DeleteApp delete = Robolectric.buildActivity(DeleteApp.class, intent).setup().get();
        // Both the prompt and the notification carry the title taken from the intent, so finding
        // "Notes" in them shows the launcher's extras arrived.
        assertTrue(((TextView) delete.findViewById(R.id.prompt)).getText().toString().contains("Notes"));
        assertTrue(((TextView) delete.findViewById(R.id.notification)).getText().toString().contains("Notes"));
        delete.findViewById(R.id.delete).performClick();
        Intent uninstall = shadowOf(delete).getNextStartedActivity();
        // Confirming hands off to the system uninstaller with the package in a package: data URI,
        // reports RESULT_OK to the caller and finishes.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + ActivitiesTestSupport.PKG, uninstall.getDataString());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertTrue(delete.isFinishing());

        // A second, separate activity built from the same intent, so the cancel path runs without
        // any state left by the first run.
        DeleteApp cancel = Robolectric.buildActivity(DeleteApp.class, intent).setup().get();
        cancel.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        // Cancel must start nothing at all, not merely report RESULT_CANCELED.
        assertEquals(null, shadowOf(cancel).getNextStartedActivity());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void hiddenAppsListsOnlyHiddenItemsAndALongPressBringsOneBack() {
        Launcher launcher = ActivitiesTestSupport.launcherWithApp(RuntimeEnvironment.getApplication());
        AppIcon icon = ActivitiesTestSupport.iconOf(launcher, ActivitiesTestSupport.PKG);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        // The hidden item's ShortcutInfo stays in getAllApps; the size check shows the list also
        // holds Maps, which the grid must filter out.
        launcher.hideEditedItem(icon);
        assertTrue(launcher.getAllApps().size() > 1);

        launcher.openHideApps();
        HideApps hide = Robolectric.buildActivity(HideApps.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get();
        assertEquals("Hidden apps", ((TextView) hide.findViewById(R.id.title)).getText().toString());
        GridView grid = (GridView) hide.findViewById(R.id.hideapps);
        assertEquals(1, grid.getAdapter().getCount());
        // The adapter's view at position 0 is tagged with the very ShortcutInfo instance, checked
        // by identity, so the long press acts on the launcher's own object.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertSame(info, cell.getTag());

        // A long press clears hidden on that item, drops it from the grid at once and puts its
        // icon back into a parent view on the launcher.
        cell.performLongClick();
        assertEquals(0, info.hidden);
        assertEquals(0, grid.getAdapter().getCount());
        assertNotNull(ActivitiesTestSupport.iconOf(launcher, ActivitiesTestSupport.PKG).getParent());

        hide.findViewById(R.id.backbutton).performClick();
        assertTrue(hide.isFinishing());
    }

    @Test
    public void hiddenAppsHintFadesAfterTenSeconds() {
        // The launcher is built only for its side effects; the hint is then checked on a HideApps
        // opened with a plain intent.
        ActivitiesTestSupport.launcherWithApp(RuntimeEnvironment.getApplication());
        HideApps hide = Robolectric.buildActivity(HideApps.class,
                new Intent(RuntimeEnvironment.getApplication(), HideApps.class)).setup().get();
        View hint = hide.findViewById(R.id.notify);
        // Idling 9000 ms and then 1000 ms brackets the delay: the hint is still shown just before
        // ten seconds and is gone exactly at ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertEquals(View.VISIBLE, hint.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void adScreenSwallowsKeysAndClosesWithItsButton() {
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        assertNotNull(ad.findViewById(R.id.adView));
        // onKeyDown returning true means Back was consumed, and the screen must stay open.
        assertTrue(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.adview_close).performClick();
        assertTrue(ad.isFinishing());
    }
}
