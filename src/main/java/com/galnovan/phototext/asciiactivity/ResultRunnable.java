/*
 * Carries one task result to the activity's handleResult when the posted Handler callback runs.
 */
package com.galnovan.phototext.asciiactivity;

class ResultRunnable implements Runnable {
	
	final AsciiActivity activity;
	
	final AsciiResult result;
	
	ResultRunnable(AsciiActivity activity, AsciiResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.handleResult(result);
	}
}
