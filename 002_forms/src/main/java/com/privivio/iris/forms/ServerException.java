/*
 * Exception thrown for each failure in talking to the forms server; it carries a message, an
 * optional cause and, for errors the server reports, the ServerError. getMessage and getCause read
 * its own fields instead of Throwable's.
 */
package com.privivio.iris.forms;

import com.privivio.iris.forms.utils.ServerError;

public class ServerException extends Exception {
	private String message = ""; // Shadows Throwable's detail message
	private Throwable cause = null; // Partly shadows Throwable.cause
	private ServerError error = null; // Only for specific error object from server
	
	public ServerException(String message) {
		super(message);
		
		this.message = message;
	}
	
	public ServerException(Throwable cause) {
		super(cause.getMessage());
		
		this.cause = cause;
		this.message = cause.getMessage();
	}

	public ServerException(ServerError error) {
		super("Communication Error");
		
		// Uses the error text, else a code message such as "Request code: 12", else a fixed text;
		// a null error leaves "UNKNOWN".
		String errorMessage = "UNKNOWN";
		if (error != null) {
				if (error.getErrorText() != null)
					errorMessage = error.getErrorText();
				else if (error.getErrorCode() != 0)
					errorMessage = "Request code: " + error.getErrorCode();
				else
					errorMessage = "Request aborted without code/reason";
		}

		this.error = error;
		this.message = errorMessage;
	}

	/**
	 * Communication uses this for failing HTTP statuses, with the reason phrase.
	 */
	public ServerException(int statusCode, String reason) {
		super("Communication Error: " + statusCode + ", " + reason);
		
		this.message = "Communication Error: " + statusCode + ", " + reason;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getCause() {
		return cause;
	}

	public ServerError getError() {
		return error;
	}
}
