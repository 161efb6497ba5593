/*
 * Shows the ASCII rendering of the globally held source image and lets the user change parameters,
 * share, save or copy it. When the window gains focus and no ASCII result is cached in AppGlobals,
 * startAsciify runs an AsciiTask behind a wait dialog. The task reports through onResult, which
 * posts handleResult 200 ms later on a Handler. Orientation is locked while a task or the
 * parameters screen is open and set back to sensor when they finish. Parameters are loaded from
 * preferences in onCreate, replaced by the parameters screen's result, and saved back after each
 * successful render.
 */
package com.galnovan.phototext.asciiactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.galnovan.dialog.InfoDialogFactory;
import com.galnovan.dialog.SpinningWaitDialogFactory;
import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;
import com.galnovan.phototext.aboutactivity.AboutActivity;
import com.galnovan.phototext.export.FileSaver;
import com.galnovan.phototext.export.ResultImage;
import com.galnovan.phototext.export.ResultType;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;
import com.galnovan.phototext.parametersactivity.ParametersActivity;
import com.galnovan.phototext.permission.PermissionHelper;
import com.galnovan.phototext.ui.ZoomableImageView;

public class AsciiActivity extends AppCompatActivity implements AsciiResultListener {
	
	/**
	 * Current settings: loaded from preferences, replaced by the parameters screen's result, and
	 * reloaded from preferences after a failed render.
	 */
	private AsciifyParameters asciifyParameters;
	
