/*
 * Click handler for the rotate button; each click turns the current image by 90 degrees.
 */
package com.galnovan.phototext;

import android.view.View;

class RotateListener implements View.OnClickListener {

    final MainActivity activity;

    RotateListener(MainActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.rotateImage();
    }
}
