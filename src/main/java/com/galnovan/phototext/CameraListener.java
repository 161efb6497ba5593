/*
 * Click handler that starts the camera flow through MainActivity.openCamera, including its
 * permission check.
 */
package com.galnovan.phototext;

import android.view.View;

class CameraListener implements View.OnClickListener {

    final MainActivity activity;

    CameraListener(MainActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera();
    }
}
