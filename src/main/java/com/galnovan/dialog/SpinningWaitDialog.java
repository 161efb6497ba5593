package com.galnovan.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.galnovan.dialogs.R;
import com.galnovan.progress.ProgressReporter;

public class SpinningWaitDialog extends BaseDialog {

    /*
     * polls the ProgressReporter, showing its current message,
     * until it reports done, then dismisses itself.
     * call build().show() to run.
     */
    Button cancelButton;
    ProgressReporter progress;
    Runnable pollTask;
    /**
     * new Handler() binds to the current thread's looper, so construct this on the UI thread where
     * the polls must run.
     */
    Handler handler = new Handler();

    public SpinningWaitDialog(Context context, ProgressReporter progress) {
        super(context);
        dialog.setContentView(R.layout.dialogs_spinning_wait_dialog);
        // The cancel button is not in buttons[], so bindClicks leaves it alone and only
        // setNegativeButton gives it a listener.
        cancelButton = (Button) dialog.findViewById(R.id.negativeButton);
        TextView messageView = (TextView) dialog.findViewById(R.id.currentDescription);
        this.progress = progress;
        pollTask = new StatusPollingTask(this, progress, messageView);
    }

    public SpinningWaitDialog setNegativeButton(String buttonLabel, Runnable callbackAfterCancel) {
        cancelButton.setText(buttonLabel);
        // This listener does not close the dialog; only progress reporting done dismisses it.
        cancelButton.setOnClickListener(new RunnableClickListener(this, callbackAfterCancel));
        return this;
    }

    public SpinningWaitDialog resize(float widthFraction, float heightFraction) {
        return (SpinningWaitDialog)setSize(widthFraction, heightFraction);
    }

    @Override
    protected void onPrepare() {
        // The first poll is posted from build(), so it runs after show() even when progress is
        // already done; each later poll re-posts itself after 100 ms.
        handler.post(pollTask);
    }
}
