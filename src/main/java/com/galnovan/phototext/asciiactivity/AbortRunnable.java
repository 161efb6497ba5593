/*
 * Runnable behind the wait dialog's Abort button. run only flags the task as aborted, and the
 * running task stops at its next isAborted check.
 */
package com.galnovan.phototext.asciiactivity;

class AbortRunnable implements Runnable {
	
	final AsciiActivity activity;
	final AsciiTask task;
	
	AbortRunnable(AsciiActivity activity, AsciiTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void run() {
		task.abort();
	}
}
