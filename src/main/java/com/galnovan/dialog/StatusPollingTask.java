/*
 * Performs one polling step for SpinningWaitDialog. Once progress is done it dismisses the dialog;
 * otherwise it shows the current message and reposts itself on the dialog's handler 100 ms later.
 */
package com.galnovan.dialog;

import android.view.View;
import android.widget.TextView;

import com.galnovan.progress.ProgressReporter;

class StatusPollingTask implements Runnable {

    final SpinningWaitDialog dialog;
    final ProgressReporter progress;
    final TextView messageView;

    StatusPollingTask(SpinningWaitDialog target, ProgressReporter monitor, TextView tv) {
        dialog = target;
        progress = monitor;
        messageView = tv;
    }

    @Override
    public void run() {
        if(progress.isDone()) {
            dialog.dialog.dismiss();
        }
        else {
            String message = progress.getMessage();
            if (message != null && !message.isEmpty()) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
            else {
                // INVISIBLE rather than GONE keeps the text's space, so the layout doesn't jump
                // when messages come and go.
                messageView.setVisibility(View.INVISIBLE);
            }
            dialog.handler.postDelayed(this, 100);
        }
    }

}
