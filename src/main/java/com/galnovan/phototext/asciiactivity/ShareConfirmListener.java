/*
 * Positive-button handler for the share dialog that calls share on the owning ShareController,
 * which uses whatever shareFormat is set at that moment.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.DialogInterface;

class ShareConfirmListener implements DialogInterface.OnClickListener {
    final ShareController owner;

    ShareConfirmListener(ShareController owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.share();
    }
}
