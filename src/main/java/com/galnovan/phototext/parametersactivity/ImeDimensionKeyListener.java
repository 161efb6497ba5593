/*
 * Handles Enter in an image dimension field. The typed text goes to a Threshold validator; a value
 * outside 1 to 1024 is reported in a toast and the field is rewritten to the nearer limit. The
 * field then loses focus, the soft keyboard is hidden and the activity recalculates its dependent
 * sizes. Only that Enter release is consumed; every other key passes on.
 */
package com.galnovan.phototext.parametersactivity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;
import com.galnovan.phototext.asciiactivity.Threshold;

class ImeDimensionKeyListener implements View.OnKeyListener {

    final EditText editText;
    final Threshold validator;
    final ParametersActivity activity;

    ImeDimensionKeyListener(ParametersActivity activity, Threshold validator,
                            EditText editText) {
        this.activity = activity;
        this.validator = validator;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key downs pass through unhandled, so the work runs once, on the key release.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            return false;

        // If it is not the right key, discard it
        if (keyCode != KeyEvent.KEYCODE_ENTER ||
                !validator.updateValue(
                        editText.getText().toString())) {

            // Returning false leaves the event to other handlers, including an Enter whose text
            // the validator rejects.
            return false;
        }

        // out-of-range values are clamped to the nearest limit
        if (validator.isInRange(1, 1024) == false) {
            if (validator.isInRange(1, 1024) == false) {
                AppGlobals.showToast(
                       String.format("%s %d to %d, not %d",
                                activity.getString(R.string.validImageWidthRange),
                                1, 1024, validator.getValue()));

                // Clamps the field text; e.g. 2000 becomes 1024 and 0 becomes 1.
                if (validator.getValue() > 1024) {
                    editText.setText(String.format("%d", 1024));
                } else {
                    editText.setText(String.format("%d", 1));
                }
            } else {
                AppGlobals.showToast("Unhandled width " +
                        validator.getValue() + " , doing nothing");
            }
        }
        // image dimension value change was successful so de-focus it,
        // dismiss the IME and recalculate all dependent values
        editText.clearFocus();
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // Recalculation runs on every accepted Enter, whether or not the value was clamped.
        activity.updateCalculatedImageSize();
        return true;
    }
}
