/*
 * Sends a click on the palette editor's OK button to the activity, which returns the text only if
 * the last render was valid.
 */
package com.galnovan.phototext.parametersactivity.paletteactivity;

import android.view.View;

class PaletteOkClickListener implements View.OnClickListener {
    final PaletteActivity activity;

    PaletteOkClickListener(PaletteActivity paletteActivity) {
        activity = paletteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onOk();
    }
}
