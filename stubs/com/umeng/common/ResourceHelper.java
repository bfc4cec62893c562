// Stand-in for the umeng SDK's com.umeng.common.ResourceHelper (not served by any package here):
// the resource-id-by-name lookups that NotificationRes and DownloadNotificationRes call.
package com.umeng.common;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
	private static ResourceHelper instance;

	private final Resources resources;
	private final String packageName;

	private ResourceHelper(Context context) {
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public static synchronized ResourceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceHelper(context.getApplicationContext());
		}
		return instance;
	}

	/** Id of the view resource with this name in the app's package; 0 when there is none. */
	public int getId(String name) {
		return resources.getIdentifier(name, "id", packageName);
	}

	/** Id of the layout with this name in the app's package; 0 when there is none. */
	public int getLayoutId(String name) {
		return resources.getIdentifier(name, "layout", packageName);
	}
}
