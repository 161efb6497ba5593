/*
 * Robolectric tests for dragging the crop handles on the main screen, for the flow from To ASCII
 * through the ASCII screen and back, and for pinch, pan and fitToBounds on ZoomableImageView.
 * Touches are built by touch(), which gives each event a later time, and drag(), which sends down,
 * move and up. CropSelector's crop fractions are static, so they are shared across tests and reset
 * after each one. The main screen is opened by sharing a PNG written to a temporary folder, and
 * results are read from AppGlobals.
 */
package com.galnovan.phototext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.MainActivity;
import com.galnovan.phototext.Pictures;
import com.galnovan.phototext.R;
import com.galnovan.phototext.asciiactivity.AsciiActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CropAndZoomTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Event time in milliseconds; each touch() adds 20, so successive events are strictly
     * increasing.
     */
    private long time;

    /**
     * The fractions are static and dragging changes them, so without this reset one test's crop
     * would carry into the next. The reset puts the crop back on the middle half in each
     * direction.
     */
    @After
    public void restoreCrop() {
        CropSelector.cropLeft = 0.25f;
        CropSelector.cropRight = 0.75f;
        CropSelector.cropTop = 0.25f;
        CropSelector.cropBottom = 0.75f;
    }

    /** A touch event with a finger at each x, y pair. */
    private MotionEvent touch(int action, float... xy) {
        // Reads xy as x, y pairs, one finger per pair, with pointer ids 0, 1 and so on. A trailing
        // unpaired value is dropped by the integer division.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        return MotionEvent.obtain(0, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    /** The main screen, opened with a shared picture. */
    private ActivityController<MainActivity> open(Bitmap bitmap) throws Exception {
        Uri picture = Uri.fromFile(Pictures.png(folder.newFile(), bitmap));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture)).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    @Test
    public void draggingTheLeftHandleToTheEdgeWidensTheCropThatGoesOn() throws Exception {
        AppGlobals.clearState();
        ActivityController<MainActivity> controller = open(Pictures.halves(400, 200, Color.RED, Color.BLUE));
        View cropView = controller.get().findViewById(R.id.croppedImageView);
        // The picture is scaled to fit the view and centred horizontally. With the default
        // cropLeft of 0.25, the left handle sits a quarter of the drawn width in from the
        // picture's left edge.
        float zoom = Math.min(cropView.getWidth() / 400f, cropView.getHeight() / 200f);
        float left = (cropView.getWidth() - Math.round(400 * zoom)) / 2;
        float handleX = left + Math.round(400 * zoom) / 4f;

        // Dragging that handle to the picture's edge moves cropLeft to 0. The crop then spans 0 to
        // 0.75 of 400, which is 300 px, and 0.25 to 0.75 of 200, which is 100 px. Its top-left
        // pixel comes from the red left half.
        drag(cropView, handleX, cropView.getHeight() / 2f, left, cropView.getHeight() / 2f);
        controller.get().findViewById(R.id.toAsciiButton).performClick();
        assertEquals(300, AppGlobals.clippedBitmap.getWidth());
        assertEquals(100, AppGlobals.clippedBitmap.getHeight());
        assertEquals(Color.RED, AppGlobals.clippedBitmap.getPixel(0, 0));
    }

    /** A picture as wide as the crop view is shown unscaled; To ASCII must leave it whole. */
    @Test
    public void toAsciiWithTheWholeOfAnUnscaledPictureKeepsItForBothScreens() throws Exception {
        AppGlobals.clearState();
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected here instead of run, and are later handed to
        // Pictures.render.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The first screen is opened only to learn the crop view's width. The second picture is
        // exactly that wide and half as tall, so it is drawn unscaled.
        View measured = open(Pictures.halves(40, 20, Color.RED, Color.BLUE)).get().findViewById(R.id.croppedImageView);
        int width = measured.getWidth();
        int height = width / 2;
        ActivityController<MainActivity> controller = open(Pictures.halves(width, height, Color.RED, Color.BLUE));
        View cropView = controller.get().findViewById(R.id.croppedImageView);
        float top = (cropView.getHeight() - height) / 2;
        float middle = top + height / 2;
        // Each handle is dragged just past its side of the picture: left to -1, right to width,
        // top to -1, bottom to the view's height. This widens the crop to the whole picture.
        drag(cropView, Math.round(width * 0.25f), middle, -1, middle);
        drag(cropView, Math.round(width * 0.75f), middle, width, middle);
        drag(cropView, width / 2, top + Math.round(height * 0.25f), width / 2, -1);
        drag(cropView, width / 2, top + Math.round(height * 0.75f), width / 2, cropView.getHeight());

        controller.get().findViewById(R.id.toAsciiButton).performClick();
        assertEquals(width, AppGlobals.clippedBitmap.getWidth());
        assertEquals(height, AppGlobals.clippedBitmap.getHeight());
        ActivityController<AsciiActivity> ascii = Robolectric.buildActivity(AsciiActivity.class).setup();
        ascii.windowFocusChanged(true);
        Pictures.render(background);
        assertFalse(AppGlobals.resultImage.bitmap.isRecycled());

        // Pausing the ASCII screen and refocusing the main one must leave the source bitmap
        // usable. Its top-right pixel still comes from the blue right half.
        ascii.pause();
        controller.windowFocusChanged(true);
        assertFalse(AppGlobals.sourceBitmap.isRecycled());
        assertEquals(Color.BLUE, AppGlobals.sourceBitmap.getPixel(width - 1, 0));
    }

    @Test
    public void aHandleStopsOneRadiusShortOfItsOpposite() {
        View view = new View(RuntimeEnvironment.getApplication());
        CropSelector selector = new CropSelector(view);
        // On 501 px bounds the left handle starts near 0.25 × 501 ≈ 125 and the right near 375.75.
        // Dragging left to 480 passes the right handle, so the left handle must stop one
        // CropHandle.radius before it.
        selector.setImageBounds(new Rect(0, 0, 501, 501));
        selector.handleTouch(touch(MotionEvent.ACTION_DOWN, 125, 250));
        selector.handleTouch(touch(MotionEvent.ACTION_MOVE, 480, 250));
        selector.handleTouch(touch(MotionEvent.ACTION_UP, 480, 250));
        assertEquals(selector.rightHandle.getX() - CropHandle.radius, selector.leftHandle.getX(), 1);
        // The right edge, cropLeft plus cropWidth, stays at 0.75, so only the left side moved.
        assertEquals(0.75f, selector.getCropLeft() + selector.getCropWidth(), 1e-6);
    }

    @Test
    public void pinchZoomsAndDragPansAndBothSnapBackIntoTheView() {
        // Background tasks are discarded, so none of the ASCII screen's background work runs.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        AsciiActivity activity = Robolectric.buildActivity(AsciiActivity.class).setup().get();
        ZoomableImageView view = activity.findViewById(R.id.asciiBitmapView);
        int width = view.getWidth();
        int height = view.getHeight();
        // A picture as wide as the view and half as tall leaves empty margins above and below.
        activity.showBitmap(Bitmap.createBitmap(width, height / 2, Bitmap.Config.ARGB_8888));
        float cx = width / 2f;
        float cy = height / 2f;

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 100, cy));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 100, cy, cx + 100, cy));
        // The fingers start 200 px apart and spread to 300, a ratio of 1.5. The later check only
        // needs the scale above 1.2.
        for (int spread = 110; spread <= 150; spread += 10) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx - spread, cy, cx + spread, cy));
        }
        // Clearing the flag first means the assert below proves that lifting the fingers redraws
        // the view.
        shadowOf(view).clearWasInvalidated();
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                cx - 150, cy, cx + 150, cy));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cx - 150, cy));
        assertTrue(shadowOf(view).wasInvalidated());
        float scale = view.matrix.getScale();
        assertTrue(scale > 1.2f);
        float[] corners = {0, 0, width, height / 2};
        view.matrix.mapPoints(corners);
        assertTrue(corners[0] <= 0 && corners[2] >= width);
        // The zoomed picture covers the full width, while its height stays within the view and
        // centred. Top plus bottom therefore equals the view height.
        assertEquals(height, corners[1] + corners[3], 0.01);

        // A pan right by a whole view width must snap back so the left edge sits at 0, without
        // changing the zoom.
        drag(view, cx, cy, cx + width, cy);
        corners = new float[] {0, 0, width, height / 2};
        view.matrix.mapPoints(corners);
        assertEquals(0, corners[0], 0.01);
        assertEquals(scale, view.matrix.getScale(), 1e-4);
    }

    /**
     * Gives the view a width x height picture, zooms it by scale, moves it by dx, dy, fits it and
     * returns the picture's corners as placed: left, top, right, bottom.
     */
    private static float[] fit(ZoomableImageView view, int width, int height, float scale, float dx, float dy) {
        view.setImage(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.matrix.postScale(scale, scale);
        view.matrix.postTranslate(dx, dy);
        assertTrue(view.fitToBounds());
        float[] corners = {0, 0, width, height};
        view.matrix.mapPoints(corners);
        return corners;
    }

    /** Each case of fitToBounds on a 100 x 100 view. */
    @Test
    public void fitToBoundsFitsCentresOrClampsByWhichSidesOverflow() {
        ZoomableImageView view = new ZoomableImageView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 100);

        // 100×50 at 0.5 gives 50×25, smaller than the view on both sides. The scale returns to 1
        // so the width fits, and the picture is centred vertically: (100 − 50) / 2 = 25.
        float[] corners = fit(view, 100, 50, 0.5f, 0, 0);
        assertEquals(1f, view.matrix.getScale(), 1e-6);
        assertEquals(25f, corners[1], 1e-4);

        // 50×100 at 1.5 gives 75×150. The narrow side is centred at (100 − 75) / 2 = 12.5, and the
        // overflowing top is clamped to 0.
        corners = fit(view, 50, 100, 1.5f, 0, 0);
        assertEquals(12.5f, corners[0], 1e-4);
        assertEquals(0f, corners[1], 1e-4);

        // 100×50 at 1.5 gives 150×75, so the shorter height is centred at (100 − 75) / 2 = 12.5.
        corners = fit(view, 100, 50, 1.5f, 0, 0);
        assertEquals(12.5f, corners[1], 1e-4);

        // 100×100 at 2 gives 200×200, moved by (10, −150). The left edge at 10 is clamped to 0,
        // and the bottom edge at 50 is clamped to 100.
        corners = fit(view, 100, 100, 2f, 10f, -150f);
        assertEquals(0f, corners[0], 1e-4);
        assertEquals(100f, corners[3], 1e-4);
        // From that placement, a further 10 px shift left makes fitToBounds return false.
        view.matrix.postTranslate(-10f, 0f);
        assertFalse(view.fitToBounds());
    }
}
