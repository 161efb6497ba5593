/*
 * Reacts to a choice in the algorithm spinner by turning the selected label into a ColourAlgorithm
 * and handing it to the activity to update its views.
 */
package com.galnovan.phototext.parametersactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galnovan.phototext.R;
import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.imaging.charset.ColourAlgorithms;

// Handle algorithm selection
class AsciifyModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ParametersActivity activity;

    AsciifyModeSpinnerListener(ParametersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The label is read from the spinner found by id, not from parent or position, so the cast
        // assumes it holds String items.
        ColourAlgorithm chosenAlgorithm = ColourAlgorithms.fromLabel(
                (String)((Spinner) activity.findViewById(R.id.asciifyModeSpinner)).getSelectedItem());
        activity.updateForAlgorithm(chosenAlgorithm);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
