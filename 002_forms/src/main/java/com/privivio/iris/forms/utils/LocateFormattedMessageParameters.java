package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * LocateFormattedMessageParameters is a class to serialize the parameters needed to call locateFormattedMessage.
 */
public class LocateFormattedMessageParameters {

	private String message; // The text in which to locate the formatted message

	/**
	 * Constructor
	 * 
	 * @param message text in which to locate the formatted message
	 */
	public LocateFormattedMessageParameters(String message) {
		this.message = message;
	}

	public String toJson() {
		Gson gson = new Gson();
		return (gson.toJson(this));
	}
}
