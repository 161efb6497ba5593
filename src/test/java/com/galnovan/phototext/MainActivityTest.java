/*
 * Starts MainActivity under Robolectric from a plain intent, a shared-image intent or the camera
 * flow. It checks the picture loaded into AppGlobals, the crop view's visibility, rotation, the
 * cropped bitmap passed to AsciiActivity, permission handling and the toolbar menu. The pictures
 * are half-and-half PNGs written to a temporary folder, so a single pixel shows which way an image
 * was turned or which part of it was cropped. AppGlobals is cleared before each test, and start
 * must run before any helper that touches activity.
 */
package com.galnovan.phototext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galnovan.phototext.aboutactivity.AboutActivity;
import com.galnovan.phototext.asciiactivity.AsciiActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // AppGlobals holds static bitmaps, which would otherwise carry over from an earlier test.
        AppGlobals.clearState();
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Window focus is granted after setup, the same order Launcher uses.
        controller.windowFocusChanged(true);
        activity = controller.get();
    }

    private Uri pictureUri(int left, int right) throws Exception {
        // Writes a 40 by 20 picture to p.png; newFile throws if that file already exists, so each
        // test calls this at most once.
        return Uri.fromFile(Pictures.png(folder.newFile("p.png"), Pictures.halves(40, 20, left, right)));
    }

    private void pick(Uri picture) {
        // Plays the gallery app: checks that the click asked for an image through
        // ACTION_GET_CONTENT, then returns RESULT_OK with the picture Uri as the result data.
        activity.findViewById(R.id.selectPhotoButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /**
     * Checks the loaded bitmap's size and top-left pixel, and that the crop layout has replaced
     * the instructions.
     */
    private void assertShown(int width, int height, int leftPixel) {
        assertEquals(width, AppGlobals.sourceBitmap.getWidth());
        assertEquals(height, AppGlobals.sourceBitmap.getHeight());
        assertEquals(leftPixel, AppGlobals.sourceBitmap.getPixel(0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageCropLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.instructionsTextView).getVisibility());
    }

    @Test
    public void startShowsToolbarInstructionsAndButtons() {
        // Before any picture is loaded, the instructions are visible and the crop layout is GONE.
        start(new Intent());
        assertEquals("Photo Text", ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.instructionsTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageCropLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.selectPhotoButton).isShown());
        assertTrue(activity.findViewById(R.id.cameraButton).isShown());
    }

    @Test
    public void pickedPictureIsShownInTheCropView() throws Exception {
        start(new Intent());
        pick(pictureUri(Color.RED, Color.BLUE));
        assertShown(40, 20, Color.RED);
    }

    @Test
    public void cameraAsksForPermissionThenLoadsTheTakenPhoto() throws Exception {
        start(new Intent());
        activity.findViewById(R.id.cameraButton).performClick();
        // The first click asks for a permission under request code 28.
        assertEquals(28, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears any queued started activity, so the later read returns the camera request.
        shadowOf(activity).getNextStartedActivityForResult();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        // Permission is granted but no camera app is installed yet, so the result callback only
        // shows a toast.
        activity.onRequestPermissionsResult(28, new String[0], granted);
        assertEquals("Could not start camera", ShadowToast.getTextOfLatestToast());

        Pictures.installHandler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Robolectric.setupContentProvider(Pictures.MediaScanner.class, MediaStore.AUTHORITY);
        activity.findViewById(R.id.cameraButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera and writes a 30 by 60 picture to the Uri the activity passed
        // in EXTRA_OUTPUT.
        Pictures.png(new File(output.getPath()), Pictures.halves(30, 60, Color.GREEN, Color.BLACK));
        // The activity is rebuilt before the result arrives, and the result carries no data
        // intent, so the photo can only be found through the output path given earlier.
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertShown(30, 60, Color.GREEN);

        // An empty grant array counts as a refusal.
        activity.onRequestPermissionsResult(28, new String[0], new int[0]);
        assertEquals("Permission is needed to use the camera :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedPictureIsOpened() throws Exception {
        // A shared image is opened at start, without any picking.
        start(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, pictureUri(Color.BLUE, Color.RED)));
        assertShown(40, 20, Color.BLUE);
    }

    @Test
    public void eachRotateTurnsAFurtherQuarter() throws Exception {
        start(new Intent());
        pick(pictureUri(Color.RED, Color.BLUE));
        View rotate = activity.findViewById(R.id.rotateButton);
        // One click turns the image a quarter turn clockwise: the 40 by 20 red-left picture
        // becomes 20 by 40, with red on the top row and blue at row 39.
        rotate.performClick();
        assertShown(20, 40, Color.RED);
        assertEquals(Color.BLUE, AppGlobals.sourceBitmap.getPixel(0, 39));
        // A second click makes a half turn in total, which swaps the halves, so the top-left pixel
        // is blue.
        rotate.performClick();
        assertShown(40, 20, Color.BLUE);
    }

    @Test
    public void toAsciiHandsTheCroppedCentreOn() throws Exception {
        start(new Intent());
        pick(pictureUri(Color.RED, Color.BLUE));
        activity.findViewById(R.id.toAsciiButton).performClick();
        // The click must both start AsciiActivity and store the clipped bitmap in AppGlobals.
        assertEquals(AsciiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap clipped = AppGlobals.clippedBitmap;
        // The crop is the centred 20 by 10 region of the 40 by 20 picture, so its first column
        // comes from the red half and its last column from the blue half.
        assertEquals(20, clipped.getWidth());
        assertEquals(10, clipped.getHeight());
        assertEquals(Color.RED, clipped.getPixel(0, 0));
        assertEquals(Color.BLUE, clipped.getPixel(19, 0));
    }

    @Test
    public void unreadablePictureWithoutPermissionShowsTheProblemAndAsksAgain() {
        start(new Intent());
        // A file that does not exist cannot be read, which leads to the permission-problem alert.
        pick(Uri.fromFile(new File(folder.getRoot(), "missing.png")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission problem :(", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The permission request is not made during the click, so the looper has to run before
        // request code 27 appears.
        Pictures.idle(0);
        assertEquals(27, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aboutMenuOpensAboutAndBackSendsTheTaskBack() {
        start(new Intent());
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertEquals("About Photo Text", toolbar.getMenu().getItem(0).getTitle());
        assertTrue(activity.onOptionsItemSelected(toolbar.getMenu().getItem(0)));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back moves the task behind others instead of finishing the activity.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
