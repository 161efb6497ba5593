/*
 * Click listener that forwards each click to the activity's emptyHook method, which does nothing.
 */
package com.galnovan.phototext.aboutactivity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	EmptyClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emptyHook();
	}
}
