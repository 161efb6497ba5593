/*
 * Sends a click on the parameters screen's OK button to the activity's confirm method.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;

class ParametersOkClickListener implements View.OnClickListener {
    final ParametersActivity activity;

    ParametersOkClickListener(ParametersActivity parametersActivity) {
        activity = parametersActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirm();
    }
}
