/*
 * Opens the colour picker of the ColourView it was built with whenever the clicked view is tapped.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;

class ColourViewClickListener implements View.OnClickListener {

    final ColourView colourView;

    ColourViewClickListener(ColourView colourView) {
        this.colourView = colourView;
    }

    @Override
    public void onClick(View view) {
        colourView.showColourPicker();
    }
}
