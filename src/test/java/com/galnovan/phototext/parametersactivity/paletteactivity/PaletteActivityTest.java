/*
 * Robolectric tests that start PaletteActivity with an Intent carrying AsciifyParameters, then
 * edit the palette text and check the preview bitmap, the OK button's enabled state and the result
 * handed back. Both tests build the activity through start(). glyphPixels measures the preview by
 * counting pixels that differ from blue.
 */
package com.galnovan.phototext.parametersactivity.paletteactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnovan.phototext.R;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;
import com.galnovan.phototext.parametersactivity.ParametersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaletteActivityTest {

    /**
     * The last constructor argument, Color.BLUE, is what the tests treat as the preview's empty
     * colour: pixel (0,0) is asserted blue, and glyphPixels counts every non-blue pixel. The
     * initial palette is "AB".
     */
    private PaletteActivity start() {
        AsciifyParameters parameters = new AsciifyParameters(8, 256, false, false, Color.WHITE, Color.BLACK,
                "Multi Color", "AB", Color.BLUE);
        return Robolectric.buildActivity(PaletteActivity.class,
                new Intent().putExtra(ParametersActivity.EXTRA_PARAMETERS, parameters)).setup().get();
    }

    /**
     * Scans every pixel, so a result of 0 means nothing but blue is drawn and any positive count
     * means some glyph ink is present.
     */
    private static int glyphPixels(Bitmap preview) {
        int n = 0;
        for (int y = 0; y < preview.getHeight(); y++) {
            for (int x = 0; x < preview.getWidth(); x++) {
                n += preview.getPixel(x, y) != Color.BLUE ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void typingRendersThePreviewAndOkReturnsAValidPalette() {
        PaletteActivity activity = start();
        // The Bitmap is fetched once and read again after each edit, so these asserts rely on the
        // activity redrawing into this same bitmap rather than swapping in a new one.
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.paletteImageView)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, preview.getPixel(0, 0));
        assertTrue(glyphPixels(preview) > 0);

        EditText palette = activity.findViewById(R.id.paletteEditText);
        // An empty palette must blank the preview and disable OK.
        palette.setText("");
        assertEquals(0, glyphPixels(preview));
        assertFalse(activity.findViewById(R.id.okButton).isEnabled());

        palette.append("X");
        // The field drops the newline, so the two appends leave "XY" rather than "X\nY".
        palette.append("\nY");
        assertEquals("XY", palette.getText().toString());
        assertTrue(glyphPixels(preview) > 0);
        assertTrue(activity.findViewById(R.id.okButton).isEnabled());
        activity.findViewById(R.id.okButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The palette text comes back under the "AsciiPaletteColourMode" extra.
        assertEquals("XY", shadowOf(activity).getResultIntent().getStringExtra("AsciiPaletteColourMode"));
    }

    @Test
    public void cancelAndBackReturnNothing() {
        PaletteActivity activity = start();
        activity.findViewById(R.id.cancelButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        activity = start();
        // Back must cancel and finish just as the Cancel button does.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
