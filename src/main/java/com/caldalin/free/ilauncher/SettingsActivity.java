/*
 * Settings screen whose layout depends on whether a license package is installed. onCreate picks
 * the layout and sets listeners: the back button, then restore, support, share and, when
 * unlicensed, buy, which are sent to onClick. It also loads three switches from the private
 * "launcher.sharedpreferences" file, and separate listener classes handle their changes. The
 * system lockscreen row is shown only when the lockscreen switch starts checked. clearAppData uses
 * deleteRecursive to wipe the app's data directory.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.io.File;

public class SettingsActivity extends Activity implements View.OnClickListener{
    private EzSwitch lockscreenSwitch;
    EzSwitch systemLockscreenSwitch;
    private EzSwitch iconMaskSwitch;
    private TextView shareButton;
    private TextView buyProButton;

    /**
     * Set once in onCreate from the license package check; it picks the layout and whether the buy
     * button is wired and acts.
     */
    private boolean isPro = false;

    /**
     * Depth-first: each child is deleted before its directory, since File.delete fails on a
     * non-empty directory. Returns false at the first child that cannot be deleted, leaving later
     * siblings in place; a plain file is just deleted.
     */
    private boolean deleteRecursive(File directory) {
        if (directory != null && directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(directory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return directory.delete();
    }

    private void sendSupportEmail() {
        // SENDTO with a mailto URI limits the chooser to apps that handle mailto links.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.setData(Uri.parse("mailto:support@mail.example"));
        // ActivityNotFoundException is swallowed, so with no matching app the tap does nothing.
        try {
            startActivity(Intent.createChooser(emailIntent, getTitle()));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    private void shareApp() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.menu_share));
        String shareText = "It's an interesting app. Pls enjoy it at http://aaplay.google.com/store/apps/details?id=com.caldalin.free.ilauncher";
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            startActivity(Intent.createChooser(i, getTitle()));
        } catch(ActivityNotFoundException ex) {
        }
    }

    // Deletes everything in the app's data directory except the "lib" folder.
    final void clearAppData() {
        File appcacheDir = getCacheDir();
        // The cache directory's parent is the app's data directory; for example <data>/cache gives
        // <data>.
        File defaultDataDir = new File(appcacheDir.getParent());
        if (defaultDataDir.exists()) {
            String[] fileList = defaultDataDir.list();
            for (String name : fileList) {
                // deleteRecursive's result is ignored, so a failed entry does not stop the
                // remaining ones.
                if (!name.equals("lib"))
                    deleteRecursive(new File(defaultDataDir, name));
            }
        }
    }

    // Deliberately throws a NullPointerException.
    void triggerDebugCrash() {
        String s = null;
        s = s.toLowerCase();
        Log.d("##", s);
    }
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Restore only opens a confirmation dialog; its OK
        // button is handled by RestoreConfirmListener and Cancel by RestoreCancelListener.
        switch (view.getId()) {
            case R.id.restore:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.recovery_title)
                        .setMessage(R.string.recovery_warning)
                        .setPositiveButton(R.string.dialog_ok_btn, new RestoreConfirmListener(SettingsActivity.this))
                        .setNegativeButton(R.string.dialog_cancel_btn, new RestoreCancelListener(SettingsActivity.this))
                        .show();
                break;

            case R.id.support:
                sendSupportEmail();
                break;

            case R.id.share:
                shareApp();
                break;
            case R.id.buypro:
                // Licensed users get no action here; in that case onCreate never sets this
                // listener on buypro.
                if(!isPro)
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://aamarket.android.com/details?id=com.caldalin.pro.ilauncher")));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView because the result chooses between the two layouts.
        isPro = IconRenderer.isPackageInstalled(this,"com.caldalin.pro.license.key");

        if(isPro)
            setContentView(R.layout.settings);
        else
            setContentView(R.layout.settings_buypro);

        TextView title = (TextView)findViewById(R.id.title);
        title.setText(R.string.settings_title);

        findViewById(R.id.backbutton).setOnClickListener(new BackButtonListener(SettingsActivity.this));

        findViewById(R.id.restore).setOnClickListener(this);

        findViewById(R.id.support).setOnClickListener(this);

        shareButton = (TextView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);

        // buypro is looked up only in the unlicensed layout; every other id here is looked up in
        // both, so both layouts must contain them.
        if(!isPro){
            buyProButton = (TextView) findViewById(R.id.buypro);
            buyProButton.setOnClickListener(this);
        }

        iconMaskSwitch = (EzSwitch) findViewById(R.id.icon_mask_switch);
        // All three switches read the same private preferences file; icon_mask and lockscreen
        // default to false when unset.
        SharedPreferences appSharedPreferences = getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
        iconMaskSwitch.setChecked(appSharedPreferences.getBoolean("icon_mask", false));
        iconMaskSwitch.setOnCheckedChangeListener(new IconMaskListener(SettingsActivity.this));

        lockscreenSwitch = (EzSwitch) findViewById(R.id.lockscreen_switch);
        lockscreenSwitch.setChecked(appSharedPreferences.getBoolean("lockscreen", false));
        lockscreenSwitch.setOnCheckedChangeListener(new LockscreenListener(SettingsActivity.this));

        systemLockscreenSwitch = (EzSwitch) findViewById(R.id.system_lockscreen_switch);
        // Visibility is set on the switch's parent so the whole row hides. system_lockscreen,
        // defaulting to true, is read only when the row is shown; otherwise the switch keeps its
        // layout state.
        if (lockscreenSwitch.isChecked()) {
            ((View)(systemLockscreenSwitch.getParent())).setVisibility(View.VISIBLE);
            systemLockscreenSwitch.setChecked(appSharedPreferences.getBoolean("system_lockscreen", true));
        } else {
            ((View)(systemLockscreenSwitch.getParent())).setVisibility(View.GONE);
        }
        // Attached whether or not the row is currently visible.
        systemLockscreenSwitch.setOnCheckedChangeListener(new SystemLockscreenListener(SettingsActivity.this));

    }

}
