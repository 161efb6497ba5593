/*
 * Runnable that logs a line, then rebuilds the options menu the same way MenuRefreshTask does.
 */
package com.galnovan.phototext;

class RecreateMenuTask implements Runnable {

    final MainActivity activity;

    RecreateMenuTask(MainActivity host) {
        activity = host;
    }

    @Override
    public void run() {
        AppGlobals.log("recreate menu");
        activity.populateMenu(activity.menu);
    }
}
