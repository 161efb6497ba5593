/*
 * Holds a converted bitmap with its type and can keep a PNG copy of it in a fixed temporary file,
 * exposed as a file Uri once saved; recycle or finalisation frees the bitmap and deletes that
 * file.
 */
package com.galnovan.phototext.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.galnovan.phototext.AppGlobals;

import java.io.File;

public class ResultImage {
	private ResultType type;
	public final Bitmap bitmap;
	private File tempFile;
	
	public ResultImage(Bitmap bitmap, ResultType type) {
		this.bitmap = bitmap;
		if (this.bitmap == null) this.type = ResultType.ERROR_IMAGE;
		else this.type = type;
	}
	
	public ResultType getType() {
		return type;
	}
	
	public void saveToTempFile(Context context) {
		if (type == ResultType.ASCII_IMAGE) {
			// Only ASCII images are written, always to the same name, so each save replaces the
			// previous temporary file; saveImage runs on the calling thread.
			tempFile = new File(AppGlobals.getPhotoTextDir(), "temp_234pl22jlkj.png");
			new SaveImageTask(bitmap, context, tempFile).saveImage();
		}
	}
	
	public Uri getTempUri() {
		Uri uri = null;
		// Stays null until saveToTempFile has run for an ASCII image.
		if (tempFile != null) uri = Uri.fromFile(tempFile);
		return uri;
	}
	
	public void recycle() {
		if (bitmap != null) bitmap.recycle();
	    if (tempFile != null && tempFile.exists()) tempFile.delete();
	}
	
	@Override
	protected void finalize() {
		if (bitmap != null) bitmap.recycle();
		if (tempFile != null && tempFile.exists()) tempFile.delete();
	}
}
