/*
 * Base for the background renderers. Subclasses fill asciiBitmap and asciiText in doInBackground,
 * and deliverResult, called from onPostExecute, turns the flags and fields into an AsciiResult for
 * the listener. onPreExecute frees the previous global result and loads a bundled test image when
 * no clipped source is set. The volatile flags and progress message are written by the worker
 * thread or by abort, and are read from other threads through the ProgressReporter and Abortable
 * methods.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galnovan.progress.ProgressReporter;
import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;

/**
 * Async task generating ASCII art from an image.
 */
public abstract class AsciiTask extends AsyncTask implements ProgressReporter, Abortable {
			
	/**
	 * Set by deliverResult and by BitmapAsciiTask when its loop ends; isDone reports it.
	 */
	protected volatile boolean finished = false;
	
	protected volatile boolean aborted = false;
	
	protected volatile boolean outOfMemory = false;
	
	protected volatile String progressMessage = "";
	
	protected Context context;
	
	protected String asciiText;
	
	protected Bitmap asciiBitmap;

	protected AsciiResultListener listener;
	
	protected AsciifyParameters parameters;
	
	protected Throwable error = null;
	 		    
	@Override
	public String getMessage() {
		return progressMessage;
	}
		
	/**
	 * The failure cause is chosen in this order: out of memory (flag or OutOfMemoryError), then
	 * abort, then anything else, such as a null bitmap or text. Example: an aborted
	 * BitmapAsciiTask keeps its bitmap and placeholder text, but isAborted turns the result into
	 * FAIL_USER_ABORTED.
	 */
	protected void deliverResult(Void result) {
		finished = true;
		boolean success = (error == null && 
			!outOfMemory &&			
			asciiBitmap != null &&
			asciiText != null &&
			!isAborted());
		if (success) {
			AppGlobals.log("Success asciifying");
			listener.onResult(AsciiResult.success(asciiBitmap, asciiText));
			// Clearing the fields after the handoff drops the task's references to the bitmap and
			// text now held by the result.
			asciiBitmap = null;
			asciiText = null;
		} else {
			if ((error instanceof OutOfMemoryError) || outOfMemory) {
				AppGlobals.log("out of memory");
				listener.onResult(AsciiResult.failure(AsciiStatus.FAIL_OUT_OF_MEMORY));
			} else {
				if (isAborted()) {
					AppGlobals.log("aborted");
					listener.onResult(AsciiResult.failure(AsciiStatus.FAIL_USER_ABORTED));
				} else {
					AppGlobals.log("null asciiImage " + (asciiBitmap == null));
					AppGlobals.log("null asciiText " + (asciiText == null));
					AppGlobals.log("isAborted " + isAborted());
					listener.onResult(AsciiResult.failure(AsciiStatus.FAIL_OTHER));
				}			
			}
		}		
	}	
		
	AsciiTask(Context context, AsciiResultListener listener, AsciifyParameters parameters) {
		this.context = context;
		this.listener = listener;
		this.parameters = parameters;
	}
	
	@Override
	public boolean isDone() {
		return this.finished;
	}
	
	/**
	 * Only sets a flag and the progress text; the running subclass stops when it next checks
	 * isAborted.
	 */
	public void abort() {
		this.aborted = true;	
		progressMessage = "Aborting...";
	}
	
	@Override
	public boolean isAborted() {
		return aborted;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Void) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before doInBackground. It recycles the cached result so the new
		// render has memory to work with.
		finished = false;
		if (AppGlobals.resultImage != null) {
			AppGlobals.resultImage.recycle();
		}
		AppGlobals.resultImage = null;
		AppGlobals.asciiText = null;
		System.gc();
		
		// Falls back to a bundled drawable when no source image has been set, so the subclasses
		// have a source to read.
		if (AppGlobals.clippedBitmap == null) {
			AppGlobals.clippedBitmap = 
				BitmapFactory.decodeResource(context.getResources(), R.drawable.test_image);
		}
	}
}
