/*
 * Creates a new, still unconfigured SaveNamedFileDialog for the given context.
 */
package com.galnovan.dialog;

import android.content.Context;

public class SaveFileDialogFactory {
    static public SaveNamedFileDialog create(Context context) {
        return new SaveNamedFileDialog(context);
    }
}
