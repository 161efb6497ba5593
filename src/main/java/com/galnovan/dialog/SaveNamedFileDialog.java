/*
 * Builds a save dialog that collects a directory, a base file name and an extension, then joins
 * them into a File. The constructor inflates the layout, fills button slots 0 and 1, hides the
 * warning text and attaches a FileNameWatcher to the name field. Each setter updates both its
 * field and the matching view. getFile reads all three fields, so setDirectory, setFileName and
 * setExtension should all have run before it is called.
 */
package com.galnovan.dialog;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovan.dialogs.R;

import java.io.File;

public class SaveNamedFileDialog extends BaseDialog {

    String extension;
    String fileName;
    String directory;

    public SaveNamedFileDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialogs_save_named_file_dialog);
        buttons[0] = (Button) dialog.findViewById(R.id.positiveButton);
        buttons[1] = (Button) dialog.findViewById(R.id.negativeButton);
        dialog.findViewById(R.id.warningTextView).setVisibility(View.GONE);
        EditText fileNameTextEdit = ((EditText)dialog.findViewById(R.id.fileNameTextEdit));
        fileNameTextEdit.setSingleLine(true);

        TextWatcher watcher = new FileNameWatcher(this, fileNameTextEdit);
        fileNameTextEdit.addTextChangedListener(watcher);
    }

    /**
     * Needs directory to be set first; returns true only for an existing directory that the app
     * can write to.
     */
    private boolean isDirectoryWritable() {
        File dir = new File(directory);
        return dir.isDirectory() && dir.canWrite();
    }

    public SaveNamedFileDialog resize(float widthFraction, float heightFraction) {
        return (SaveNamedFileDialog) setSize(widthFraction, heightFraction);
    }

    public SaveNamedFileDialog setDirectory(String dirPath) {
        // The field is assigned before the check runs, so a rejected path is still left in
        // directory after the exception is thrown.
        directory = dirPath;
        if (! isDirectoryWritable()) {
            throw new IllegalArgumentException("invalid directory "+dirPath);
        }
        TextView tv = (TextView) dialog.findViewById(R.id.pathTextView);
        tv.setText(dirPath);
        return this;
    }

    public SaveNamedFileDialog setPositiveButton(String text, Runnable action) {
        Button button = (Button) dialog.findViewById(R.id.positiveButton);
        button.setText(text);
        this.clickActions[0] = action;
        return this;
    }

    public SaveNamedFileDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public SaveNamedFileDialog setFileName(String inputFileName) {
        fileName = inputFileName;
        EditText fileNameTextEdit = ((EditText)dialog.findViewById(R.id.fileNameTextEdit));
        fileNameTextEdit.setText(fileName);
        // Places the cursor after the last character of the name, for example after the fourth
        // character for "test".
        fileNameTextEdit.setSelection(fileName.length(), fileName.length());
        return this;
    }

    public SaveNamedFileDialog setExtension(String inputExtension) {
        extension = inputExtension;
        ((TextView) dialog.findViewById(R.id.fileExtensionTextView)).setText(extension);
        return this;
    }

    public File getFile() {
        // Joins the parts with a slash, so directory "/x", name "pic" and extension ".txt" give
        // "/x/pic.txt"; the extension must carry its own dot.
        return new File(directory + "/" + fileName + extension);
    }
}
