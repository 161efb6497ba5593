/*
 * Runnable behind the failure dialog's OK button; it opens the parameters screen.
 */
package com.galnovan.phototext.asciiactivity;

class OpenParametersRunnable implements Runnable {		
	final AsciiActivity activity;
	
	OpenParametersRunnable(AsciiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openParameters();
	}
}
