/*
 * Lists the save formats with their numeric code and file extension, and maps stored integers back
 * to a format.
 */
package com.galnovan.phototext.export;

import com.galnovan.phototext.AppGlobals;

public enum OutputFormat {
	PNG_IMAGE(0, ".png"), PLAIN_TEXT(1, ".txt"), HTML(2, ".html"), NONE(3, "");

	String extension;
	private int code;
	
	
	private OutputFormat(int code, String ext) {
		this.code = code;
		this.extension = ext;
	}
	
	public static OutputFormat fromInt(int i) {
		OutputFormat of = NONE;
		// Indexes values() by position, so it relies on each code equalling its ordinal;
		// out-of-range input such as 4 or -1 is logged and yields NONE.
		if (i < OutputFormat.values().length && i >= 0) of = OutputFormat.values()[i];
		else AppGlobals.log("bad int " + i + " in OutputFormat.fromInt");
		return of;
	}
	
	public String getExtension() {
		return extension;
	}
	
	public int getCode() {
		return code;
	}
	
	public static final CharSequence[] labels = {"png image", "plain text", "html"};
}
