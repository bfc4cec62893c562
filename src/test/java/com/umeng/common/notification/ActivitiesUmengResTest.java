/*
 * Under Robolectric, whose application Context carries the app's generated resources, checks that
 * the NotificationRes and DownloadNotificationRes name lookups return the same ids as the R
 * constants for the download notification's five views and its layout.
 */
package com.umeng.common.notification;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.caldalin.free.ios6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesUmengResTest {

    @Test
    public void notificationViewsAndLayoutAreFoundByName() {
        Context context = RuntimeEnvironment.getApplication();
        // A name missing from the package would come back as 0 and fail against the nonzero
        // generated id.
        assertEquals(R.id.umeng_common_description, NotificationRes.getDescriptionId(context));
        assertEquals(R.id.umeng_common_progress_text, NotificationRes.getProgressTextId(context));
        assertEquals(R.id.umeng_common_progress_bar, NotificationRes.getProgressBarId(context));
        assertEquals(R.id.umeng_common_title, NotificationRes.getTitleId(context));
        assertEquals(R.id.umeng_common_appIcon, NotificationRes.getAppIconId(context));
        assertEquals(R.layout.umeng_common_download_notification,
                DownloadNotificationRes.getDownloadNotificationId(context));
    }
}
