package com.privivio.sitaware.mobile.common.framework.api.error;

/**
 * Can pass an Error object to the user.
 */
public class ApplicationUserException extends Exception {

	/**
	 * Constructs the object with the given message.
	 *
	 * @param message The error message that is passed to the user.
	 */
	public ApplicationUserException(String message) {
		// Checked exception, so every caller must catch it or declare it in its throws clause.
		super(message);
	}
}
