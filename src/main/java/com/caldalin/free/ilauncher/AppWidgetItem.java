/*
 * Workspace item for a hosted app widget that holds its widget id and, while shown, its host view.
 * Saving writes the id after the base fields.
 */
package com.caldalin.free.ilauncher;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

class AppWidgetItem extends ItemInfo {
    int appWidgetId;
    AppWidgetHostView hostView = null;

    AppWidgetItem(int wId) {
        itemType = 4;
        appWidgetId = wId;
    }

    @Override
    void toContentValues(ContentValues values) {
        super.toContentValues(values);
        values.put("appWidgetId", appWidgetId);
    }
    public String toString() {
        return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
    }
    void unbind() {
    	super.unbind();
		// Drops the host view reference after the base unbind.
		hostView=null;
    }
}
