/*
 * Re-renders the palette preview on every edit of the palette field and enables OK only while the
 * render is valid. Newlines are stripped by resetting the field, which fires this watcher again
 * with the cleaned text.
 */
package com.galnovan.phototext.parametersactivity.paletteactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;

/**
 * Handles input events from the editable palette.
 */
class PaletteTextWatcher implements TextWatcher {
    final PaletteActivity activity;
    final EditText editText;

    PaletteTextWatcher(PaletteActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        AppGlobals.log("after " + editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // nothing to do
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String newText = charSequence.toString();
        // Clearing and appending each re-enter onTextChanged, first with empty text, then with the
        // stripped string, so rendering is left to those calls.
        if (charSequence.toString().contains("\n")) {
            editText.setText("");
            editText.append(newText.replace("\n", ""));
            return;
        }

        activity.renderer.render(charSequence.toString());

        activity.findViewById(R.id.okButton).setEnabled(activity.renderer.isValid());
        // The renderer drew into the bitmap directly, so the image view must be invalidated to
        // show the change.
        activity.findViewById(R.id.paletteImageView).invalidate();
    }
}
