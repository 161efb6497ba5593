/*
 * Builds a two-button yes/no dialog on top of ResizableDialog. The constructor inflates the layout
 * and fills button slots 0 and 1, and the setters label those buttons and store their actions. The
 * build() method inherited from BaseDialog then attaches the click listeners.
 */
package com.galnovan.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.galnovan.dialogs.R;

public class BinaryDecisionDialog extends BaseDialog {

    public BinaryDecisionDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialogs_binary_decision_dialog);
        // Slot 0 is the positive button and slot 1 the negative one; slot 2 stays null, so
        // bindClicks skips it.
        buttons[0] = (Button) dialog.findViewById(R.id.positiveButton);
        buttons[1] = (Button) dialog.findViewById(R.id.negativeButton);
    }

    public BinaryDecisionDialog resize(float widthFraction, float heightFraction) {
        return (BinaryDecisionDialog)setSize(widthFraction, heightFraction);
    }

    public BinaryDecisionDialog setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.textView)).setText(message);
        return this;
    }

    public BinaryDecisionDialog setPositiveButton(String text, Runnable action) {
        buttons[0].setText(text);
        clickActions[0] = action;
        return this;
    }

    public BinaryDecisionDialog setNegativeButton(String text, Runnable action) {
        buttons[1].setText(text);
        clickActions[1] = action;
        return this;
    }

}
