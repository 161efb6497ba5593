package com.galnovan.phototext.parametersactivity;

import android.widget.SeekBar;

/**
 * Colour picker seek bar listener.
 *
 * Stub implementation only taking action on every seek bar change
 */
class ColourPickerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ColourPickerDialog dialog;

    ColourPickerSeekListener(ColourPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Every progress change, from a drag or from setProgress, refreshes the dialog's colour; touch
     * start and stop need no action.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.updateColour();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
