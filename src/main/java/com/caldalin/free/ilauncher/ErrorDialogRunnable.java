/*
 * Runnable that shows an error dialog on the launcher, with the error code formatted into its
 * title and a quit button handled by DialogDismissListener.
 */
package com.caldalin.free.ilauncher;

import com.caldalin.free.ios6.R;

class ErrorDialogRunnable implements Runnable
{
    final LicenseCheckCallback activity;
    final int      errorCode;

    ErrorDialogRunnable(LicenseCheckCallback licensecheckcallback, int i)
    {
        activity = licensecheckcallback;
        errorCode = i;
    }

    @Override
    public void run()
    {
        (new android.app.AlertDialog.Builder(activity.launcher))
                .setTitle(activity.launcher.getResources().getString(R.string.application_error,
                        new Object[] { Integer.valueOf(errorCode) }))
                .setCancelable(false)
                .setMessage(R.string.response_error)
                .setNegativeButton(R.string.quit_button, new DialogDismissListener(this)).create()
                .show();
    }
}
