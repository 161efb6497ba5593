/*
 * Carries the settings for turning a photo into text: font size, width, contrast and negative
 * switches, single-colour and colour-mode backgrounds, text colour, algorithm label and character
 * palette. Instances start from built-in defaults, can be copied, loaded from and saved to the
 * app's SharedPreferences, and passed between activities as a Parcelable. fromPreferences,
 * saveToPreferences, the Parcel methods, the copy constructor and equals each list the same nine
 * fields, so a new field has to be added to all of them.
 */
package com.galnovan.phototext.parametersactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.imaging.charset.ColourAlgorithms;

public class AsciifyParameters implements Parcelable {
	private int fontSize = 8;
	private int width = 256;
	private boolean histogramEqualization = false;
    private boolean doNegativeRendering = false;
	private int backgroundColour = Color.WHITE;
	private int textColour = Color.BLACK;
	/**
	 * The algorithm is stored as its display label, not the enum, and getAlgorithm resolves it
	 * through ColourAlgorithms.fromLabel.
	 */
	private String asciifyAlgorithm = DEFAULT_ALGORITHM;
	private String asciiPalette = "ABCDEFGHIJKLMNOPQRSTUVXYZ";
	/**
	 * Static, so class initialisation has already set it when the instance field above reads it,
	 * even though it is declared later.
	 */
	public static final String DEFAULT_ALGORITHM = ColourAlgorithm.SINGLE_COLOUR.getLabel();
	/**
	 * ParametersActivity reads and writes this background for the multi-colour algorithms and
	 * backgroundColour for the single-colour one, so each mode keeps its own choice.
	 */
	private int backgroundColourInColourMode = Color.BLACK;
	
	public AsciifyParameters() {}
	
	public AsciifyParameters(int fontSize,
			 				 int width,
			 				 boolean histogramEqualization,
                             boolean doNegativeRendering,
			 				 int backgroundColour,
			 				 int textColour,
			 				 String asciifyAlgorithm,
							 String palette,
			 				 int backgroundColourInColourMode) {
		this.fontSize = fontSize;
		this.width = width;
		this.histogramEqualization = histogramEqualization;
        this.doNegativeRendering = doNegativeRendering;
		this.backgroundColour = backgroundColour;
		this.textColour = textColour;
		this.asciifyAlgorithm = asciifyAlgorithm;
		this.asciiPalette = palette;
		this.backgroundColourInColourMode = backgroundColourInColourMode;
	}
	
	public AsciifyParameters(AsciifyParameters parameters) {
		// Copies field by field, sharing the immutable String values.
		this(parameters.fontSize,
			 parameters.width,
			 parameters.histogramEqualization,
             parameters.doNegativeRendering,
			 parameters.backgroundColour,
			 parameters.textColour,
			 parameters.asciifyAlgorithm,
			 parameters.asciiPalette,
			 parameters.backgroundColourInColourMode);
	}

	public static AsciifyParameters fromPreferences(Context context) {
		// Uses the preferences file named after the package, so this method and saveToPreferences
		// must agree on that name and on every key string; each default matches the field default
		// above.
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		
		return new AsciifyParameters(sharedPref.getInt("FontSize", 8),
				  					 sharedPref.getInt("Width", 256),
				  					 sharedPref.getBoolean("HistogramEqualization", false),
									 sharedPref.getBoolean("DoNegativeRendering", false),
				  					 sharedPref.getInt("BackgroundColour", Color.WHITE),
				  					 sharedPref.getInt("TextColour", Color.BLACK),
				  					 sharedPref.getString("AsciifyAlgorithm", DEFAULT_ALGORITHM),
									 sharedPref.getString("AsciiPaletteColourMode", "ABCDEFGHIJKLMNOPQRSTUVXYZ"),
				  					 sharedPref.getInt("BackgroundColourInColourMode", Color.BLACK));
	}
	
