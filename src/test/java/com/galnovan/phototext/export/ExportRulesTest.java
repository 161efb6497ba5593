/*
 * Tests the export rules: how format indexes map to OutputFormat, how HtmlBuilder writes colours,
 * how FileSaver writes each format and reports failures with toasts, how AsciifyParameters survive
 * a Parcel and the preferences and compare by value, and how PermissionHelper reads a grant. setUp
 * puts a fixed two-line text and a 3x2 bitmap in AppGlobals so the saves have something to write.
 */
package com.galnovan.phototext.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;
import com.galnovan.phototext.permission.PermissionHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExportRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every field differs from the defaults: 12-pixel cells, width 100, contrast on, background
     * 0xFF102030, text 0xFF336699, Multi Color, palette "XY" and red as the colour-mode
     * background.
     */
    private final AsciifyParameters parameters = new AsciifyParameters(12, 100, true, false, 0xFF102030,
            0xFF336699, "Multi Color", "XY", Color.RED);

    @Before
    public void setUp() {
        AppGlobals.clearState();
        AppGlobals.setContext(app);
        AppGlobals.asciiText = "@ \n @\n";
        AppGlobals.resultImage = new ResultImage(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), ResultType.ASCII_IMAGE);
    }

    @Test
    public void formatsAreFoundByPositionAndOutOfRangeIsNone() {
        // Formats are looked up by position, so index 2 is HTML; -1 and 4 fall outside and give
        // NONE, not an exception.
        assertEquals(OutputFormat.HTML, OutputFormat.fromInt(2));
        assertEquals(OutputFormat.NONE, OutputFormat.fromInt(-1));
        assertEquals(OutputFormat.NONE, OutputFormat.fromInt(4));
    }

    @Test
    public void htmlTakesTheColoursWithoutAlpha() {
        // The arguments are text, text colour, then background; the alpha byte FF is dropped, so
        // 0xFF336699 becomes #336699 on the font tag and 0xFF102030 becomes #102030 on the body.
        String html = new HtmlBuilder().buildHtml("@", 0xFF336699, 0xFF102030);
        assertEquals("<!DOCTYPE html><html><body bgcolor=\"#102030\"><pre><font color=\"#336699\" face=\"monospace\">\n@"
                + "</font></pre></body></html>", html);
    }

    @Test
    public void saveWritesEachFormatAndToastsItsFailures() throws Exception {
        // The HTML save takes its colours from the saved preferences, so they are stored first;
        // the later check for #102030 and #336699 depends on it.
        parameters.saveToPreferences(app);
        File png = folder.newFile("a.png");
        // Without storage permission the PNG save fails with a toast; the same call succeeds once
        // the permission is granted.
        FileSaver.save(OutputFormat.PNG_IMAGE, png, app);
        assertEquals("Could not save image to local file :(", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileSaver.save(OutputFormat.PNG_IMAGE, png, app);
        assertEquals("Saved as " + png, ShadowToast.getTextOfLatestToast());
        assertTrue(png.length() > 0);

        File text = new File(folder.getRoot(), "a.txt");
        FileSaver.save(OutputFormat.PLAIN_TEXT, text, app);
        assertEquals("@ \n @\n", new String(Files.readAllBytes(text.toPath())));

        File html = new File(folder.getRoot(), "a.html");
        FileSaver.save(OutputFormat.HTML, html, app);
        assertTrue(new String(Files.readAllBytes(html.toPath())).contains("bgcolor=\"#102030\"><pre><font color=\"#336699\""));

        // The folder "missing" is never created, so the text and HTML writes fail and each reports
        // its own toast; NONE reports an unhandled-format toast.
        File nowhere = new File(folder.getRoot(), "missing/a.txt");
        FileSaver.save(OutputFormat.PLAIN_TEXT, nowhere, app);
        assertEquals("Could not save text to local file :(", ShadowToast.getTextOfLatestToast());
        FileSaver.save(OutputFormat.HTML, nowhere, app);
        assertEquals("Could not save html to local file :(", ShadowToast.getTextOfLatestToast());
        FileSaver.save(OutputFormat.NONE, nowhere, app);
        assertEquals("unhandled save format NONE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parametersSurviveAParcelAndThePreferencesAndDifferInAnyField() {
        Parcel parcel = Parcel.obtain();
        parameters.writeToParcel(parcel, 0);
        // The read must start at the beginning of what was written, so the position is rewound
        // before createFromParcel.
        parcel.setDataPosition(0);
        assertEquals(parameters, AsciifyParameters.CREATOR.createFromParcel(parcel));

        // With nothing saved, reading the preferences gives the same values as the no-argument
        // constructor.
        assertEquals(new AsciifyParameters(), AsciifyParameters.fromPreferences(app));
        parameters.saveToPreferences(app);
        assertEquals(parameters, AsciifyParameters.fromPreferences(app));
        // Changing only the palette, or only the colour-mode background, must make the objects
        // unequal.
        assertNotEquals(parameters, new AsciifyParameters(parameters).setAsciiPalette("XZ"));
        assertNotEquals(parameters, new AsciifyParameters(12, 100, true, false, 0xFF102030, 0xFF336699,
                "Multi Color", "XY", Color.BLUE));
    }

    @Test
    public void anInterruptedPermissionRequestIsNotAGrant() {
        // An empty result array, as from an interrupted request, is not a grant; with nothing
        // granted the storage check is false.
        assertFalse(PermissionHelper.isGranted(new int[0]));
        assertFalse(PermissionHelper.hasStoragePermission(app));
    }
}
