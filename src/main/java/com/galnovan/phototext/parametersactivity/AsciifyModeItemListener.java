package com.galnovan.phototext.parametersactivity;

import android.view.View;
import android.widget.AdapterView;

class AsciifyModeItemListener implements AdapterView.OnItemSelectedListener {

    final ParametersActivity activity;

    AsciifyModeItemListener(ParametersActivity activity) {
        this.activity = activity;
    }

    /**
     * Any selection change recalculates the image size; which item was picked is not used.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        activity.updateCalculatedImageSize();
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
