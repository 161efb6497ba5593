package com.galnovan.phototext.parametersactivity.paletteactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.R;
import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;
import com.galnovan.phototext.parametersactivity.ParametersActivity;

/**
 * Implements a live palette editor Activity.
 * <p/>
 * Users modifies a text string, and a multi-coloured image
 * is regenerated from the new text at each character change.
 * An actual generated image can be tested and fixed before being
 * saved/used.
 */
public class PaletteActivity extends AppCompatActivity {

    AsciifyParameters parameters;
    PaletteRenderer renderer;
    Bitmap bitmap;


    /**
     * Takes the AsciifyParameters passed under EXTRA_PARAMETERS; with no extras it falls back to
     * defaults.
     */
    private void loadParameters() {
        Bundle incomingParameters = getIntent().getExtras();
        if (incomingParameters != null) {
            this.parameters = (AsciifyParameters)
                    incomingParameters.get(ParametersActivity.EXTRA_PARAMETERS);
        } else {
            // This should really never happen but just in case...
            this.parameters = new AsciifyParameters();
        }
    }


    private void setupViews() {
        findViewById(R.id.cancelButton)
                .setOnClickListener(new PaletteCancelClickListener(this));
        findViewById(R.id.okButton)
                .setOnClickListener(new PaletteOkClickListener(this));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // for now set height as 40% of screen height
        bitmap = Bitmap.createBitmap(metrics.widthPixels, Math.round(0.4f * metrics.heightPixels),
                Bitmap.Config.ARGB_8888);
        ((ImageView) findViewById(R.id.paletteImageView)).setImageBitmap(bitmap);

        renderer = new PaletteRenderer(bitmap);

        // Character order and background must be set before setText below, which triggers the
        // first render through the watcher.
        renderer
                .setRandomOrder(parameters.getAlgorithm() == ColourAlgorithm.MULTI_COLOUR_FAKE)
                .setBackgroundColour(parameters.getBackgroundColourInColourMode());

        EditText paletteEditText = (EditText) findViewById(R.id.paletteEditText);
        // The watcher is attached before setText so the initial palette is rendered at once and
        // the OK button state is set from it.
        paletteEditText.addTextChangedListener(new PaletteTextWatcher(this, paletteEditText));
        paletteEditText.setText(parameters.getAsciiPalette());
    }




    final void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Stays open while the renderer reports an invalid palette; otherwise returns the last
     * rendered text under "AsciiPaletteColourMode" with RESULT_OK.
     */
    final void onOk() {
        if (!renderer.isValid()) {
            AppGlobals.showToast("invalid palette");
            return;
        } else {
            // string is valid, so return it to calling activity
            Intent outgoingParameters = new Intent();
            outgoingParameters.putExtra(
                    "AsciiPaletteColourMode", renderer.getText());
            setResult(RESULT_OK, outgoingParameters);
            finish();
        }
    }


    /**
     * Back goes through onCancel, exactly like the cancel button.
     */
    @Override
    public void onBackPressed() {
        onCancel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content view comes first so setupViews can find its views, and parameters are loaded
        // before setupViews because the renderer reads them.
        setContentView(R.layout.layout_palette_activity);
        AppGlobals.setContext(this);
        loadParameters();
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppGlobals.pause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        AppGlobals.resume();
    }

}
