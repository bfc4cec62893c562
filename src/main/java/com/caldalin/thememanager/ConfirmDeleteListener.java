/*
 * Confirming deletion closes the dialog, then passes the owner and its theme's mThemeId, the bare
 * package name, to ThemePackageLoader.uninstallPackage.
 */
package com.caldalin.thememanager;

import android.content.DialogInterface;

/** OK of ThemeInfo's delete dialog: opens the system uninstaller for the shown theme package. */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ThemeInfo owner;

    ConfirmDeleteListener(ThemeInfo owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThemePackageLoader.uninstallPackage(owner, owner.theme.mThemeId);
    }
}
