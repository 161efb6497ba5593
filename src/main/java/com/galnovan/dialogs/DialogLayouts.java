package com.galnovan.dialogs;

/**
 * Layouts of the dialogs library, as aapt numbers them in this package's R.
 */
public class DialogLayouts {
    public static final int dialogs_binary_decision_dialog = R.layout.dialogs_binary_decision_dialog;
    public static final int dialogs_info_dialog = R.layout.dialogs_info_dialog;
    public static final int dialogs_save_named_file_dialog = R.layout.dialogs_save_named_file_dialog;
    public static final int dialogs_spinning_wait_dialog = R.layout.dialogs_spinning_wait_dialog;
}
