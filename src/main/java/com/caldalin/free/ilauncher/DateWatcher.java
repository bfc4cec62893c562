/*
 * Registering the receiver in the constructor starts the date, time and zone callbacks, delivered
 * to whatever listener is set at the time.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps the calendar icons current: gives the weekday and date drawn on them, and tells the
 * listener when the date, time or time zone changes.
 */
class DateWatcher {
    LoadCallback listener;
    final DateChangeReceiver receiver = new DateChangeReceiver(this);

    DateWatcher(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * The day of the week in the default locale, e.g. "Monday".
     */
    static String getWeekdayText() {
        // A new formatter each call picks up the current default locale and time zone.
        return new SimpleDateFormat("EEEE").format(new Date());
    }

    /**
     * The day of the month, e.g. "7".
     */
    static String getDateText() {
        // Uses the default time zone; no zero padding is added.
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
