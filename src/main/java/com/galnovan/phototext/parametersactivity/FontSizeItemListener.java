/*
 * Recomputes the activity's calculated image size whenever a font size item is picked; the
 * position is ignored, so the activity reads the selection itself.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;
import android.widget.AdapterView;

class FontSizeItemListener implements AdapterView.OnItemSelectedListener {

    final ParametersActivity activity;

    FontSizeItemListener(ParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateCalculatedImageSize();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
