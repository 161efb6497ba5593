/*
 * Renders the single-colour mode in two steps. convertImage turns the scaled source into greyscale
 * values and maps each value to a character, building one line per row. renderText then draws that
 * text into a bitmap. runAsciify checks for abort before each step and stores any Throwable in
 * error, so deliverResult can classify it.
 */
package com.galnovan.phototext.asciiactivity;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnovan.phototext.AppGlobals;
import com.galnovan.phototext.imaging.BitmapUtils;
import com.galnovan.phototext.imaging.FloatImage;
import com.galnovan.phototext.imaging.GreyscaleConverter;
import com.galnovan.phototext.imaging.charset.AsciiCharset;
import com.galnovan.phototext.imaging.histogram.HistogramEqualizer;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;

public class TextAsciiTask extends AsciiTask {
	public TextAsciiTask(Context context, AsciiResultListener listener, AsciifyParameters parameters) {
		super(context, listener, parameters);
	}

	/**
	 * Render an ASCII image from text
	 * 
	 * @param fontSize font size in points
	 */
	private void renderText(int fontSize) {
		TextBitmapRenderer bitmapRenderer = new TextBitmapRenderer();
		asciiBitmap = bitmapRenderer.renderText(
				asciiText, fontSize, 
				parameters.getBackgroundColour(), 
				parameters.getTextColour(),
				this);
		// When the renderer returns a bitmap the abort flag is cleared, so deliverResult reports
		// success even if abort was pressed during rendering.
		if (asciiBitmap != null) {
			aborted = false;
		}
	}

	/**
	 * Make image into ASCII text
	 * 
	 * @param asciiWidth required width of ascii text 
	 * @param equalize perform histogram equalization if true
	 * @param negative invert the brightness if true
	 */
	private void convertImage(int asciiWidth, boolean equalize, boolean negative) {
		// A fixed ratio of 0.5 is passed to the scaler, whereas the bitmap task measures its ratio
		// from the font.
		float scale = 0.5f;
		Bitmap scaled = BitmapUtils.scale(AppGlobals.clippedBitmap, asciiWidth, scale);
		FloatImage floatImage;
		// With equalization, values are scaled to 0–255, equalized over that range, then
		// normalized. Otherwise luminance is used directly. Both branches recycle the scaled
		// bitmap once it has been converted.
		if (equalize) {
			floatImage = GreyscaleConverter.toScaledGrid(scaled, 255.0f);
			scaled.recycle();
			HistogramEqualizer.equalize(floatImage, 0, 255);
			floatImage.normalize();
		} else {
			floatImage = GreyscaleConverter.toLuminanceGrid(scaled);
			scaled.recycle();
		}
		StringBuilder sb = new StringBuilder();
		for (int y = 0; y < floatImage.getHeight(); y++) {
			for (int x = 0; x < floatImage.getWidth(); x++) {
				float val = floatImage.getPixel(x, y);
				if (negative) {
					// Inverts assuming values in 0 to 1, so 0.2 becomes 0.8 before the character
					// lookup.
					val = 1.0f - val;
				}
				sb.append(AsciiCharset.charFor(val));
			}
			// Ends each row with the platform line separator, so the text has one line per image
			// row.
			sb.append(System.getProperty("line.separator"));
		}
		asciiText = sb.toString();
	}

	/**
	 * Create a bitmap of ASCII text!
	 */
	protected Void runAsciify(String... param) {
		try {
			if (!isAborted()) {
				progressMessage = "Image to text";
				convertImage(parameters.getWidth(), parameters.isHistogramEqualization(), parameters.isDoNegativeRendering());
			}
			if (!isAborted()) {
				progressMessage = "Text to image...";
				renderText(parameters.getFontSize());
			}
		} catch (Throwable e) {
			// Catching Throwable also covers OutOfMemoryError, which deliverResult maps to
			// FAIL_OUT_OF_MEMORY.
			error = e;
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... param) {
		return runAsciify((String[]) param);
	}
}
