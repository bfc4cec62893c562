/*
 * Runnable that shows a non-cancelable dialog saying the app is unlicensed. When a retry is
 * allowed, the body and the positive button offer a retry; otherwise they use the unlicensed body
 * and the buy button. The positive button always goes to RetryClickListener with that same flag,
 * and the negative button quits through QuitClickListener.
 */
package com.caldalin.free.ilauncher;

import com.caldalin.free.ios6.R;

class UnlicensedDialogRunnable implements Runnable
{
    final LicenseCheckCallback activity;
    final boolean              canRetry;

    UnlicensedDialogRunnable(LicenseCheckCallback licensecheckcallback, boolean flag)
    {
        activity = licensecheckcallback;
        canRetry = flag;
    }

    @Override
    public void run()
    {
        android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(
                                                        activity.launcher))
                                                        .setTitle(R.string.unlicensed_dialog_title)
                                                        .setCancelable(false)
                                                        .setMessage(canRetry? R.string.unlicensed_dialog_retry_body:R.string.unlicensed_dialog_body);
        // flag mirrors canRetry; it picks the positive button label and is handed to
        // RetryClickListener.
        boolean flag;
        int i;
        if (canRetry)
        {
            flag = true;
        }
        else
        {
            flag = false;
        }
        if (flag)
        {
            i = R.string.retry_button;
        }
        else
        {
            i = R.string.buy_button;
        }
        builder.setPositiveButton(i, new RetryClickListener(this, flag))
                .setNegativeButton(R.string.quit_button, new QuitClickListener(this)).create()
                .show();
    }
}