	/*
	 * getters / setters
	 */
    public int getFontSize() {
		return fontSize;
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	public AsciifyParameters setAsciiPalette(String palette) {
		asciiPalette = palette;
		return this;
	}

	public int getWidth() {
		return width;
	}
	
	public void saveToPreferences(Context context) {
		context.getResources();
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

		// Each value goes through its own editor and apply(), which updates the in-memory
		// preferences at once and writes to disk asynchronously; the keys must match those read by
		// fromPreferences.
		sharedPref
				.edit()
				.putInt("FontSize", fontSize)
				.apply();
		sharedPref
				.edit()
				.putInt("Width", width)
				.apply();
		sharedPref
				.edit()
				.putBoolean("HistogramEqualization", histogramEqualization)
				.apply();
		sharedPref
				.edit()
				.putBoolean("DoNegativeRendering", doNegativeRendering)
				.apply();
		sharedPref
				.edit()
				.putInt("BackgroundColour", backgroundColour)
				.apply();
		sharedPref
				.edit()
				.putInt("TextColour", textColour)
				.apply();
		sharedPref
				.edit()
				.putString("AsciifyAlgorithm", asciifyAlgorithm)
				.apply();
		// Stored under the same key that ParametersActivity expects in the palette activity's
		// result intent.
		sharedPref
				.edit()
				.putString("AsciiPaletteColourMode", asciiPalette)
				.apply();
		sharedPref
				.edit()
				.putInt("BackgroundColourInColourMode", backgroundColourInColourMode)
				.apply();
	}

    public boolean isHistogramEqualization() {
        return histogramEqualization;
    }

    public boolean isDoNegativeRendering() {
        return doNegativeRendering;
    }
    
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    
    public int getBackgroundColour() {
        return backgroundColour;
    }

	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		// Compares all nine fields, the two Strings by content; ParametersActivity.confirm relies
		// on this to detect that nothing changed.
		if (obj != null && obj instanceof AsciifyParameters) {
			AsciifyParameters o = (AsciifyParameters) obj;
			isEqual = (   fontSize == o.fontSize
					   && width == o.width
					   && histogramEqualization == o.histogramEqualization
                       && doNegativeRendering == o.doNegativeRendering
					   && backgroundColour == o.backgroundColour
					   && textColour == o.textColour
					   && asciifyAlgorithm.equals(o.asciifyAlgorithm)
					   && asciiPalette.equals(o.asciiPalette)
					   && backgroundColourInColourMode == o.backgroundColourInColourMode
					  );
		}
		return isEqual;
	}
	
	public int getBackgroundColourInColourMode() {
		return backgroundColourInColourMode;
	}
    
    public int getTextColour() {
        return textColour;
    }
    
    public static final Parcelable.Creator<AsciifyParameters> CREATOR = new ParametersCreator();
    public static class ParametersCreator implements Parcelable.Creator<AsciifyParameters> {
        ParametersCreator() {}
        
        @Override
        public AsciifyParameters createFromParcel(Parcel source) {
            // Starts from the defaults and overwrites every field, reading in exactly the order
            // writeToParcel writes; any change in order would shift every later value.
            AsciifyParameters parameters = new AsciifyParameters();
            
            parameters.fontSize = source.readInt();
            parameters.width = source.readInt();
            // Booleans travel as bytes, and only the value 1 reads back as true.
            parameters.histogramEqualization = source.readByte() == 1;
            parameters.doNegativeRendering = source.readByte() == 1;
            parameters.backgroundColour = source.readInt();
            parameters.textColour = source.readInt();
            parameters.asciifyAlgorithm = source.readString();                        
            parameters.asciiPalette = source.readString();                        
            parameters.backgroundColourInColourMode = source.readInt();                        
            return parameters;
        }

        @Override
        public AsciifyParameters[] newArray(int size) {
            return new AsciifyParameters[size];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fontSize);
        dest.writeInt(width);
        dest.writeByte((byte) (histogramEqualization ? 1 : 0));
        dest.writeByte((byte) (doNegativeRendering ? 1 : 0));
        dest.writeInt(backgroundColour);
        dest.writeInt(textColour);
        dest.writeString(asciifyAlgorithm);
        dest.writeString(asciiPalette);
        dest.writeInt(backgroundColourInColourMode);
    }
	
	public ColourAlgorithm getAlgorithm() {
		return ColourAlgorithms.fromLabel(asciifyAlgorithm);
	}
	
	public String getAsciiPalette() {
		return asciiPalette;
	}
}
