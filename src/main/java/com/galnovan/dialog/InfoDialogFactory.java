/*
 * Creates a new, still unconfigured InfoDialog for the given context.
 */
package com.galnovan.dialog;

import android.content.Context;

public class InfoDialogFactory {

    static public InfoDialog create(Context context) {
        return new InfoDialog(context);
    }
}
