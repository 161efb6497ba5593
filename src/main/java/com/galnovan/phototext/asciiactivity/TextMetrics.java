package com.galnovan.phototext.asciiactivity;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Text metrics
 */
public class TextMetrics {
	
	/*
	 * Measure the size of an ascii cell as a rectangle
	 * 
	 * @param fontSize, the ascii font size
	 */
	public static Rect measureCellSize(int fontSize) {
		// Cell width is the bounds of ten monospace characters divided by ten, e.g. 70 px gives 7;
		// integer division truncates. Cell height is the font size, not the measured glyph height.
		Rect textRect = new Rect();
		Paint pt = new Paint();
		pt.setARGB(255, 0, 0, 0);
		pt.setTextSize(fontSize);
		pt.setTypeface(Typeface.MONOSPACE);
		pt.setTextAlign(Paint.Align.LEFT);
		String cellString = "##########";
		pt.getTextBounds(cellString, 0, cellString.length(), textRect);
		int cellWidth = textRect.width() / cellString.length();
		return new Rect(0, 0, cellWidth, fontSize);
	}
	
	/*
	 * Measure the bounds of a line of text rendered in the bitmap 
	 * 
	 * @param width line width
	 * @param fontSize in points
	 */
	public static Rect measureTextRect(int width, int fontSize) {		
		// Measures the bounds of a row of width '#' characters.
		Rect textRect = new Rect();
		Paint pt = new Paint();
		pt.setARGB(255, 0, 0, 0);
		pt.setTextSize(fontSize);
		pt.setTypeface(Typeface.MONOSPACE);
		pt.setTextAlign(Paint.Align.LEFT);
		StringBuilder sb = new StringBuilder(width);
		for (int i = 0; i < width; i++) {
			sb.append('#');
		}
		pt.getTextBounds(sb.toString(), 0, width, textRect);
		return textRect;							
	}
	
	/*
	 * Compute the size of an ascii grid
	 * 
	 * @param width the max chars in a line
	 * @param height the  max number of lines
	 * @param fontSize in points
	 * @return the measured bounds
	 */
	public static Rect measureGridRect(int width, int height, int fontSize) {
		// Width is one measured row; height is lines times font size, e.g. 40 lines at size 12
		// gives 480 px.
		Rect textRect = TextMetrics.measureTextRect(width, fontSize);
		return new Rect(0, 0, textRect.width(), height * fontSize);		
	}
}
