package com.galnovan.phototext.asciiactivity;

import android.content.Context;

import com.galnovan.phototext.imaging.charset.ColourAlgorithm;
import com.galnovan.phototext.parametersactivity.AsciifyParameters;

/**
 * Create an ascii task
 */
public class AsciiTaskFactory {
	
	/**
	 * Create the task matching the colour algorithm of the parameters
	 * 
	 * @param context required to access resources
	 * @param listener listener to deliver an AsciiResult to when done
	 * @param parameters asciify settings
	 * @return an AsciiTask
	 */
	public static AsciiTask create(Context context, AsciiResultListener listener, AsciifyParameters parameters) {
		// Single colour goes through text rendering. Every other algorithm draws coloured
		// characters directly onto a bitmap.
		if (parameters.getAlgorithm() == ColourAlgorithm.SINGLE_COLOUR) {
			return new TextAsciiTask(context, listener, parameters);
		}
		return new BitmapAsciiTask(context, listener, parameters);					
	}
}
