/*
 * Runnable that rebuilds the options menu; populateMenu does nothing when the menu is still null.
 */
package com.galnovan.phototext;

class MenuRefreshTask implements Runnable {

    final MainActivity activity;

    MenuRefreshTask(MainActivity host) {
        activity = host;
    }

    @Override
    public void run() {
        activity.populateMenu(activity.menu);
    }
}
