/*
 * Dialog button handler that resets the owning SaveDialog's format field to OutputFormat.NONE when
 * clicked, whichever dialog or button fired it.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.DialogInterface;

import com.galnovan.phototext.export.OutputFormat;

class FormatClearListener implements DialogInterface.OnClickListener {
    final SaveDialog owner;

    FormatClearListener(SaveDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.format = OutputFormat.NONE;
    }
}
