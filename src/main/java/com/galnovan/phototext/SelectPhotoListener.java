/*
 * Click handler that opens the system image picker through MainActivity.pickImage.
 */
package com.galnovan.phototext;

import android.view.View;

class SelectPhotoListener implements View.OnClickListener {

    final MainActivity activity;

    SelectPhotoListener(MainActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
    }
}
