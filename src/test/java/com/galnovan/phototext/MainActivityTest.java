package com.galnovan.phototext;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsInstructions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView instructions = activity.findViewById(R.id.instructionsTextView);
        assertEquals(View.VISIBLE, instructions.getVisibility());
        assertEquals(true, instructions.getText().toString().contains("ASCII"));
    }
}