	/**
	 * Prevents a second task from starting while one runs; it is set in startAsciify and cleared
	 * in handleResult.
	 */
	private boolean isTaskRunning = false;
		
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {			
			// Renders only when no ASCII image is cached. Otherwise the cached image is
			// redisplayed, for example when returning from the about screen. After new parameters
			// are accepted the cache is cleared, so this branch triggers a new render.
			if (this.needsRerender()) {
				startAsciify("window focus changed");			
			}  else {
				this.showBitmap(AppGlobals.resultImage.bitmap);
			}
		}
	}
	
	/**
	 * Runs on the main thread through ResultRunnable. It clears the running flag and unlocks
	 * orientation. On success it recycles the previous result, stores the new bitmap and text,
	 * writes a temp file, displays the image and saves the parameters. On failure it reloads
	 * parameters from preferences and shows the status message, with an OK button that opens the
	 * parameters screen.
	 */
	void handleResult(AsciiResult result) {
		isTaskRunning = false;
		boolean success = result.getStatus() == AsciiStatus.SUCCESS;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		if (success) {
			// The old result is recycled before being replaced so its bitmap memory is released.
			if (AppGlobals.resultImage != null) {
				AppGlobals.resultImage.recycle();
				AppGlobals.resultImage = null;
			}
			AppGlobals.resultImage = new ResultImage(result.getBitmap(), ResultType.ASCII_IMAGE);
			AppGlobals.asciiText = result.getText();
			AppGlobals.resultImage.saveToTempFile(this.getApplicationContext());
			showBitmap(AppGlobals.resultImage.bitmap);
			refreshParameters();
		} else {
			// Falls back to the saved settings, so the parameters screen opened from the dialog
			// starts from them rather than from the settings that just failed.
			asciifyParameters = AsciifyParameters.fromPreferences(this);
			Runnable positiveAction = new OpenParametersRunnable(this);
			AsciiStatus status = result.getStatus();
			InfoDialogFactory.create(this).setMessage(status.getMessage()).setPositiveButton("OK", positiveAction).build().show();
		}
	}
		
	private boolean needsRerender() {		
		// True when nothing is cached or the cached result has a ResultType other than
		// ASCII_IMAGE.
		return (AppGlobals.resultImage == null || AppGlobals.resultImage.getType() != ResultType.ASCII_IMAGE);
	}
	
	public void showBitmap(Bitmap bitmap) {
		// Skips null or recycled bitmaps, since drawing a recycled bitmap throws.
		if (bitmap != null && !bitmap.isRecycled()) {
			ZoomableImageView zoomView = (ZoomableImageView) findViewById(R.id.asciiBitmapView);
			zoomView.setImage(bitmap);
		}
	}
	
	@Override
	public void onResult(AsciiResult result) {
		// Called from the task's onPostExecute on the main thread; the Handler defers handleResult
		// by 200 ms instead of running it inline.
		Handler handler = new Handler();
		handler.postDelayed(new ResultRunnable(this, result), 200);		
	}
	
	/*
	 * Called whenever a new ASCII image is required
	 */
	void startAsciify(String reason) {
		// The lock is applied even when a task is already running and the call returns early;
		// handleResult restores sensor orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		AppGlobals.log("asciifying with reason " + reason);
		if (isTaskRunning) {			
			AppGlobals.log("asciify task already running");
			return;
		}
		// The factory picks the text or bitmap task from the colour algorithm. The task is started
		// before the wait dialog is shown. The dialog receives the task, which implements
		// ProgressReporter, and an Abort button that runs AbortRunnable.
		final AsciiTask asciiTask = AsciiTaskFactory.create(getApplicationContext(), this, asciifyParameters);
		AbortRunnable abortAction = new AbortRunnable(this, asciiTask); 	
		asciiTask.execute(new String[0]);
		isTaskRunning = true;
		SpinningWaitDialogFactory.
				create(this, asciiTask).
				setNegativeButton("Abort", abortAction).
				setSize(1.0f, 0.0f).
				build().
				show();
	}
	
	public void refreshParameters() {
		// Persists the current parameters; handleResult calls this after each successful render.
		asciifyParameters.saveToPreferences(getApplicationContext());
	}	
	
	void openParameters() {
		// Orientation stays locked while the parameters screen is open; onActivityResult for
		// request code 123 unlocks it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		Intent intent = new Intent(getApplicationContext(), ParametersActivity.class);
		intent.putExtra(ParametersActivity.EXTRA_PARAMETERS, asciifyParameters);
		startActivityForResult(intent, 123);	
	}
	
	void saveLocal() {
		// Without storage permission this requests it with code 4, and onRequestPermissionsResult
		// opens the save dialog once it is granted.
		if (!PermissionHelper.hasStoragePermission(getApplicationContext())) {
			PermissionHelper.requestStoragePermission(4, this);
		} else {
			SaveDialog saveDialog = new SaveDialog(this);
			saveDialog.showFormatDialog();
		}
	}
	
	void share() {
		// Without storage permission this requests it with code 3, and onRequestPermissionsResult
		// opens the share dialog once it is granted.
		if (!PermissionHelper.hasStoragePermission(getApplicationContext())) {
			PermissionHelper.requestStoragePermission(3, this);
		} else {
			ShareController shareController = new ShareController(this);
			shareController.openShareDialog();
		}
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppGlobals.log("onActivityResult");
		if (requestCode == 123) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if (Activity.RESULT_OK == resultCode) {
				// On OK with parameters, the cached result is recycled and cleared, so
				// needsRerender is true when focus returns and the new settings get rendered.
				// Cancel keeps the old settings and image.
				Object object = data.getExtras().get(ParametersActivity.EXTRA_PARAMETERS);
				if (object != null) {
					asciifyParameters = (AsciifyParameters)	object;
					if (AppGlobals.resultImage != null) {
						AppGlobals.resultImage.recycle();
						AppGlobals.resultImage = null;
					}
				} else {
					AppGlobals.showToast("null return parameters");
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Clears the shared image and text so the next visit to this screen renders anew, then
		// finishes.
		if (AppGlobals.resultImage != null) { 
			AppGlobals.resultImage.recycle();
		}
		AppGlobals.resultImage = null;
		AppGlobals.asciiText = null;
		System.gc();
		finish();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_asciiview);
		asciifyParameters = AsciifyParameters.fromPreferences(getApplicationContext());
		final Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		this.setSupportActionBar(toolbar);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_layout, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
		AppGlobals.pause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Codes 3 and 4 match share() and saveLocal(). A denied request only shows a toast.
		if (PermissionHelper.isGranted(grantResults)) {
			if (requestCode == 3) {
				ShareController shareController = new ShareController(this);
				shareController.openShareDialog();
			} else if (requestCode == 4) {
				SaveDialog saveDialog = new SaveDialog(this);
				saveDialog.showFormatDialog();
			}
		} else {
			AppGlobals.showToast("Can't do it without permission :(");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppGlobals.resume();
	}
		
    /*
     * calls function when item is selected
     */
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {	    
	    // Known items are consumed; unknown ids show a toast and defer to the superclass result.
	    boolean consumed = true;
	    switch (item.getItemId()) {
	    	case R.id.menuItemPreferences:
	    		this.openParameters();
	    		break;  
	    	case R.id.menuItemShare:
	    		this.share();
	    		break;  	    	
	    	case R.id.menuItemSaveLocal:
	    		this.saveLocal();
	    		break;
	    	case R.id.copyAsText:
	    		// Copies the text of the last successful render held in AppGlobals.
	    		FileSaver.copyToClipboard(getApplicationContext(), AppGlobals.asciiText);
	    		AppGlobals.showToast("copied text to clipboard. Now paste it in another application!");
	    		break;
	    	case R.id.aboutMenu:
	    		AboutActivity.start(this);
	    		break;
	    	default:
	    		AppGlobals.showToast("unhandled switch/case on item " + item.toString());
	    		consumed = super.onOptionsItemSelected(item);
	    		break;	    	
	    }
	    return consumed;
	}
}
