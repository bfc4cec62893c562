/*
 * Handler that runs launcher work by message code on the thread that owns it.
 */
package com.caldalin.free.ilauncher;

import android.os.Handler;
import android.os.Message;

import com.caldalin.free.ios6.R;

class LauncherHandler extends Handler {
    final Launcher launcher;

    LauncherHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                this.launcher.reminder.show();
                // Re-posts itself, so the reminder shows again every 600000 ms (ten minutes) until
                // the message is removed.
                sendEmptyMessageDelayed(1001, 600000);
                return;
            case 1002:
                // Cell (1, 3) on the last screen is cleared first, so the new utility item does
                // not overlap an old one.
                ItemInfo occupant = LauncherModel.findItemAtCell(launcher, launcher.getScreenCount() - 1, 1, 3);
                if (occupant != null)
                	LauncherModel.deleteItemFromDatabase(launcher, occupant);
                this.launcher.addItemAt(1, 3, this.launcher.getScreenCount() - 1, launcher.getString(R.string.utilname));
                break;
            case 1003:
           	// 1003 asks the launcher to reload; any other code is ignored.
           	launcher.reload();
        }
    }
}
