package com.dorlanex.key;

/**
 * A function that may not run (its use count or time is used up); the message says why.
 */
public class FunctionException extends Exception {

	public FunctionException(String message) {
		super(message);
	}
}
