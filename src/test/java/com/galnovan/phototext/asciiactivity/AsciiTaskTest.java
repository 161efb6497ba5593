/*
 * Checks how TextAsciiTask turns its end state into an AsciiStatus when it delivers a result, and
 * that a failed AsciiResult refuses to give out a picture or text. The task's error, outOfMemory,
 * aborted, asciiText and asciiBitmap fields are set directly, and a listener lambda stores
 * whatever is delivered in the result field.
 */
package com.galnovan.phototext.asciiactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.galnovan.phototext.parametersactivity.AsciifyParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsciiTaskTest {

    private AsciiResult result;

    private TextAsciiTask task(Throwable error, boolean outOfMemory, boolean aborted, boolean withBitmap) {
        // The listener keeps the delivered AsciiResult so delivered() can read its status.
        TextAsciiTask task = new TextAsciiTask(RuntimeEnvironment.getApplication(), r -> result = r, new AsciifyParameters());
        task.error = error;
        task.outOfMemory = outOfMemory;
        task.aborted = aborted;
        task.asciiText = "@ ";
        task.asciiBitmap = withBitmap ? Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888) : null;
        return task;
    }

    private AsciiStatus delivered(TextAsciiTask task) {
        // The argument is null; the status comes only from the fields set in task().
        task.deliverResult(null);
        return result.getStatus();
    }

    @Test
    public void resultIsClassifiedMemoryFirstThenAbortThenOther() {
        // The order of checks is proved case by case: an OutOfMemoryError or the outOfMemory flag
        // wins even when aborted, abort wins over any other error, and a missing bitmap with no
        // error is still FAIL_OTHER.
        assertEquals(AsciiStatus.SUCCESS, delivered(task(null, false, false, true)));
        assertEquals("@ ", result.getText());
        assertEquals(AsciiStatus.FAIL_OUT_OF_MEMORY, delivered(task(new OutOfMemoryError(), false, true, true)));
        assertEquals(AsciiStatus.FAIL_OUT_OF_MEMORY, delivered(task(null, true, false, false)));
        assertEquals(AsciiStatus.FAIL_USER_ABORTED, delivered(task(null, false, true, true)));
        assertEquals(AsciiStatus.FAIL_OTHER, delivered(task(new RuntimeException(), false, false, true)));
        assertEquals(AsciiStatus.FAIL_OTHER, delivered(task(null, false, false, false)));
    }

    @Test
    public void aFailureCarriesNoPictureOrTextAndCannotBeSuccess() {
        // Reading the bitmap or text of a failure, or making a failure with SUCCESS, must throw
        // NullPointerException or IllegalArgumentException.
        AsciiResult failure = AsciiResult.failure(AsciiStatus.FAIL_OTHER);
        for (Runnable refused : new Runnable[] {failure::getBitmap, failure::getText,
                () -> AsciiResult.failure(AsciiStatus.SUCCESS)}) {
            try {
                refused.run();
                fail();
            } catch (NullPointerException | IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
