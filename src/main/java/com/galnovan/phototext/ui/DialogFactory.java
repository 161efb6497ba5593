/*
 * Returns a new, unconfigured BinaryDecisionDialog for the given context.
 */
package com.galnovan.phototext.ui;

import android.content.Context;

public class DialogFactory
{
    public static BinaryDecisionDialog create(Context context)
    {
        return new BinaryDecisionDialog(context);
    }
}
