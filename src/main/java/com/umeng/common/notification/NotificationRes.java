package com.umeng.common.notification;

import android.content.Context;

import com.umeng.common.ResourceHelper;

/**
 * View ids are looked up by string name at runtime, so every name here must match a declared id
 * exactly.
 */
public class NotificationRes {

	/**
	 * Get the Id of the downloading description holder.
	 * 
	 * @param context
	 *            the materialized Context
	 * @return the download view id.
	 */
	public static int getDescriptionId(Context context) {
		return ResourceHelper.getInstance(context).getId(
				"umeng_common_description");
	}

	/**
	 * Get the view id of the percentage holder.
	 * 
	 * @param context
	 *            the materialized Context.
	 * @return the view id.
	 */
	public static int getProgressTextId(Context context) {
		return ResourceHelper.getInstance(context).getId(
				"umeng_common_progress_text");
	}

	/**
	 * Get the view id of the progress bar.
	 * 
	 * @param context
	 *            the materialized Context.
	 * @return the progress view id.
	 */
	public static int getProgressBarId(Context context) {
		return ResourceHelper.getInstance(context).getId(
				"umeng_common_progress_bar");
	}

	/**
	 * Get the view id of the title.
	 * 
	 * @param context
	 *            the materialized Context.
	 * @return the title view id.
	 */
	public static int getTitleId(Context context) {
		return ResourceHelper.getInstance(context).getId(
				"umeng_common_title");
	}
	
	public static int getAppIconId(Context context){
		return ResourceHelper.getInstance(context).getId(
				"umeng_common_appIcon");
	}
}
