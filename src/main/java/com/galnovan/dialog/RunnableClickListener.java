/*
 * Click handler for the spinning wait dialog's cancel button; it only runs the action and, unlike
 * ButtonClickListener, leaves the dialog open.
 */
package com.galnovan.dialog;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
    final SpinningWaitDialog dialog;
    final Runnable action;

    RunnableClickListener(SpinningWaitDialog theDialog, Runnable theAction) {
        dialog = theDialog;
        action = theAction;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
