/*
 * OK handler for the permission error dialog: asks for storage permission again with code 27,
 * which onRequestPermissionsResult answers with a toast.
 */
package com.galnovan.phototext;

import android.content.DialogInterface;

import com.galnovan.phototext.permission.PermissionHelper;

class PermissionRetryListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    PermissionRetryListener(MainActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface unused, int discarded) {
        PermissionHelper.requestStoragePermission(27, activity);
    }
}
