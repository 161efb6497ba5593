package com.galnovan.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galnovan.dialogs.R;

/**
 * Keeps the dialog's file name in step with the typed text, and shows the warning while a file of
 * that name already exists in the dialog's directory.
 */
class FileNameWatcher implements TextWatcher {

    final SaveNamedFileDialog owner;

    /** The edit text that it watches is the one of that dialog, fileNameTextEdit. */
    FileNameWatcher(SaveNamedFileDialog dialog, EditText fileNameTextEdit) {
        owner = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.fileName = s.toString();
        boolean exists = owner.directory != null && owner.getFile().exists();
        owner.dialog.findViewById(R.id.warningTextView).setVisibility(exists ? View.VISIBLE : View.GONE);
    }
}
