/*
 * Saves a bitmap as PNG through FileSaver.saveBitmapPng, either on a background thread when run as
 * an AsyncTask or directly via saveImage; the AsyncTask callbacks only log before and after.
 */
package com.galnovan.phototext.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.galnovan.phototext.AppGlobals;

import java.io.File;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {
	File file;
	Context context;
	Bitmap bitmap;

	public SaveImageTask(Bitmap bitmap, Context context, File file) {
		this.file = file;
		this.context = context;
		this.bitmap = bitmap;
	}
	
	/**
	 * ResultImage calls this directly, which saves on the calling thread instead of the background
	 * one.
	 */
	protected Void saveImage(Void... params) {
		FileSaver.saveBitmapPng(bitmap, context, file);
		return null;
	}
	
	protected void logSaveDone(Void result) {
    	AppGlobals.log("async saving done");
    }

	@Override
	protected Void doInBackground(Void... params) {
		// Returns null because the task has no result type; success or failure of the save is only
		// logged by FileSaver.
		return saveImage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		logSaveDone(result);
	}

	@Override
	protected void onPreExecute() {
    	AppGlobals.log("async saving");
	}
}
