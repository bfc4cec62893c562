/*
 * Cancel only dismisses the dialog, so the theme package and the ThemeInfo screen stay exactly as
 * they were.
 */
package com.caldalin.thememanager;

import android.content.DialogInterface;

/** Cancel of ThemeInfo's delete dialog: keeps the theme. */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ThemeInfo owner;

    CancelDeleteListener(ThemeInfo owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
