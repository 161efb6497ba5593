/*
 * Wraps text in a minimal HTML page inside pre and font tags, using a monospace face and colours
 * given as Android ARGB ints turned into six-digit hex.
 */
package com.galnovan.phototext.export;

public class HtmlBuilder {
	public static String doctypeTag = "<!DOCTYPE html>";
	public static String htmlOpenTag = "<html>";
	public static String htmlCloseTag = "</html>";
	public static String bodyCloseTag = "</body>";
	public static String preOpenTag = "<pre>";
	public static String preCloseTag = "</pre>";
	public static String fontCloseTag = "</font>";
	
	private String bodyOpenTag(int backgroundColour) {
		// Drops the first two hex characters, the alpha byte, so it expects an eight-digit hex
		// string: Color.WHITE 0xFFFFFFFF gives "ffffffff" and then "ffffff".
		return String.format("<body bgcolor=\"#%s\">", Integer.toHexString(backgroundColour).substring(2));
	}
	private String fontOpenTag(int textColour) {
		return String.format("<font color=\"#%s\" face=\"monospace\">", Integer.toHexString(textColour).substring(2));
	}
	
	public String buildHtml(String text, int textColour, int backgroundColour) {
		return   doctypeTag
		       + htmlOpenTag
		       + bodyOpenTag(backgroundColour)
		       + preOpenTag
		       + fontOpenTag(textColour)
		       + "\n"
		       + text
		       + fontCloseTag
		       + preCloseTag
		       + bodyCloseTag
		       + htmlCloseTag;
	}
}
