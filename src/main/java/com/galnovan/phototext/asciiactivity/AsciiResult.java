package com.galnovan.phototext.asciiactivity;

import android.graphics.Bitmap;

/**
 * Result of computing an an ASCII image
 */
public class AsciiResult {
	
	Bitmap bitmap;
	
	String text;
	
	AsciiStatus status;
	
	/**
	 * The default is a failure with no data, so an unset result never reads as success.
	 */
	public AsciiResult() {
		this.bitmap = null;
		this.text = null;
		this.status = AsciiStatus.FAIL_OTHER;
	}
	
	/**
	 * Create a success result
	 * 
	 * @param bitmap image data, must not be null for success
	 * @param text text data, must not be null for success
	 */
	public static AsciiResult success(Bitmap bitmap, String text) {
		AsciiResult result = new AsciiResult();
		result.status = AsciiStatus.SUCCESS;
		result.text = text;
		result.bitmap = bitmap;
		return result;
	}
	
	/**
	 * Create a failure result
	 * 
	 * @param status required, must not be success
	 */
	public static AsciiResult failure(AsciiStatus status) {
		// A failure marked SUCCESS would make getBitmap throw in handleResult, so it is rejected
		// here.
		if (status == AsciiStatus.SUCCESS) {
			throw new IllegalArgumentException("expected a failure, not success");
		}
		AsciiResult result = new AsciiResult();
		result.status = status;
		result.text = null;
		result.bitmap = null;
		return result;
	}
	
	/**
	 * @return the status of the computation
	 */
	public AsciiStatus getStatus() {
		return status;
	}
	
	/**
	 * @return the ascii bitmap 
	 * @throws NullPointerException
	 */
	public Bitmap getBitmap() {
		// Failure results carry no bitmap; reading one throws instead of returning null.
		if (this.bitmap == null) {
			throw new NullPointerException("Ascii render is null");
		}
		return bitmap;
	}
	
	/**
	 * @return the ascii text
	 * @throws NullPointerException
	 */
	public String getText() {
		if (this.text == null) {
			throw new NullPointerException("Ascii text is null");
		}
		return text;
	}		
}
