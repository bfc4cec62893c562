package com.caldalin.free.ilauncher;

class RecommendAppThread extends Thread {
        final Launcher launcher;

        RecommendAppThread(Launcher launcher) {
            this.launcher = launcher;
        }

        /**
         * Runs on its own thread. The two loads run in order, and then the launcher reloads on
         * its own thread (message 1003).
         */
        public void run() {
        	 launcher.loadFromUrl("http://recommend.example/recommanded/recommand_app.php");
        	 launcher.loadFromUrl("http://recommend.example/recommanded/recommand_app_list.php");
        	launcher.mHandler.sendEmptyMessage(1003);
        }
    }
