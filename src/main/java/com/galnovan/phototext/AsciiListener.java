/*
 * Click handler that moves from the crop screen to the text screen through MainActivity.goToAscii.
 */
package com.galnovan.phototext;

import android.view.View;

class AsciiListener implements View.OnClickListener {

    final MainActivity activity;

    AsciiListener(MainActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.goToAscii();
    }
}
