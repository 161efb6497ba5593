/*
 * Main screen where the user picks, shares in or photographs an image, then rotates and crops it
 * before going on to the text screen. Every image source ends in loadImage, which clears
 * AppGlobals, decodes the Uri and passes the bitmap to showBitmap. showBitmap stores it as
 * AppGlobals.sourceBitmap and shows the crop view. Request codes link the steps: 1 is the gallery
 * pick and 2 the camera. 28 is the storage permission asked before the camera, and 27 the one
 * asked again from the error dialog.
 */
package com.galnovan.phototext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.galnovan.phototext.aboutactivity.AboutActivity;
import com.galnovan.phototext.asciiactivity.AsciiActivity;
import com.galnovan.phototext.export.FileSaver;
import com.galnovan.phototext.imaging.BitmapUtils;
import com.galnovan.phototext.permission.PermissionHelper;
import com.galnovan.phototext.ui.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity
{
	Menu menu;
	Uri imageUri = null;
	boolean hasCamera = false;

	private String aboutTitle = "About...";

	/*
	 * this method clears global state, then loads and shows the image at the given Uri
	 */
	private void loadImage(Uri theUri)
	{
		// Null can arrive from onActivityResult when a pick returns no data or no camera Uri was
		// kept.
		if (theUri == null) {
			AppGlobals.showToast("image Uri was null");
			return;
		}

		try {
			// Clearing first recycles the previous bitmaps before the new one is decoded, so two
			// full images aren't held at once.
			AppGlobals.clearState();
			imageUri = theUri;

			InputStream stream = getContentResolver().openInputStream(theUri);
			Bitmap rawBitmap = BitmapFactory.decodeStream(stream);
			if (stream != null) stream.close();

			showBitmap(rawBitmap);
			AppGlobals.log("read image ok from " + theUri.getPath());

		} catch (IOException eio) {
			AppGlobals.log("error reading image from "+theUri.getPath());
			AppGlobals.log(eio.getMessage());

			// A read failure without storage permission is shown as the permission dialog; any
			// other failure is only logged.
			if (! PermissionHelper.hasStoragePermission(this)) {
				showPermissionError();
			}
		}
	}

	void populateMenu(Menu menu) {
		if (menu != null) {
			menu.clear();
			// This title must match the string that onOptionsItemSelected compares against.
			menu.add("About Photo Text");
		}
	}

	private void handleSharedIntent() {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				Uri incomingUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (incomingUri != null) {
					AppGlobals.log("loading shared image "+incomingUri.getPath());
					loadImage(incomingUri);
				}
			}

		}
	}

	private void showPermissionError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Permission problem :(");
		builder.setMessage("Please try again after granting permission to access media on this device.");
		builder.setPositiveButton("OK", new PermissionRetryListener(this));
		builder.create().show();
	}

	/*
	 * this method sets sourceBitmap global and shows the Bitmap
	 */
	void showBitmap(Bitmap bitmap)
	{
		if(bitmap == null)
		{
			AppGlobals.showToast("null image");
		}
		else {
			// sanity check
			if (bitmap.getWidth() < 1 || bitmap.getHeight() < 1) {
				AppGlobals.showToast(getString(R.string.invalid_source_image_size));
				return;
			}

			// Stored only after the size check, so a rejected bitmap never replaces the current
			// one.
			AppGlobals.sourceBitmap = bitmap;
			CropImageView imView = (CropImageView) findViewById(R.id.croppedImageView);
			imView.setVisibility(View.VISIBLE);
			imView.setSourceBitmap(bitmap);
			findViewById(R.id.imageCropLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.instructionsTextView).setVisibility(View.GONE);
		}
	}

	void rotateImage() {
		Bitmap bitmap = AppGlobals.sourceBitmap;
		// Each tap turns the image a further 90 degrees, and the rotated bitmap becomes the new
		// sourceBitmap through showBitmap.
		Bitmap rotated = BitmapUtils.rotate(bitmap, 90f);
		showBitmap(rotated);
	}

	void openCamera() {

		// Without storage permission the camera is not started; the request uses code 28, so
		// onRequestPermissionsResult can call openCamera again once permission is granted.
		if ( ! PermissionHelper.hasStoragePermission(this.getApplicationContext())) {
			PermissionHelper.requestStoragePermission(28, this);
			return;
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (intent.resolveActivity(getPackageManager()) == null) {
			AppGlobals.showToast("Could not start camera");
			return;
		}

		// The camera writes into this file, and its Uri is kept in imageUri, which
		// onActivityResult loads for request code 2.
		File file = FileSaver.createPublicFile(Environment.DIRECTORY_PICTURES, ".jpg");
		if (file == null) {
			AppGlobals.showToast("Could not create file for camera");
			return;
		}

		imageUri = Uri.fromFile(file);
		intent.putExtra ( MediaStore.EXTRA_OUTPUT, imageUri );
		startActivityForResult(intent, 2);
	}

	void pickImage() {
		Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
	}

	void goToAscii() {
		CropImageView imView = (CropImageView) findViewById(R.id.croppedImageView);
		// The crop is taken before releaseBitmap and left in AppGlobals.clippedBitmap for
		// AsciiActivity; the old result and text are cleared so nothing from the previous image
		// carries over.
		AppGlobals.clippedBitmap = imView.getClippedBitmap();
		imView.releaseBitmap();
		if (AppGlobals.resultImage != null) {
			AppGlobals.resultImage.recycle();
		}
		AppGlobals.resultImage = null;
		AppGlobals.asciiText = null;
		System.gc();
		startActivity(new Intent(getApplicationContext(), AsciiActivity.class));
	}
		
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == Activity.RESULT_OK) {
			//for the selectImage intent:
			if ( requestCode == 1)
			{
				imageUri = data.getData();	
			}
	
			// For code 2, or any code other than 1, imageUri is the value set by openCamera or
			// restored in onCreate.
			loadImage(imageUri);
		}		
	}
	
	@Override
	public void onBackPressed()
	{
		// With no result image, back sends the task to the background instead of finishing this
		// activity.
		if(AppGlobals.resultImage == null || AppGlobals.resultImage.bitmap == null) {
			moveTaskToBack(true);
		}
		else
		{
			super.onBackPressed();	
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		// The camera writes its photo to imageUri, which must outlive a recreation meanwhile.
		if (savedInstanceState != null) imageUri = savedInstanceState.getParcelable("imageUri");
		AppGlobals.setContext(this);
		hasCamera = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);

		ImageButton button = (ImageButton)findViewById(R.id.selectPhotoButton);
		button.setOnClickListener(new SelectPhotoListener(this));

		button = (ImageButton)findViewById(R.id.cameraButton);
		button.setOnClickListener(new CameraListener(this));

		Button toAscii = (Button)findViewById(R.id.toAsciiButton);
		toAscii.setOnClickListener(new AsciiListener(this));

		Button rotate = (Button)findViewById(R.id.rotateButton);
		rotate.setOnClickListener(new RotateListener(this));

		Toolbar myToolBar = (Toolbar) findViewById(R.id.my_toolbar);
		setSupportActionBar(myToolBar);

		// Runs after the views and listeners are set up, because loadImage calls showBitmap, which
		// needs the crop view.
		handleSharedIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		populateMenu(menu);
        return true;
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageUri", imageUri);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(AppGlobals.resultImage != null)
		{
			AppGlobals.resultImage.recycle();
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
		String title = item.toString();

		// Items are matched by title, ignoring case, rather than by id; populateMenu adds them
		// without an id.
		if ("About Photo Text".equalsIgnoreCase(title)) {
			AboutActivity.start(this);
			handled = true;
		}
		else {
			AppGlobals.log("unhandled menu item "+item.toString());
		}
        return handled;
    }

	@Override
	protected void onPause() {
		super.onPause();
		AppGlobals.pause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if ( PermissionHelper.isGranted(grantResults)) {
			//resume previous task
			if (requestCode == 28) {
				// Code 28 was requested by openCamera, so the camera flow starts again now that
				// permission has been granted.
				openCamera();
			}
			else if (requestCode == 27) {
				AppGlobals.showToast("Cheers, buddy :)");
			}
		}
		else {
			String message;
			if (requestCode == 28) {
				message = "Permission is needed to use the camera :(";
			}
			else {
				message = "...but why not? :(";
			}
			AppGlobals.showToast(message);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AppGlobals.resume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// On regaining focus, for example when returning from the text screen, the current source
		// image is shown again, or the instructions if there is none.
		if (hasFocus) {
			if (AppGlobals.sourceBitmap != null) {
				showBitmap(AppGlobals.sourceBitmap);
			}
			else {
				findViewById(R.id.instructionsTextView).setVisibility(View.VISIBLE);
				findViewById(R.id.imageCropLayout).setVisibility(View.GONE);
			}

		}
	}
}
