/*
 * Builds a one-button message dialog. The constructor inflates the info layout and puts its
 * positive button in slot 0, the setters fill in the message text and the button's label and
 * action, and build() binds the click.
 */
package com.galnovan.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.galnovan.dialogs.R;

public class InfoDialog extends BaseDialog {

    public InfoDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialogs_info_dialog);
        buttons[0] = (Button) dialog.findViewById(R.id.positiveButton);
    }

    public InfoDialog resize(float widthFraction, float heightFraction) {
        return (InfoDialog)setSize(widthFraction, heightFraction);
    }

    public InfoDialog setMessage(String theEntireMessage) {
        ((TextView) dialog.findViewById(R.id.mainText)).setText(theEntireMessage);
        return this;
    }

    public InfoDialog setPositiveButton(String text, Runnable action) {
        // Looks the button up again, which yields the same view the constructor already stored in
        // slot 0.
        buttons[0] = (Button)dialog.findViewById(R.id.positiveButton);
        buttons[0].setText(text);
        this.clickActions[0] = action;
        return this;
    }
}
