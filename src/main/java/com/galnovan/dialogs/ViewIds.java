package com.galnovan.dialogs;

/**
 * View ids in the dialogs library's layouts, as aapt numbers them in this package's R.
 */
public class ViewIds {
    public static final int positiveButton = R.id.positiveButton;
    public static final int negativeButton = R.id.negativeButton;
    public static final int textView = R.id.textView;
    public static final int mainText = R.id.mainText;
    public static final int warningTextView = R.id.warningTextView;
    public static final int fileNameTextEdit = R.id.fileNameTextEdit;
    public static final int pathTextView = R.id.pathTextView;
    public static final int fileExtensionTextView = R.id.fileExtensionTextView;
    public static final int currentDescription = R.id.currentDescription;
}
