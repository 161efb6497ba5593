/*
 * Robolectric tests of ParametersActivity, the screen that edits an AsciifyParameters passed in
 * the intent and returns the edited copy. setUp starts it with 8-pixel cells, width 256, white
 * background, black text, single colour, palette "AB" and blue colour-mode background. Tests
 * change spinners, the width field, switches and the colour picker, then check the size label,
 * which controls are visible, and the parameters returned by OK. The looper is idled after each
 * spinner change so its selection listener runs before anything is checked.
 */
package com.galnovan.phototext.parametersactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.MainActivity;
import com.galnovan.phototext.Pictures;
import com.galnovan.phototext.R;
import com.galnovan.phototext.parametersactivity.paletteactivity.PaletteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParametersActivityTest {

    private ParametersActivity activity;

    @Before
    public void setUp() {
        AppGlobals.clearState();
        AppGlobals.setContext(RuntimeEnvironment.getApplication());
        // Cell size 8 times width 256 gives the first label's 2048 pixels.
        AsciifyParameters parameters = new AsciifyParameters(8, 256, false, false, Color.WHITE, Color.BLACK,
                "Single Color", "AB", Color.BLUE);
        activity = Robolectric.buildActivity(ParametersActivity.class,
                new Intent().putExtra(ParametersActivity.EXTRA_PARAMETERS, parameters)).setup().get();
        Pictures.idle(0);
    }

    /**
     * The selection listener runs only once the looper is idled.
     */
    private void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        Pictures.idle(0);
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.calculatedImageSizeLabel)).getText().toString();
    }

    /**
     * The width is applied on the Enter key-up event, not while typing.
     */
    private void enterWidth(String width) {
        EditText field = activity.findViewById(R.id.asciiWidthEditText);
        field.setText(width);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * OK after a change must finish with RESULT_OK and hand back the edited parameters.
     */
    private AsciifyParameters confirmed() {
        activity.findViewById(R.id.parametersActivityOkButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(ParametersActivity.EXTRA_PARAMETERS);
    }

    @Test
    public void fontSizeAndClampedWidthSetTheResultingImageWidth() throws InterruptedException {
        assertEquals("Resulting image width = 2048 pixels", label());
        // Spinner position 4 is the 12-pixel size, since 12 * 256 = 3072.
        select(R.id.fontSizeSpinner, 4);
        assertEquals("Resulting image width = 3072 pixels", label());

        // 2000 is outside 1..1024, so a toast names the range, the field is clamped to 1024 and
        // the label becomes 12 * 1024 = 12288.
        enterWidth("2000");
        assertEquals("The width must be from 1 to 1024, not 2000", ShadowToast.getTextOfLatestToast());
        assertEquals("1024", ((EditText) activity.findViewById(R.id.asciiWidthEditText)).getText().toString());
        assertEquals("Resulting image width = 12288 pixels", label());
        // Entered straight after the previous entry, this one is not applied and the label stays
        // at 12288.
        enterWidth("0");
        assertEquals("Resulting image width = 12288 pixels", label());
        // Waiting just over 3 seconds lets the next entry through: 0 is clamped to 1, giving 12
        // pixels, and its toast is the one still shown after 100 is entered, since a valid width
        // shows no toast.
        Thread.sleep(3001);
        enterWidth("0");
        assertEquals("Resulting image width = 12 pixels", label());
        Thread.sleep(3001);
        enterWidth("100");
        assertEquals("Resulting image width = 1200 pixels", label());
        assertEquals("The width must be from 1 to 1024, not 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearedWidthCountsAsTheOriginalWidth() {
        ((EditText) activity.findViewById(R.id.asciiWidthEditText)).setText("");
        select(R.id.fontSizeSpinner, 4);
        assertEquals("Resulting image width = 3072 pixels", label());
        assertEquals(256, confirmed().getWidth());
    }

    @Test
    public void modeShowsTheControlsOfThatMode() {
        // Position 1 is Multi Color: contrast, negative and text colour are hidden, the palette
        // group is shown, and the background view shows the colour-mode background (blue) instead
        // of the single-colour one (white).
        select(R.id.asciifyModeSpinner, 1);
        assertEquals(View.GONE, visibility(R.id.contrastSwitch));
        assertEquals(View.GONE, visibility(R.id.negativeSwitch));
        assertEquals(View.GONE, visibility(R.id.colourViewText));
        assertEquals(View.VISIBLE, visibility(R.id.asciiPaletteGroup));
        assertEquals(Color.BLUE, ((ColourView) activity.findViewById(R.id.colourViewBackground)).getColour());

        select(R.id.asciifyModeSpinner, 0);
        assertEquals(View.VISIBLE, visibility(R.id.contrastSwitch));
        assertEquals(View.GONE, visibility(R.id.asciiPaletteGroup));
        assertEquals(Color.WHITE, ((ColourView) activity.findViewById(R.id.colourViewBackground)).getColour());
    }

    @Test
    public void switchesAndThePickedColourGoIntoTheEditedParameters() {
        activity.findViewById(R.id.contrastSwitch).performClick();
        activity.findViewById(R.id.negativeSwitch).performClick();
        // The text colour view opens a picker titled "Text color". Starting from black, red 255
        // with blue 0 gives 0xFFFF0000, which is Color.RED.
        activity.findViewById(R.id.colourViewText).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView title = picker.findViewById(android.R.id.title);
        assertTrue(title.isShown());
        assertEquals("Text color", title.getText().toString());
        ((SeekBar) picker.findViewById(R.id.seekBarRed)).setProgress(255);
        ((SeekBar) picker.findViewById(R.id.seekBarBlue)).setProgress(0);
        assertEquals("Red 255", ((TextView) picker.findViewById(R.id.redLabal)).getText().toString());
        picker.findViewById(R.id.okButton).performClick();
        assertFalse(picker.isShowing());

        activity.findViewById(R.id.colourViewText).performClick();
        picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.seekBarGreen)).setProgress(255);
        // Cancel discards the green change, so the text colour stays red.
        picker.findViewById(R.id.cancelButton).performClick();

        AsciifyParameters edited = confirmed();
        assertTrue(edited.isHistogramEqualization());
        assertTrue(edited.isDoNegativeRendering());
        assertEquals(Color.RED, edited.getTextColour());
    }

    @Test
    public void unchangedOkCancelAndBackReturnNothing() {
        // OK with nothing changed returns RESULT_CANCELED, like Cancel after a change.
        activity.findViewById(R.id.parametersActivityOkButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A fresh activity is built for each case, since the previous one has already finished.
        setUp();
        select(R.id.fontSizeSpinner, 4);
        activity.findViewById(R.id.parametersActivityCancelButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        setUp();
        // Back does not return a result; it starts MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paletteFromThePaletteScreenIsReturnedInColourMode() {
        select(R.id.asciifyModeSpinner, 1);
        // Tapping the palette preview starts PaletteActivity for a result, with the current
        // parameters, already set to Multi Color.
        activity.findViewById(R.id.asciiPalettePreView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaletteActivity.class.getName(), request.intent.getComponent().getClassName());
        AsciifyParameters sent = request.intent.getParcelableExtra(ParametersActivity.EXTRA_PARAMETERS);
        assertEquals("Multi Color", sent.getAlgorithm().getLabel());

        // The palette comes back under the "AsciiPaletteColourMode" extra; only the palette
        // changes, and both background colours keep their starting values.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("AsciiPaletteColourMode", "XY"));
        AsciifyParameters edited = confirmed();
        assertEquals("XY", edited.getAsciiPalette());
        assertEquals(Color.WHITE, edited.getBackgroundColour());
        assertEquals(Color.BLUE, edited.getBackgroundColourInColourMode());
    }
}
