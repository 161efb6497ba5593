/*
 * Shows an about screen. start() launches it, and onPostCreate inflates the layout and wires the
 * views. The two button listeners call back into sendEmail and openStorePage. The version line is
 * read from the package manager, and the view is hidden if that lookup throws. The banner-status
 * text and disable-ads button are hidden on every setup.
 */
package com.galnovan.phototext.aboutactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;

public class AboutActivity extends AppCompatActivity {

    /**
     * Builds the intent against the application context but starts it with the caller's context.
     */
    public static void start(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, AboutActivity.class);
        context.startActivity(intent);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The layout is set in onPostCreate rather than onCreate, so setupViews must run after it
		// here; every findViewById lookup below depends on this layout already being in place.
		setContentView(R.layout.layout_aboutactivity);
		setupViews();
	}
	
	final void setupViews() {
		Button sendEmail = (Button) findViewById(R.id.about_email_button);
		sendEmail.setOnClickListener(new EmailClickListener(this));
		
		Button rateButton = (Button) findViewById(R.id.about_rate_button);
		rateButton.setOnClickListener(new RateClickListener(this));
		
		TextView versionText = (TextView) findViewById(R.id.versionTextView);
		// Any failure of the package lookup hides the version view instead of leaving it empty.
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			String templateVersion = "version : %s";
			versionText.setText(String.format(templateVersion, packageInfo.versionName) + "\nRelease by Mervane");
		} catch (Exception e) {
			versionText.setVisibility(View.GONE);
		}
		
		TextView bannerStatus = (TextView) findViewById(R.id.bannerAdStatusText);
		Button disableAds = (Button) findViewById(R.id.disableAdsButton);
		
		bannerStatus.setVisibility(View.GONE);
		disableAds.setVisibility(View.GONE);		
	}
	
	final void sendEmail() {
		// ACTION_SENDTO with a mailto URI restricts handlers to email apps. resolveActivity is
		// checked first, so a device with no such app gets a toast instead of startActivity
		// throwing ActivityNotFoundException.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
		emailIntent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Text");
		if (emailIntent.resolveActivity(getPackageManager()) != null) {
		    startActivity(emailIntent);
		} else {
			AppGlobals.showToast("could not send email");
		}
	}
	
	final void openStorePage() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Tries the store app's market scheme first. Any exception, such as no app handling
			// that scheme, falls back to the web store page for the same package name.
			intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
			                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			startActivity(intent);
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
		}		
	}

	/**
	 * Target of EmptyClickListener; it performs no action.
	 */
	final void emptyHook() {
		// Intentionally blank
	}
}
