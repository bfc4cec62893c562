package com.caldalin.free.ilauncher;

import java.util.ArrayList;

/**
 * What the model hands to the launcher. Every call runs on the main thread.
 */
public interface IconCallback {
    /**
     * The dock items (ItemInfo, container -101) of a load; first call of the bind.
     */
    void bindDefaultItems(ArrayList items);

    /**
     * Desktop items (ItemInfo, container -100) from start to end, end exclusive; called in
     * batches of R.integer.config_allAppsBatchSize.
     */
    void bindItems(ArrayList items, int start, int end);

    /**
     * All items of the load are bound.
     */
    void finishBindingItems();

    /**
     * Apps (AppInfo) that were installed, or that no stored item shows yet (after a load):
     * the launcher puts them into free cells.
     */
    void bindItems(ArrayList addedApps);

    /**
     * Apps (AppInfo) of changed packages: their icons are reloaded.
     */
    void updateItems(ArrayList modifiedApps);

    /**
     * Apps (AppInfo) of removed packages: their items go away.
     */
    void removeItems(ArrayList removedApps);
}
