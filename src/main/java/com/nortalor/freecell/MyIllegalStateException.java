/*
 * Checked exception type, created with or without a message string.
 */
package com.nortalor.freecell;

public class MyIllegalStateException extends Exception {
	private static final long serialVersionUID = 1L;

	public MyIllegalStateException() {

	}

	public MyIllegalStateException(String name) {
		super(name);
	}
}
