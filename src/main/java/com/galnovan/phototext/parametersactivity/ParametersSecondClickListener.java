package com.galnovan.phototext.parametersactivity;

import android.view.View;

/**
 * Any click on the attached view calls confirm on the parameters activity.
 */
class ParametersSecondClickListener implements View.OnClickListener {
    final ParametersActivity activity;

    ParametersSecondClickListener(ParametersActivity parametersActivity) {
        activity = parametersActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirm();
    }
}
