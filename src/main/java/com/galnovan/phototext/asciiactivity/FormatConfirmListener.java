/*
 * Dialog button handler whose click calls saveAs on the owning SaveDialog; the dialog and button
 * index are ignored.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener {
    final SaveDialog owner;

    FormatConfirmListener(SaveDialog owner) {

        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.saveAs();
    }
}
