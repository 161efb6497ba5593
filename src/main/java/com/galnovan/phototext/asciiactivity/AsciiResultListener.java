package com.galnovan.phototext.asciiactivity;

/**
 * Listens on an AsciiTask for a result
 */
public interface AsciiResultListener {
	
	/**
	 * Called once per task from onPostExecute, on the main thread.
	 */
	void onResult(AsciiResult result);
}
