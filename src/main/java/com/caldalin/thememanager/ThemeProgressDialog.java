/*
 * A title-less dialog built from layout_themeinfo_dialog_item, whose bar and percentage label are
 * updated together through setProgress.
 */
package com.caldalin.thememanager;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

/**
 * The progress shown while a theme is applied: a bar and the percentage done.
 */
class ThemeProgressDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView incrementView;

    ThemeProgressDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_themeinfo_dialog_item);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        incrementView = (TextView) findViewById(R.id.tv_increment);
    }

    void setMax(int max) {
        progressBar.setMax(max);
    }

    void setProgress(int value) {
        progressBar.setProgress(value);
        // Integer percentage: max 40 and value 10 give 10*100/40 = 25; setMax must first set a
        // positive max, since it is the divisor.
        incrementView.setText(getContext().getString(R.string.dialog_complete_percent,
                value * 100 / progressBar.getMax()));
    }
}
