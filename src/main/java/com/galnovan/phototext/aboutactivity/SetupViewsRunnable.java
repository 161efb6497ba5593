/*
 * Runnable that reruns the activity's setupViews each time it is executed.
 */
package com.galnovan.phototext.aboutactivity;

class SetupViewsRunnable implements Runnable {
	
	final AboutActivity activity;
	
	SetupViewsRunnable(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setupViews();
	}
}
