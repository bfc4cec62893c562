/*
 * Dialog button listener that finishes the launcher activity, reached through the unlicensed
 * dialog's license check callback, whatever button index it receives.
 */
package com.caldalin.free.ilauncher;

import android.content.DialogInterface;

class QuitClickListener implements android.content.DialogInterface.OnClickListener
{
    final UnlicensedDialogRunnable owner;

    QuitClickListener(UnlicensedDialogRunnable unlicenseddialogrunnable)
    {
        owner = unlicenseddialogrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.activity.launcher.finish();
    }
}
