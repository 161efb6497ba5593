package com.galnovan.phototext.export;

/**
 * ResultImage forces ERROR_IMAGE whenever its bitmap is null.
 */
public enum ResultType {
	ASCII_IMAGE, ERROR_IMAGE
}
