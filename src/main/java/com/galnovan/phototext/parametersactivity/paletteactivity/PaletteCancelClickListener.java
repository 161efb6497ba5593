/*
 * Sends a click on the palette editor's cancel button to the activity, which returns
 * RESULT_CANCELED and finishes.
 */
package com.galnovan.phototext.parametersactivity.paletteactivity;

import android.view.View;

class PaletteCancelClickListener implements View.OnClickListener {
    final PaletteActivity activity;

    PaletteCancelClickListener(PaletteActivity paletteActivity) {
        activity = paletteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onCancel();
    }
}
