/*
 * Sends a click on the parameters screen's cancel button to the activity's cancel method.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;

class ParametersCancelClickListener implements View.OnClickListener {
    final ParametersActivity activity;

    ParametersCancelClickListener(ParametersActivity parametersActivity) {
        activity = parametersActivity;
    }

    @Override
    public void onClick(View view) {
        activity.cancel();
    }
}
