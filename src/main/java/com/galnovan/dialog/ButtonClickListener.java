/*
 * Click handler for a BaseDialog button: runs the action stored in the owner's clickActions slot
 * for its index, if one is set, then cancels the dialog.
 */
package com.galnovan.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final BaseDialog owner;
    final int index;

    ButtonClickListener(BaseDialog dialog, int buttonIndex) {
        owner = dialog;
        index = buttonIndex;
    }
    @Override
    public void onClick(View v) {
        // The action is looked up at click time, so an action set after build() still runs.
        if (owner.clickActions[index] != null) {
            owner.clickActions[index].run();
        }
        owner.dialog.cancel();
    }
}
