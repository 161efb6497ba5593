/*
 * Creates a new, still unconfigured BinaryDecisionDialog for the given context.
 */
package com.galnovan.dialog;

import android.content.Context;

public class BinaryDecisionDialogFactory {
    static public BinaryDecisionDialog create(Context context) {
        return new BinaryDecisionDialog(context);
    }
}
