/*
 * A folder item whose contents list holds the shortcuts inside it. Only the folder's own row is
 * written here, with its type and title; add and remove change the in-memory list and touch no
 * database.
 */
package com.caldalin.free.ilauncher;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Represents a folder containing shortcuts.
 */
class UserFolderInfo extends FolderInfo
{

    /**
     * The shortcuts in the folder
     */
    ArrayList contents = new ArrayList();

    UserFolderInfo()
    {
        // Type 2 marks folder rows.
        itemType = 2;
    }

    /**
     * Write the fields of this item to the DB
     */
    @Override
    void toContentValues(ContentValues values)
    {
        super.toContentValues(values);
        // title must be non-null, or this throws NullPointerException.
        values.put("title", title.toString());
    }

    public void add(ShortcutInfo item)
    {
        // Adding the same item twice keeps two entries; nothing checks for duplicates.
        contents.add(item);
    }

    public void remove(ShortcutInfo item)
    {
        // Removes the first equal entry; an item not in the folder is ignored.
        contents.remove(item);
    }

}
