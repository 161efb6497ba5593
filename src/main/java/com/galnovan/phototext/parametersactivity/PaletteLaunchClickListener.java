/*
 * Opens the palette editor for a result. The activity's current view values are first copied into
 * newParameters, so the editor receives them as an extra, and the reply returns under
 * REQUEST_PALETTE.
 */
package com.galnovan.phototext.parametersactivity;

import android.content.Intent;
import android.view.View;

import com.galnovan.phototext.parametersactivity.paletteactivity.PaletteActivity;

class PaletteLaunchClickListener implements View.OnClickListener {
    final ParametersActivity activity;

    PaletteLaunchClickListener(ParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), PaletteActivity.class);
        activity.readViewsIntoParameters();
        intent.putExtra(ParametersActivity.EXTRA_PARAMETERS, activity.newParameters);
        activity.startActivityForResult(intent, ParametersActivity.REQUEST_PALETTE);
    }
}
