package com.galnovan.phototext.asciiactivity;

/**
 * Generic interface to a task that can be aborted
 */
public interface Abortable {
	
	/**
	 * @return whether the task has been aborted or not
	 */
	boolean isAborted();
}
