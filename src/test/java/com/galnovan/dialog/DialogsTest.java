/*
 * Drives the dialog factories under Robolectric on a live activity and checks what each dialog
 * shows, which actions its buttons run and when it closes. Every button action appends its name to
 * one list, so a single assertion on that list at the end of a test checks both that each action
 * ran and the order in which they ran. The save-dialog test depends on the file name watcher
 * rechecking the warning on each setText. The size test reads back the window attributes that
 * setSize writes.
 */
package com.galnovan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovan.dialogs.R;
import com.galnovan.phototext.Pictures;
import com.galnovan.phototext.aboutactivity.AboutActivity;
import com.galnovan.phototext.ui.DialogFactory;
import com.galnovan.progress.ProgressReporter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * AboutActivity to host its dialogs.
     */
    private final Activity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
    /**
     * Starts empty for every test, for the same reason.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * The Runnable records name only when a dialog button actually runs it.
     */
    private Runnable action(String name) {
        return () -> ran.add(name);
    }

    /**
     * The view must be a TextView; any other view type throws ClassCastException here.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void infoAndBinaryDecisionButtonsRunTheirActionsAndClose() {
        // The info dialog's action must run first, so the final list reads info, yes, no.
        Dialog info = InfoDialogFactory.create(caller).setMessage("Done").setPositiveButton("Fine", action("info")).build();
        info.show();
        assertEquals("Done", text(info, R.id.mainText));
        info.findViewById(R.id.positiveButton).performClick();

        // A new decision dialog is built for each button: the positive click must record yes, the
        // negative click no, and each click must close its dialog.
        for (int button : new int[] {R.id.positiveButton, R.id.negativeButton}) {
            Dialog decision = BinaryDecisionDialogFactory.create(caller).setMessage("Sure?")
                    .setPositiveButton("Yes", action("yes")).setNegativeButton("No", action("no")).build();
            decision.show();
            assertEquals("Sure?", text(decision, R.id.textView));
            decision.findViewById(button).performClick();
            assertFalse(decision.isShowing());
        }
        // The info dialog was closed by its own positive click, before the loop ran.
        assertFalse(info.isShowing());
        assertEquals(List.of("info", "yes", "no"), ran);
    }

    @Test
    public void appTwoButtonDialogRunsItsActionsAndCloses() {
        // These are the app's R ids rather than the dialogs library's, because DialogFactory
        // inflates the app's layout.
        for (int button : new int[] {com.galnovan.phototext.R.id.positiveButton, com.galnovan.phototext.R.id.negativeButton}) {
            Dialog decision = DialogFactory.create(caller).setMessage("Keep?")
                    .setPositiveButton("Keep", action("keep")).setNegativeButton("Drop", action("drop")).build();
            decision.show();
            decision.findViewById(button).performClick();
            assertFalse(decision.isShowing());
        }
        assertEquals(List.of("keep", "drop"), ran);
    }

    @Test
    public void waitDialogShowsProgressUntilDoneAndItsButtonOnlyRunsItsAction() {
        // One-element arrays let the anonymous ProgressReporter read values the test changes
        // later, since captured locals must be effectively final.
        String[] message = {"Working"};
        boolean[] done = {false};
        ProgressReporter progress = new ProgressReporter() {
            public boolean isDone() { return done[0]; }
            public String getMessage() { return message[0]; }
        };
        Dialog wait = SpinningWaitDialogFactory.create(caller, progress).setNegativeButton("Stop", action("stop")).build();
        wait.show();
        // Idling the main looper lets the dialog's first progress poll run.
        Pictures.idle(0);
        assertEquals("Working", text(wait, R.id.currentDescription));
        message[0] = "";
        Pictures.idle(100);
        // An empty message makes the description INVISIBLE, keeping its space, rather than GONE.
        assertEquals(View.INVISIBLE, wait.findViewById(R.id.currentDescription).getVisibility());
        wait.findViewById(R.id.negativeButton).performClick();
        // The negative button runs its action but leaves the dialog open; only isDone returning
        // true closes it, on the next poll.
        assertTrue(wait.isShowing());
        assertEquals(List.of("stop"), ran);
        done[0] = true;
        Pictures.idle(100);
        assertFalse(wait.isShowing());

        // done[0] is already true, so the first poll closes this dialog without any click.
        Dialog alreadyDone = SpinningWaitDialogFactory.create(caller, progress).build();
        alreadyDone.show();
        Pictures.idle(0);
        assertFalse(alreadyDone.isShowing());
    }

    @Test
    public void saveDialogGivesTheTypedFileAndWarnsWhenItExists() throws Exception {
        // The folder starts empty, so the name first gives no warning.
        SaveNamedFileDialog save = SaveFileDialogFactory.create(caller).setDirectory(folder.getRoot().getPath())
                .setFileName("first").setExtension(".txt").setPositiveButton("Save", action("save"));
        Dialog dialog = save.build();
        dialog.show();
        View warning = dialog.findViewById(R.id.warningTextView);
        EditText name = dialog.findViewById(R.id.fileNameTextEdit);
        assertEquals(View.GONE, warning.getVisibility());
        // The file has to exist before setText, because the warning is only rechecked when the
        // text changes.
        folder.newFile("taken.txt");
        name.setText("taken");
        assertEquals(View.VISIBLE, warning.getVisibility());
        name.setText("notes");
        assertEquals(View.GONE, warning.getVisibility());
        dialog.findViewById(R.id.positiveButton).performClick();
        // getFile joins the directory, the typed name and the extension, giving folder/notes.txt.
        assertEquals(new File(folder.getRoot(), "notes.txt"), save.getFile());
        assertEquals(List.of("save"), ran);
        assertFalse(dialog.isShowing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void saveDialogRefusesADirectoryItCannotWrite() {
        // setDirectory throws as soon as it is called, before build, for a directory that does not
        // exist.
        SaveFileDialogFactory.create(caller).setDirectory(new File(folder.getRoot(), "missing").getPath());
    }

    @Test
    public void setSizeTakesEachFractionOfTheScreenOnce() {
        DisplayMetrics metrics = caller.getResources().getDisplayMetrics();
        // Fractions apply to the display's pixel size: on a display 720 pixels wide, 0.5 gives a
        // width of 360.
        ResizableDialog dialog = InfoDialogFactory.create(caller).setSize(0.5f, 0.25f).build();
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        assertEquals(Math.round(metrics.widthPixels * 0.5f), size.width);
        assertEquals(Math.round(metrics.heightPixels * 0.25f), size.height);

        // Calling again with 0.5 still gives half the display width, not half of the earlier half,
        // so each call measures from the display metrics.
        dialog.setSize(0.5f, 0f);
        assertEquals(Math.round(metrics.widthPixels * 0.5f), dialog.getWindow().getAttributes().width);
        // A zero fraction falls back to MATCH_PARENT for the width and WRAP_CONTENT for the
        // height.
        dialog.setSize(0f, 0f);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().height);
    }
}
