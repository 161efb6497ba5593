/*
 * Lets the user edit one colour with three seek bars and a live preview. The constructor splits
 * the starting colour into the red, green and blue fields, and initViews loads the layout, wires
 * the buttons and places the seek bars at those values. From then on every seek change, through
 * ColourPickerSeekListener, calls updateColour to copy the bars back into the fields and repaint
 * the preview box and labels. OK refreshes the fields once more, hands the dialog to the
 * ColourView and closes; cancel only closes.
 */
package com.galnovan.phototext.parametersactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnovan.phototext.R;

/**
 * This Dialog lets the user change a colour using RGB controls
 */
public class ColourPickerDialog extends Dialog {

    private ColourView colourView;
    SeekBar.OnSeekBarChangeListener seekBarListener;
    /** current colour value */
    private int red;
    private int green;
    private int blue;
    // TODO Alpha

    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;


    public ColourPickerDialog(Context context, int initialValue, ColourView colourView) {
        super(context);
        red = Color.red(initialValue);
        green = Color.green(initialValue);
        blue = Color.blue(initialValue);


        this.colourView = colourView;
        initViews();
    }


    private void initViews() {
        setContentView(R.layout.layout_colourpickerdialog);
        seekBarListener = new ColourPickerSeekListener(this);

        findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.okButton).setOnClickListener(new OkClickListener(this));

        redSeekBar = (SeekBar)findViewById(R.id.seekBarRed);
        greenSeekBar =  (SeekBar)findViewById(R.id.seekBarGreen);
        blueSeekBar =  (SeekBar)findViewById(R.id.seekBarBlue);

        // Each value is 0 to 255, as split out by Color.red, green and blue in the constructor.
        redSeekBar.setProgress(red);
        greenSeekBar.setProgress(green);
        blueSeekBar.setProgress(blue);

        // The preview is painted once here, because the listeners below are not yet attached.
        updateColour();

        // Listeners are attached only after the initial positions are set, so setup does not route
        // through them.
        redSeekBar.setOnSeekBarChangeListener(seekBarListener);
        greenSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blueSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }


    final void onCancel() {
        cancel();
    }

    final void onOk() {
        // Re-reads the bars so the fields match what is on screen before the dialog is handed to
        // the ColourView.
        updateColour();
        colourView.setColorByPicker(this);
        cancel();
    }


    /**
     * Seek bar positions are the source of truth; the fields only mirror them after this runs.
     */
    final void updateColour() {
        red = redSeekBar.getProgress();
        green = greenSeekBar.getProgress();
        blue = blueSeekBar.getProgress();

        View colourBox = findViewById(R.id.colourBox);
        colourBox.setBackgroundColor(Color.rgb(red, green, blue));
        updateLabels();
    }

    private void updateLabels() {
        ((TextView)findViewById(R.id.redLabal)).setText(String.format("Red %d", red));
        ((TextView)findViewById(R.id.GreenLabel)).setText(String.format("Green %d",green));
        ((TextView)findViewById(R.id.BlueLabel)).setText(String.format("Blue %d",blue));
    }

    /** Returns the currently selected colour. */
    public int getColour() {
        // Packs the stored channels into an opaque colour int; e.g. 255, 128, 0 gives 0xFFFF8000.
        return Color.rgb(red, green, blue);
    }

}
