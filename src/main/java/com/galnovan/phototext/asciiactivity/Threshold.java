package com.galnovan.phototext.asciiactivity;

import java.util.Date;

import com.galnovan.phototext.AppGlobals;

/**
 * Simple threshold spinner field
 */
public class Threshold {
	
	int value;
	
	long lastChangeTime;
	
	Date date;
	
	public Threshold() {
		value = 0;
		lastChangeTime = 0L;
		date = new Date();
	}
	
	public int getValue() {
		return value;
	}	
	
	/**
	 * Both bounds are inclusive.
	 */
	public boolean isInRange(int min, int max) {				
		return value >= min && value <= max;
	}
	
	/*
	 * Update the value
	 * 
	 * @param text new text value
	 * @return whether the text was accepted or not
	 */
	public boolean updateValue(String text) {
		boolean result = false;
		try {
			//only accept change if 3 seconds has passed since last change 
			date = new Date();
			if (date.getTime() - lastChangeTime > 3000) {
				value = Integer.parseInt(text);
				lastChangeTime = date.getTime();
				result = true;
			}
		} catch (NumberFormatException e) {
			AppGlobals.showToast(e.getMessage());
		}
		return result;
	}
}
