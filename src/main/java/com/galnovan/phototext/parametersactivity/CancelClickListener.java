/*
 * Forwards a click on the picker's cancel button to the dialog, which closes without applying the
 * colour.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ColourPickerDialog dialog;

    CancelClickListener(ColourPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onCancel();
    }
}
