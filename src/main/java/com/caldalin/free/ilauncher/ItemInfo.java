package com.caldalin.free.ilauncher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Represents an item placed in the launcher.
 */
class ItemInfo {
    
    /**
     * A unique id for each item.
     */
    long id = -1;

    /**
     * The container holding the item.
     */
    long container = -1;

    /**
     * Indicates the screen in which the item is located.
     */
    int screen  = -1;

    /**
     * Indicates the X position of the associated cell.
     */
    int cellX = -1;

    /**
     * Indicates the Y position of the associated cell.
     */
    int cellY = -1;

    /**
     * Indicates the X cell span.
     */
    int spanX = 1;
    /**
     * Indicates the Y cell span.
     */
    int spanY = 1;

    /**
     * When set, only the item type is written to the database.
     */
    boolean minimal = false;

    /**
     * The type of the item.
     */
    int itemType;
    
    /**
     * Indicates this item has changed and has to be written to the db again.
     */
    boolean needsUpdate = false;
    
    /**
     * Hide flag of the item.
     */
    int hidden = 0;

    ItemInfo() {
    }

    /**
     * Copies id, position, span, type and container only; minimal, needsUpdate and hidden keep
     * their defaults (false, false, 0) in the copy.
     */
    ItemInfo(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        screen = info.screen;
        itemType = info.itemType;
        container = info.container;
    }

    /**
     * A null bitmap leaves the values without an "icon" key.
     */
    static void putIcon(ContentValues values, Bitmap bitmap) {
        if (bitmap != null) {
            values.put("icon", bitmapToBytes(bitmap));
        }
    }

    static byte[] bitmapToBytes(Bitmap bitmap) {
        // Initial buffer sized to the raw ARGB pixel count, e.g. 48x48 gives 9216 bytes; the
        // stream grows if needed.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w("Favorite", "Could not write icon");
            return null;
        }
    }
    
    void unbind() {
    
    }

    /**
     * Write the fields of this item to the DB
     */
    void toContentValues(ContentValues values) {
        // The type is always written; every other column, including "hide", is written only when
        // minimal is false.
        values.put("itemType", itemType);
        if (!minimal) {
            values.put("container", container);
            values.put("screen", screen);
            values.put("cellX", cellX);
            values.put("cellY", cellY);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("hide", hidden);
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + this.id + " type=" + this.itemType + ")";
    }

}
