/*
 * Single-choice item handler for the share dialog: the clicked position becomes the owning
 * ShareController's shareFormat through OutputFormat.fromInt, and the position is logged through
 * AppGlobals.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.DialogInterface;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.export.OutputFormat;

class ShareFormatSelectListener implements DialogInterface.OnClickListener {
    final ShareController owner;

    ShareFormatSelectListener(ShareController owner) {

        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.shareFormat = OutputFormat.fromInt(which);

        AppGlobals.log("selected " + which);
    }
}
