/*
 * Writes a list to the debug log as a size line, then one line per entry with its index and its
 * string form.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;

import java.util.ArrayList;

/**
 * Logs the entries of a list, one line each.
 */
class ListDumper {
    static void dump(String tag, String label, ArrayList list) {
        Log.d(tag, label + " size=" + list.size());
        for (int i = 0; i < list.size(); i++) {
            Log.d(tag, "   " + i + ": " + list.get(i));
        }
    }
}
