/*
 * Lets the user edit AsciifyParameters and hands the edited copy back to the caller. onCreate
 * reads the starting parameters from the EXTRA_PARAMETERS extra, or uses defaults, and fills the
 * views from them. The chosen algorithm decides which views are visible and, on OK, which are
 * read: single-colour mode uses the contrast, negative and text-colour controls, the multi-colour
 * modes use the palette preview and their own background colour. confirm returns RESULT_OK with
 * the rebuilt parameters only when they differ from the original.
 */
package com.galnovan.phototext.parametersactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.MainActivity;
import com.galnovan.phototext.R;
import com.galnovan.phototext.asciiactivity.Threshold;
import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.imaging.charset.ColourAlgorithms;

public class ParametersActivity extends AppCompatActivity {
	/**
	 * onActivityResult accepts a palette result only for this request code.
	 */
	static int REQUEST_PALETTE = 1234;
	public static String EXTRA_PARAMETERS = "OldParameters";
	
	/**
	 * The unchanged starting values: the baseline for confirm's equality test and the source for
	 * settings the current mode does not show.
	 */
	AsciifyParameters originalParameters;
	AsciifyParameters newParameters;
	/**
	 * The mode last applied by onCreate or updateForAlgorithm; readViewsIntoParameters decides
	 * from it which views to read.
	 */
	ColourAlgorithm algorithm;

