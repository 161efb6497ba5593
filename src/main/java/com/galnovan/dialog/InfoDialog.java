package com.galnovan.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.galnovan.dialogs.DialogLayouts;
import com.galnovan.dialogs.ViewIds;

/**
 * One-button dialog. Since it is not cancelable, only the positive button in slot 0 closes it.
 */
public class InfoDialog extends BaseDialog {

    public InfoDialog(Context context) {
        super(context);
        dialog.setContentView(DialogLayouts.dialogs_info_dialog);
        buttons[0] = (Button) dialog.findViewById(ViewIds.positiveButton);
    }

    public InfoDialog resize(float widthFraction, float heightFraction) {
        return (InfoDialog)setSize(widthFraction, heightFraction);
    }

    public InfoDialog setMessage(String theEntireMessage) {
        ((TextView) dialog.findViewById(ViewIds.mainText)).setText(theEntireMessage);
        return this;
    }

    /**
     * Sets the text and action for slot 0; the action runs before the dialog closes.
     */
    public InfoDialog setPositiveButton(String text, Runnable action) {
        buttons[0] = (Button)dialog.findViewById(ViewIds.positiveButton);
        buttons[0].setText(text);
        this.clickActions[0] = action;
        return this;
    }
}
