/*
 * Click listener that forwards each click to the activity's openStorePage method, opening the
 * store listing.
 */
package com.galnovan.phototext.aboutactivity;

import android.view.View;

class RateClickListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	RateClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openStorePage();
	}
}
