/*
 * Robolectric tests that drive AsciiActivity from a stored set of parameters and a cropped picture
 * through to the rendered text and image, then through its menu actions. Each test saves
 * parameters to preferences, puts the picture in AppGlobals.clippedBitmap and builds the activity.
 * AsyncTask work is queued in the background list instead of running at once, so a test can look
 * at the wait dialog or press Abort before Pictures.render runs the queue. The output lands in the
 * static AppGlobals.asciiText and AppGlobals.resultImage, which the copy, share and save tests
 * then read back.
 */
package com.galnovan.phototext.asciiactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.Pictures;
import com.galnovan.phototext.R;
import com.galnovan.phototext.aboutactivity.AboutActivity;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;
import com.galnovan.phototext.parametersactivity.ParametersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AsciiActivityTest {

    /**
     * Receives every Runnable handed to the AsyncTask executor; nothing in it runs until a test
     * passes the list to Pictures.render, so the test decides when the conversion happens.
     */
    private final List<Runnable> background = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AsciiActivity> controller;
    private AsciiActivity activity;

    @Before
    public void setUp() {
        // AppGlobals holds static state shared by every test in the run, so it is cleared before
        // the context is set, or one test's text, picture or result would leak into the next.
        AppGlobals.clearState();
        AppGlobals.setContext(app);
        // Swaps the executor for background::add, so a task's work is queued and not run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /**
     * Builds parameters with a fixed character cell of 8 pixels, white background, black text,
     * palette "AB" and blue as the colour-mode background; only width, contrast, negative and mode
     * vary. With width 16 and a 64x32 picture this gives 4 lines, so the result bitmap is 4 * 8 =
     * 32 pixels high.
     */
    static AsciifyParameters parameters(int width, boolean contrast, boolean negative, String mode) {
        return new AsciifyParameters(8, width, contrast, negative, Color.WHITE, Color.BLACK, mode, "AB", Color.BLUE);
    }

    /** Saves the parameters as the last render's, sets the cropped picture and opens the screen. */
    private void start(AsciifyParameters parameters, Bitmap picture) {
        // A null leaves the preferences as they are, so the screen renders with whatever they
        // hold.
        if (parameters != null) {
            parameters.saveToPreferences(app);
        }
        AppGlobals.clippedBitmap = picture;
        // setup() takes the activity through create, start and resume. The focus change that
        // follows is what starts a render; the preferences test sends it again after new
        // parameters arrive to get a second render.
        controller = Robolectric.buildActivity(AsciiActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
    }

    /**
     * A picture black on the left half and white on the right, rendered 16 characters wide, gives
     * four lines whose first reads eight '@' and then eight spaces, which several tests reuse.
     */
    private void renderBlackAndWhite() {
        start(parameters(16, false, false, "Single Color"), Pictures.halves(64, 32, Color.BLACK, Color.WHITE));
        Pictures.render(background);
    }

    /**
     * The text ends with a newline, and split drops the trailing empty string, so the array length
     * equals the number of rows.
     */
    private String[] lines() {
        return AppGlobals.asciiText.split("\n");
    }

    /**
     * Counts the pixels over every row in columns fromX inclusive to toX exclusive that the
     * predicate accepts.
     */
    private static int count(Bitmap bitmap, int fromX, int toX, IntPredicate colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = fromX; x < toX; x++) {
                n += colour.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Runs the main looper so the share action finishes, checks that a chooser was started, and
     * returns the intent the chooser wraps.
     */
    private Intent shared() {
        Pictures.idle(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Opens the menu item's format list, picks the entry by index (0 PNG, 1 text, 2 HTML) and
     * confirms with the positive button.
     */
    private void pickFormat(int menuItem, int format) {
        shadowOf(activity).clickMenuItem(menuItem);
        AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(formats).clickOnItem(format);
        formats.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Pictures.idle(0);
    }

    @Test
    public void singleColourTurnsThePictureIntoTextThenIntoPixelsWhileTheWaitDialogShows() {
        start(parameters(16, false, false, "Single Color"), Pictures.halves(64, 32, Color.BLACK, Color.WHITE));
        // The wait dialog must already be showing with its Abort button before the queued work
        // runs.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Abort", ((Button) wait.findViewById(R.id.negativeButton)).getText().toString());
        Pictures.render(background);
        assertFalse(wait.isShowing());

        assertEquals(4, lines().length);
        assertEquals("@@@@@@@@        ", lines()[0]);
        Bitmap bitmap = AppGlobals.resultImage.bitmap;
        assertEquals(4 * 8, bitmap.getHeight());
        int half = bitmap.getWidth() / 2;
        // Black pixels become '@' glyphs, so the left half holds ink; white pixels become spaces,
        // so the right half stays pure background white.
        assertTrue(count(bitmap, 0, half, pixel -> pixel != Color.WHITE) > 0);
        assertEquals(0, count(bitmap, half, bitmap.getWidth(), pixel -> pixel != Color.WHITE));
    }

    @Test
    public void contrastStretchesBlackAndGreyApartAndNegativeSwapsThem() {
        // Black and grey with contrast on: the grey half is stretched towards white, and negative
        // then swaps the two, so the first row is eight spaces and then eight '@'.
        start(parameters(16, true, true, "Single Color"), Pictures.halves(64, 32, Color.BLACK, Color.GRAY));
        Pictures.render(background);
        assertEquals("        @@@@@@@@", lines()[0]);
    }

    @Test
    public void multiColourDrawsEachCharacterInItsPixelsColourOnTheColourModeBackground() {
        start(parameters(16, false, false, "Multi Color"), Pictures.halves(64, 32, Color.RED, Color.GREEN));
        Pictures.render(background);
        Bitmap bitmap = AppGlobals.resultImage.bitmap;
        int half = bitmap.getWidth() / 2;
        // The top-left pixel is the colour-mode background (blue), not the white background used
        // in single colour.
        assertEquals(Color.BLUE, bitmap.getPixel(0, 0));
        assertTrue(count(bitmap, 0, half, pixel -> Color.red(pixel) > 0) > 0);
        // Leaves out the last 8-pixel cell before the midpoint, so only cells well inside the red
        // half must hold no green.
        assertEquals(0, count(bitmap, 0, half - 8, pixel -> Color.green(pixel) > 0));
        assertTrue(count(bitmap, half, bitmap.getWidth(), pixel -> Color.green(pixel) > 0) > 0);
    }

    @Test
    public void abortShowsTheReasonAndItsOkOpensTheParameters() {
        start(parameters(16, false, false, "Single Color"), Pictures.halves(64, 32, Color.BLACK, Color.WHITE));
        // Abort is pressed before the queued work runs, so the task sees the abort when it does
        // run and reports FAIL_USER_ABORTED instead of a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Pictures.render(background);
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals(AsciiStatus.FAIL_USER_ABORTED.getMessage(),
                ((TextView) failure.findViewById(R.id.mainText)).getText().toString());
        failure.findViewById(R.id.positiveButton).performClick();
        assertFalse(failure.isShowing());
        assertEquals(ParametersActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPictureTheTestImageIsRendered() {
        // With no saved parameters and no picture, the bundled test image is used; the
        // 256-character line length comes from the default width.
        start(null, null);
        Pictures.render(background);
        Bitmap testImage = BitmapFactory.decodeResource(app.getResources(), R.drawable.test_image);
        assertEquals(testImage.getWidth(), AppGlobals.clippedBitmap.getWidth());
        String[] lines = lines();
        assertEquals(256, lines[0].length());
        assertEquals(' ', lines[0].charAt(0));
        assertEquals('E', lines[lines.length / 2].charAt(128));
    }

    @Test
    public void changedPreferencesRenderAgainAndAreSaved() {
        renderBlackAndWhite();
        shadowOf(activity).clickMenuItem(R.id.menuItemPreferences);
        // The preferences menu starts ParametersActivity for a result and sends the current
        // parameters, width 16.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AsciifyParameters sent = request.intent.getParcelableExtra(ParametersActivity.EXTRA_PARAMETERS);
        assertEquals(16, sent.getWidth());

        // Returning width 8 alone does not re-render; the focus change then starts it, and the
        // 8-wide render of the same picture reads "@@@@    " and is saved as the new preferences.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(ParametersActivity.EXTRA_PARAMETERS, parameters(8, false, false, "Single Color")));
        controller.windowFocusChanged(true);
        Pictures.render(background);
        assertEquals("@@@@    ", lines()[0]);
        assertEquals(8, AsciifyParameters.fromPreferences(app).getWidth());
    }

    @Test
    public void shareOffersPngTextAndHtml() throws Exception {
        // The PNG share writes a file, so storage permission is granted first; the decoded file's
        // width must match the rendered bitmap's.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        renderBlackAndWhite();
        pickFormat(R.id.menuItemShare, 0);
        Intent png = shared();
        assertEquals("image/png", png.getType());
        Uri stream = png.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = new FileInputStream(stream.getPath())) {
            assertEquals(AppGlobals.resultImage.bitmap.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }

        pickFormat(R.id.menuItemShare, 1);
        assertEquals(AppGlobals.asciiText, shared().getStringExtra(Intent.EXTRA_TEXT));

        pickFormat(R.id.menuItemShare, 2);
        String html = shared().getStringExtra(Intent.EXTRA_TEXT);
        // The HTML wraps the text in a pre block whose font colour is the text colour, black here.
        assertTrue(html.contains("<pre><font color=\"#000000\" face=\"monospace\">\n" + AppGlobals.asciiText));
    }

    @Test
    public void saveWritesTheNamedFileInThePhotoTextFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        renderBlackAndWhite();
        pickFormat(R.id.menuItemSaveLocal, 1);
        // Choosing the text format asks for a file name before saving.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        TextView title = nameDialog.findViewById(android.R.id.title);
        assertTrue(title.isShown());
        assertEquals("Saving as", title.getText().toString());
        ((EditText) nameDialog.findViewById(R.id.fileNameTextEdit)).setText("art");
        nameDialog.findViewById(R.id.positiveButton).performClick();

        File saved = new File(AppGlobals.getPhotoTextDir(), "art.txt");
        assertEquals("Saved as " + saved, ShadowToast.getTextOfLatestToast());
        try (BufferedReader reader = new BufferedReader(new FileReader(saved))) {
            // Rejoining the lines with a trailing newline must give back asciiText exactly, so the
            // file holds the text as is.
            assertEquals(AppGlobals.asciiText, reader.lines().collect(Collectors.joining("\n", "", "\n")));
        }
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndAboutOpensTheAboutScreen() {
        renderBlackAndWhite();
        // Copy needs no permission; the clipboard's first item must be the whole text.
        shadowOf(activity).clickMenuItem(R.id.copyAsText);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppGlobals.asciiText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.aboutMenu);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
