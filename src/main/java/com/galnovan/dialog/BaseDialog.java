package com.galnovan.dialog;

import android.content.Context;
import android.widget.Button;

/**
 * Holds up to three buttons and their actions, matched by index. build() wires each non-null
 * button to the action in the same slot.
 */
public class BaseDialog {

    Runnable[] clickActions;
    ResizableDialog dialog;
    Button[] buttons;

    public BaseDialog(Context context) {
        buttons = new Button[] {null, null, null};
        clickActions = new Runnable[] {null, null, null};
        dialog = new ResizableDialog(context);
        // The back key and outside touches do not close it; only a button click (which calls
        // cancel) or an explicit dismiss does.
        dialog.setCancelable(false);
    }

    private void bindClick(Button b, int action) {
        b.setOnClickListener(new ButtonClickListener(this, action));
    }

    /**
     * bind all existing buttons to corresponding actions
     */
    protected void bindClicks() {
        if (buttons[0] != null) {
            bindClick(buttons[0], 0);
        }
        if (buttons[1] != null) {
            bindClick(buttons[1], 1);
        }
        if (buttons[2] != null) {
            bindClick(buttons[2], 2);
        }
    }

    /**
     * tell dialog to resize itself.
     * there must be an easier way to do this!
     */
    public BaseDialog setSize(float widthFraction, float heightFraction) {
        dialog.setSize(widthFraction, heightFraction);
        return this;
    }

    /**
     * Hook for subclasses; runs on every build() after the clicks are bound.
     */
    protected void onPrepare() {

    }

    // call when done configuring to get a dialog ready for dismiss or show
    public final ResizableDialog build() {
        // Binding happens here rather than in the setters, so buttons replaced before build()
        // still get listeners.
        bindClicks();
        onPrepare();
        return dialog;
    }
}
