/*
 * Runnable that finds the first view in its list tagged with a ShortcutInfo and has the parent
 * Workspace replace it with a folder in the cell layout. If the layout is in edit mode, it then
 * starts the wobble on the returned icon.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

import java.util.Iterator;
import java.util.List;

class IconAddRunnable implements Runnable
{
    final CellLayout layout;
    private java.util.List      icons;

    IconAddRunnable(CellLayout celllayout)
    {
        layout = celllayout;
    }

    void setIcons(java.util.List list)
    {
        icons = list;
    }

    @Override
    public void run()
    {
        Workspace workspace = (Workspace) layout.getParent();
        // If setIcons was never called, run does nothing.
        if (icons == null)
        {
            return;
        }
        Iterator iterator = icons.iterator();
        View view;
        // only the first view tagged with a shortcut is replaced
        do
        {
            // A list with no shortcut-tagged view ends here without any change.
            if (!iterator.hasNext())
            {
                return;
            }
            view = (View) iterator.next();
        } while (!(view.getTag() instanceof ShortcutInfo));
        AppIcon appIcon = workspace.replaceWithFolder(layout, view);
        if (layout.editMode)
        {
            layout.startWobble(appIcon);
        }
    }
}
