/*
 * Forwards a click on the picker's OK button to the dialog, which applies the chosen colour and
 * closes.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ColourPickerDialog dialog;

    OkClickListener(ColourPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onOk();
    }
}
