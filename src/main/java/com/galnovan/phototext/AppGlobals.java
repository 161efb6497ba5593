/*
 * Holds static state shared across the app's activities: the loaded source bitmap, the cropped
 * bitmap, the text and the result image. It also holds the context used for toasts and the logging
 * switch. clearState recycles and drops all of the image state so that a new image starts fresh.
 */
package com.galnovan.phototext;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.galnovan.phototext.export.ResultImage;

import java.io.File;

public class AppGlobals
{
	public static boolean ready = true;
	public static boolean loggingEnabled = false;
	public static Context appContext = null;
	public static Bitmap sourceBitmap = null;
	public static Bitmap clippedBitmap = null;
	public static String asciiText = null;
	public static ResultImage resultImage = null;

	public static void clearState() {
		if (sourceBitmap != null) {
			// Frees each bitmap's pixel memory right away rather than waiting for garbage
			// collection; the fields are nulled afterwards, so nothing keeps a reference to a
			// recycled bitmap.
			sourceBitmap.recycle();
		}
		if (clippedBitmap != null) {
			clippedBitmap.recycle();
		}
		if (resultImage != null) {
			resultImage.recycle();
		}
		sourceBitmap = null;
		clippedBitmap = null;
		asciiText = null;
		resultImage = null;
		System.gc();
	}

	public static void setContext(Context c)
	{
		appContext = c;
	}

	public static void log(String message) {
		if(loggingEnabled)
		{
			Log.v("PHOTOTEXT_TAG:", message);
		}
	}

	public static void pause() {
	}

	public static void resume() {
	}
	
	public static void showToast(String message)
	{
		if(appContext == null)
		{
			log("cannot toast with null AppGlobals.appContext");
		}
		Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
		toast.show();

	}

	public static File getPhotoTextDir() {
		// The PhotoText folder in public external storage is created the first time it is needed.
		File dir = Environment.getExternalStoragePublicDirectory("PhotoText");
		if (! dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

}
