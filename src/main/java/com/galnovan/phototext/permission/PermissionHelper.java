/*
 * Wraps the write-external-storage runtime permission: asking for it, checking whether it is held,
 * and reading the outcome of a request.
 */
package com.galnovan.phototext.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionHelper {
	public static void requestStoragePermission(int requestCode, Activity activity) {
		android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
	}
	
	public static boolean hasStoragePermission(Context context) {
		int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return (permissionCheck == PackageManager.PERMISSION_GRANTED);
	}
	
	public static boolean isGranted(int[] grantResults) {
		// Looks only at the first result, which fits a request for one permission; an empty array,
		// as when the request is interrupted, counts as not granted.
		return (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}
}