	private void setViewVisible(int viewid, boolean visible) {
		View view = findViewById(viewid);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	void updateForAlgorithm(ColourAlgorithm algorithm) {
		this.algorithm = algorithm;
		// The multi-colour modes hide the contrast, negative and text-colour controls, show the
		// palette group and put the colour-mode background into the shared background view. Any
		// other algorithm only updates this.algorithm.
		if  (algorithm == ColourAlgorithm.MULTI_COLOUR_FAKE || algorithm == ColourAlgorithm.MULTI_COLOUR_MESSAGE) {
			setViewVisible(R.id.contrastSwitch, false);
			setViewVisible(R.id.negativeSwitch, false);
			setViewVisible(R.id.colourViewText, false);
			setViewVisible(R.id.asciiPaletteGroup, true);
			((ColourView) findViewById(R.id.colourViewBackground)).setColour(newParameters.getBackgroundColourInColourMode());
		} else if (algorithm == ColourAlgorithm.SINGLE_COLOUR) {
			// Single-colour mode reverses that visibility and shows backgroundColour; in both
			// branches the background view is refilled from newParameters, which picking a colour
			// in the view does not update.
			setViewVisible(R.id.contrastSwitch, true);
			setViewVisible(R.id.negativeSwitch, true);
			setViewVisible(R.id.colourViewText, true);
			setViewVisible(R.id.asciiPaletteGroup, false);
			((ColourView) findViewById(R.id.colourViewBackground)).setColour(newParameters.getBackgroundColour());
		}
	}
	
	private void loadParameters() {
		Bundle extras = getIntent().getExtras();
		// When extras exist they must contain EXTRA_PARAMETERS, since the value is cast and used
		// without a null check.
		if (extras != null) originalParameters = (AsciifyParameters)extras.get(EXTRA_PARAMETERS);
		else originalParameters = new AsciifyParameters();
		// A copy, so edits never touch originalParameters before confirm compares the two.
		newParameters = new AsciifyParameters(originalParameters);
	}
	
	private void setupViews() {
		setupContrastSwitch();
		// The font-size spinner gets its adapter before updateCalculatedImageSize, which unboxes
		// the selected item and would fail on an empty spinner.
		setupFontSizeSpinner();
		setupWidthEditText();
		updateCalculatedImageSize();
		
		Button cancelButton = (Button) findViewById(R.id.parametersActivityCancelButton);
		cancelButton.setOnClickListener(new ParametersCancelClickListener(this));
		Button okButton = (Button) findViewById(R.id.parametersActivityOkButton);
		okButton.setOnClickListener(new ParametersOkClickListener(this));

		// After the algorithm spinner is set, the switches and colour views are filled from
		// originalParameters; the background view starts with the single-colour background.
		setupAlgorithmSpinner();		
				
		((Switch) findViewById(R.id.contrastSwitch)).setChecked(originalParameters.isHistogramEqualization());
        ((Switch) findViewById(R.id.negativeSwitch)).setChecked(originalParameters.isDoNegativeRendering());
        ((ColourView) findViewById(R.id.colourViewBackground)).setColour(originalParameters.getBackgroundColour());
        ((ColourView) findViewById(R.id.colourViewBackground)).setText("Background color");
        ((ColourView) findViewById(R.id.colourViewText)).setColour(originalParameters.getTextColour());
        ((ColourView) findViewById(R.id.colourViewText)).setText("Text color");

        TextView view = (TextView) findViewById(R.id.asciiPalettePreView);
        view.setSingleLine(true);
        // This text is what readViewsIntoParameters takes as the palette in multi-colour modes,
        // and onActivityResult replaces it with a newly chosen palette.
        view.setText(originalParameters.getAsciiPalette());
		// make the palette preview truncate with an ellipsis at the end
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setOnClickListener(new PaletteLaunchClickListener(this));
	}

	final void cancel() {
		setResult(RESULT_CANCELED);
        finish();
	}
	
	final void confirm() {
		readViewsIntoParameters();
		// Pressing OK without changing anything is reported to the caller as a cancel, with no
		// result intent.
		if (newParameters.equals(originalParameters)) cancel();
		else {
			Intent intent = new Intent();
	    	intent.putExtra(EXTRA_PARAMETERS, newParameters);
	    	setResult(RESULT_OK, intent);
	    	finish();
		}
	}

	final void readViewsIntoParameters() {
		int fontSize = (Integer) ((Spinner) findViewById(R.id.fontSizeSpinner)).getSelectedItem();
		// Width is clamped to 1..1024.
		int width = Math.min(Math.max(typedWidth(), 1), 1024);
		boolean histogramEqualization = ((Switch) findViewById(R.id.contrastSwitch)).isChecked();
        boolean doNegativeRendering = ((Switch) findViewById(R.id.negativeSwitch)).isChecked();
        int textColour = ((ColourView) findViewById(R.id.colourViewText)).getColour();
        // The spinner label is stored as the algorithm, while this.algorithm, set earlier, chooses
        // which views are read below.
        String algorithm = (String) ((Spinner) findViewById(R.id.asciifyModeSpinner)).getSelectedItem();

		// Starting from the original values carries settings hidden in the current mode over
		// unchanged; any other algorithm keeps all three.
		int backgroundColour = originalParameters.getBackgroundColour();
		int backgroundColourInColourMode = originalParameters.getBackgroundColourInColourMode();
		String palette = originalParameters.getAsciiPalette();
		
		// the following logic is for avoiding e.g. getting the background colour from an invisible parameter view
		if (this.algorithm == ColourAlgorithm.SINGLE_COLOUR) {
			// In single-colour mode the palette and colour-mode background keep their original
			// values.
			backgroundColour = ((ColourView)findViewById(R.id.colourViewBackground)).getColour();
		} else if (this.algorithm == ColourAlgorithm.MULTI_COLOUR_FAKE || this.algorithm == ColourAlgorithm.MULTI_COLOUR_MESSAGE) {
			palette = ((TextView)findViewById(R.id.asciiPalettePreView)).getText().toString();
			backgroundColourInColourMode = ((ColourView)findViewById(R.id.colourViewBackground)).getColour();
		} else {
			AppGlobals.showToast("unhandled algorihm type " + this.algorithm.name());
		}
    
        // Replaces newParameters with a fresh object, so the palette stored there by
        // onActivityResult gives way to the preview text read above.
        newParameters = new AsciifyParameters(fontSize,
        									  width,
        		  						      histogramEqualization,
        		  						      doNegativeRendering,
        		  						      backgroundColour,
        		  						      textColour,
        		  						      algorithm,
        		  						      palette,
        		  						      backgroundColourInColourMode);
	}
	
	private void setupContrastSwitch() {
		((Switch) findViewById(R.id.contrastSwitch)).setChecked(originalParameters.isHistogramEqualization());
	}
	
	private void setupFontSizeSpinner() {
		Spinner dropdown = (Spinner) findViewById(R.id.fontSizeSpinner);
		int[] intarr = getResources().getIntArray(R.array.FONT_SIZES);
		Integer[] fontArr = new Integer[intarr.length];
		int initialElement = -1;
		for (int i=0; i<intarr.length; i++) {
			// The last entry equal to the original font size wins; no match throws, so every font
			// size the activity can receive, including the default 8, must appear in FONT_SIZES.
			if (intarr[i] == originalParameters.getFontSize()) initialElement = i;
			fontArr[i] = intarr[i];
		}
		if (initialElement < 0) {
			throw new RuntimeException("could not find index to fontsize " + originalParameters.getFontSize());
		}
		ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, fontArr);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		dropdown.setAdapter(adapter);
		dropdown.setSelection(initialElement);
		dropdown.setOnItemSelectedListener(new FontSizeItemListener(this));
	}
	
