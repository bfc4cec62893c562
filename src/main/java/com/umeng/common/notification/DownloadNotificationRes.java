/*
 * Looks up, through ResourceHelper, the layout id named umeng_common_download_notification for the
 * given context.
 */
package com.umeng.common.notification;

import android.content.Context;

import com.umeng.common.ResourceHelper;

public class DownloadNotificationRes {

	public static int getDownloadNotificationId(Context context) {
		return ResourceHelper.getInstance(context).getLayoutId(
				"umeng_common_download_notification");
	}
}
