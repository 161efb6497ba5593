/*
 * Lets the user pick an output format in a single-choice dialog, then sends the ASCII result
 * through the system share chooser. The dialog's listeners either write shareFormat on this object
 * or call share, so shareFormat is the state carried from picking to sending. share takes the text
 * and the image URI from AppGlobals and, for HTML, the colours from saved parameters.
 */
package com.galnovan.phototext.asciiactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.export.HtmlBuilder;
import com.galnovan.phototext.export.OutputFormat;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;

public class ShareController {

    public final Activity activity;

    /**
     * Starts as PNG_IMAGE, so that is the checked item the first time the dialog opens.
     */
    public OutputFormat shareFormat = OutputFormat.PNG_IMAGE;

    private ShareController() {
        this.activity = null;
    }

    public ShareController(Activity activity) {
        this.activity = activity;
    }

    private void showFormatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Share as");

        // The checked position is the current format's code, which OutputFormat.fromInt turns back
        // into a format when an item is clicked.
        builder.setSingleChoiceItems(OutputFormat.labels, shareFormat.getCode(), new ShareFormatSelectListener(this));
        builder.setNegativeButton("Cancel", new ShareCancelListener(this));
        builder.setPositiveButton("OK", new ShareConfirmListener(this));
        builder.create().show();
    }


    void share() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // A format not matched below, such as NONE, leaves the intent with no extra and no type,
        // yet the chooser is still started.
        if (shareFormat.equals(OutputFormat.PLAIN_TEXT)) {

            intent.putExtra(Intent.EXTRA_TEXT, AppGlobals.asciiText);
            intent.setType("text/plain");

        } else if (shareFormat.equals(OutputFormat.PNG_IMAGE)) {
            intent.putExtra(Intent.EXTRA_STREAM, AppGlobals.resultImage.getTempUri());
            intent.setType("image/png");

        } else if (shareFormat.equals(OutputFormat.HTML)) {
            HtmlBuilder builder = new HtmlBuilder();
            AsciifyParameters params = AsciifyParameters.fromPreferences(activity);
            String html = builder.buildHtml(AppGlobals.asciiText,
                                            params.getTextColour(),
                                            params.getBackgroundColour());
            intent.putExtra(Intent.EXTRA_TEXT, html);
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, "Share using..."));

    }


    public void openShareDialog() {
        showFormatDialog();
    }

}
