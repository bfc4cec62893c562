/*
 * Runnable that marks the launcher's startup task as run, then applies the hotseat visibility
 * stored as pending.
 */
package com.caldalin.free.ilauncher;

class LauncherStartupTask implements Runnable {
    final Launcher launcher;

    LauncherStartupTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
            launcher.startupTaskRun = true;

            Launcher.setHotseatVisibility(launcher, launcher.pendingHotseatVisibility);
    }
}
