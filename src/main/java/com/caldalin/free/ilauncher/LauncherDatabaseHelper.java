/*
 * Builds the launcher's SQLite database and seeds it from two XML resources when it is created.
 * onCreate makes the favorites and iconcolor tables, then loadFavorites walks each XML file. It
 * turns every item element's styled attributes into a LauncherItemInfo, and toContentValues maps
 * that into a favorites row with a launch intent, grid position and icon reference. Workspace
 * items load before dock items, and each file has its own default container. An upgrade drops both
 * tables and rebuilds them from the same defaults.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.caldalin.free.ios6.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * The launcher's database: the favorites table (desktop, dock and folder items) and the iconcolor
 * table. A new database gets the default desktop and dock items.
 */
class LauncherDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "Launcher.LauncherProvider";
    private static final String DATABASE_NAME = "launcher.db";
    /**
     * Raising this triggers onUpgrade, which deletes every stored row and reloads only the
     * defaults.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Supplies the resources for the XML files, styled attributes and icon names, and the package
     * name stored with each icon.
     */
    private final Context mContext;

    LauncherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows written by loadFavorites never set appWidgetId, hide, uri, displayMode or type, so
        // those columns take their defaults or null.
        db.execSQL("CREATE TABLE favorites ("
                + "_id INTEGER PRIMARY KEY,"
                + "title TEXT,"
                + "intent TEXT,"
                + "container INTEGER,"
                + "screen INTEGER,"
                + "cellX INTEGER,"
                + "cellY INTEGER,"
                + "spanX INTEGER,"
                + "spanY INTEGER,"
                + "itemType INTEGER,"
                + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + "iconType INTEGER,"
                + "iconPackage TEXT,"
                + "iconResource TEXT,"
                + "icon BLOB,"
                + "uri TEXT,"
                + "displayMode INTEGER,"
                + "hide INTEGER NOT NULL DEFAULT 0,"
                + "type TEXT"
                + ");");
        db.execSQL("CREATE TABLE iconcolor ("
                + "_id INTEGER PRIMARY KEY,"
                + "name TEXT,"
                + "color INTEGER"
                + ");");
        // Items in default_workspace with no container attribute get -100, and those in
        // default_dock get -101.
        loadFavorites(db, R.xml.default_workspace, -100);
        loadFavorites(db, R.xml.default_dock, -101);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows are discarded, not migrated, so any change to the stored items is lost.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        db.execSQL("DROP TABLE IF EXISTS iconcolor");
        onCreate(db);
    }

    /**
     * Inserts one row per element of the XML file, read with the Favorite attributes; rows
     * without a container attribute go into defaultContainer. Returns the number of rows.
     */
    int loadFavorites(SQLiteDatabase db, int xmlId, long defaultContainer) {
        int count = 0;
        XmlResourceParser parser = mContext.getResources().getXml(xmlId);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // The root element holds the items.
                if (type != XmlPullParser.START_TAG || parser.getDepth() < 2) {
                    continue;
                }
                LauncherItemInfo item = new LauncherItemInfo(this);
                // attrs reads from the parser's current element, so this must run while the parser
                // sits on that start tag.
                TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.Favorite);
                for (int i = 0; i < R.styleable.Favorite.length; i++) {
                    if (!a.hasValue(i)) {
                        continue;
                    }
                    String name = mContext.getResources().getResourceEntryName(R.styleable.Favorite[i]);
                    // The icon is kept by its resource name, as iconResource stores it.
                    String value = i == R.styleable.Favorite_icon
                            ? mContext.getResources().getResourceName(a.getResourceId(i, 0))
                            : a.getString(i);
                    item.setAttribute(name, value);
                }
                // The TypedArray has to be returned before the next element obtains a new one.
                a.recycle();
                ContentValues values = toContentValues(item, defaultContainer);
                // values is null for an item with neither a uri nor an app, and insert returns -1
                // on failure, so only rows actually stored are counted.
                if (values != null && db.insert("favorites", null, values) >= 0) {
                    count++;
                }
            }
        } catch (Exception e) {
            // A bad uri or an unparsable number stops the rest of the file here, while rows
            // inserted before it stay and are counted.
            Log.w(TAG, "Got exception parsing favorites.", e);
        } finally {
            // The parser is closed whether loading finished or failed.
            parser.close();
        }
        return count;
    }

    /**
     * An item with a uri is a shortcut to that intent; otherwise it is the app packageName/className.
     */
    private ContentValues toContentValues(LauncherItemInfo item, long defaultContainer)
            throws java.net.URISyntaxException {
        ContentValues values = new ContentValues();
        Intent intent;
        // A uri wins even when packageName and className are also set.
        if (item.uri != null) {
            intent = Intent.parseUri(item.uri, 0);
            values.put("itemType", 1);
        } else if (item.packageName != null && item.className != null) {
            intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(item.packageName, item.className));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("itemType", 0);
        } else {
            Log.w(TAG, "favorite without an app or uri: " + item.title);
            return null;
        }
        values.put("intent", intent.toUri(0));
        values.put("title", item.title);
        // A container attribute must be a whole number, otherwise parseLong throws and ends
        // loading of the file.
        values.put("container", item.container != null ? Long.parseLong(item.container) : defaultContainer);
        values.put("screen", parseInt(item.screen, 0));
        values.put("cellX", parseInt(item.cellX, 0));
        values.put("cellY", parseInt(item.cellY, 0));
        // Missing values default to screen 0, cell 0,0 and a 1 by 1 span. For example, an item
        // giving only cellX=2 lands at 2,0 and spans one cell.
        values.put("spanX", parseInt(item.spanX, 1));
        values.put("spanY", parseInt(item.spanY, 1));
        values.put("iconType", 0);
        // item.icon holds the full resource name set in loadFavorites, and iconPackage is always
        // this app's own package.
        if (item.icon != null) {
            values.put("iconPackage", mContext.getPackageName());
            values.put("iconResource", item.icon);
        }
        return values;
    }

    /**
     * Only null falls back to the default, and an empty or non-numeric string throws
     * NumberFormatException.
     */
    private static int parseInt(String value, int defaultValue) {
        return value != null ? Integer.parseInt(value) : defaultValue;
    }
}
