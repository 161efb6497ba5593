/*
 * Click listener that forwards each click to the activity's sendEmail method.
 */
package com.galnovan.phototext.aboutactivity;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	EmailClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendEmail();
	}
}
