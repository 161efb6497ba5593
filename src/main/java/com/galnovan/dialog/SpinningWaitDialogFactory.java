/*
 * Creates a SpinningWaitDialog that polls the given ProgressReporter once it is built and shown.
 */
package com.galnovan.dialog;

import android.content.Context;

import com.galnovan.progress.ProgressReporter;

public class SpinningWaitDialogFactory {
    static public SpinningWaitDialog create(Context context, ProgressReporter progress) {
        return new SpinningWaitDialog(context, progress);
    }
}