	private void setupAlgorithmSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.asciifyModeSpinner);
		String[] labels = ColourAlgorithms.labels();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
    	// Uses the enum ordinal as the spinner position, so ColourAlgorithms.labels() must list
    	// the labels in ColourAlgorithm declaration order.
    	int algorithmIndex = originalParameters.getAlgorithm().ordinal();
    	spinner.setSelection(algorithmIndex);
		spinner.setOnItemSelectedListener(new AsciifyModeSpinnerListener(this));
	}
	
	private void setupWidthEditText() {
		EditText widthEdit = (EditText) findViewById(R.id.asciiWidthEditText);
		widthEdit.setText(Integer.toString(newParameters.getWidth()));
		Threshold widthThreshold = new Threshold();
        widthEdit.setOnKeyListener(new ImeDimensionKeyListener(this, widthThreshold, widthEdit));
	}

	/**
	 * The typed width, or the original width when the text is empty or non-numeric.
	 */
	private int typedWidth() {
		try {
			return Integer.parseInt(((EditText) findViewById(R.id.asciiWidthEditText)).getText().toString());
		} catch (NumberFormatException e) {
			return originalParameters.getWidth();
		}
	}

	/**
	 * Font size times width, e.g. 8 by 256 gives 2048 pixels. Width is not clamped here.
	 */
	final int updateCalculatedImageSize() {
		int fontSizeInt = (Integer)((Spinner)findViewById(R.id.fontSizeSpinner)).getSelectedItem();
		int width = typedWidth();
		int calculatedImageSize = fontSizeInt * width;
		String label = String.format("Resulting image width = %d pixels", calculatedImageSize);
		TextView calculatedSizeLabel=(TextView) findViewById(R.id.calculatedImageSizeLabel);
		calculatedSizeLabel.setText(label);
		return calculatedImageSize;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (resultCode == RESULT_OK && requestCode == REQUEST_PALETTE) {
	        // The palette activity must return an intent carrying the palette under this key, the
	        // same key used in preferences.
	        String palette = data.getStringExtra("AsciiPaletteColourMode");
	        TextView preview = (TextView) findViewById(R.id.asciiPalettePreView);
	        preview.setText(palette);
	        // Also kept in newParameters, though confirm rebuilds the parameters and reads the
	        // palette from the preview instead.
	        newParameters.setAsciiPalette(palette);
	    }
	}
	
	@Override
	public void onBackPressed() {
		// With no converted bitmap to go back to, back opens MainActivity instead; this activity
		// is not finished here.
		if (AppGlobals.resultImage == null || AppGlobals.resultImage.bitmap == null) {
			Intent toMain = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(toMain);
		} else super.onBackPressed();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_parametersactivity);
        
        loadParameters();
        // Set before the views are built so readViewsIntoParameters has a mode even if
        // updateForAlgorithm is never called.
        algorithm = originalParameters.getAlgorithm();
    	setupViews();   
    }
}
