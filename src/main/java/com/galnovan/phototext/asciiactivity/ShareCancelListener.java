/*
 * Negative-button handler for the share dialog: it sets the owning ShareController's shareFormat
 * to OutputFormat.NONE and does not start a share.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.DialogInterface;

import com.galnovan.phototext.export.OutputFormat;

class ShareCancelListener implements DialogInterface.OnClickListener {
    final ShareController owner;

    ShareCancelListener(ShareController owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.shareFormat = OutputFormat.NONE;
    }

}
