/*
 * Dialog item handler that passes the clicked position to OutputFormat.fromInt, reading it as a
 * format code, and stores the result as the owning SaveDialog's format.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.DialogInterface;

import com.galnovan.phototext.export.OutputFormat;

class FormatPickListener implements DialogInterface.OnClickListener {
    final SaveDialog owner;

    FormatPickListener(SaveDialog owner) {

        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.format = OutputFormat.fromInt(which);
    }
}
