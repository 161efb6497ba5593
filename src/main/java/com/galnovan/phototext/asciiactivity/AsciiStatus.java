/*
 * Outcome of a render task. Each value carries the message handleResult shows in its failure
 * dialog, and SUCCESS has an empty message.
 */
package com.galnovan.phototext.asciiactivity;

public enum AsciiStatus {
	
	SUCCESS(""),
	
	FAIL_OUT_OF_MEMORY("Your device ran out of memory. Try again with a smaller font size or width."),
	
	FAIL_USER_ABORTED("The user (that's you!) aborted."),
	
	FAIL_OTHER("Something went wrong");
	
	String message;
	
	AsciiStatus(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
}
