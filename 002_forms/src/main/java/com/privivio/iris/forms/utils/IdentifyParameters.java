package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * IdentifyParameters is a class to serialize the parameters needed to call the identify REST service.
 */
public class IdentifyParameters {

	private String message; // The message to identify
	/**
	 * A primitive, so it defaults to false and is always serialized, even when false.
	 */
	private boolean bestMatch; // True: Only return the best matching template
								// False: Return a list of matching templates - this is mostly useful for debugging

	/**
	 * Constructor
	 * 
	 * @param message to identify
	 */
	public IdentifyParameters(String message) {
		// bestMatch stays false, so a list of matching templates is requested.
		this.message = message;
	}

	/**
	 * Constructor
	 * 
	 * @param message to identify
	 * @param bestMatch True: Only return the best matching template False: Return a list of matching templates - this is
	 *            mostly useful for debugging
	 */
	public IdentifyParameters(String message, boolean bestMatch) {
		this.message = message;
		this.bestMatch = bestMatch;
	}

	/**
	 * 
	 * @return json
	 */
	public String toJson() {
		Gson gson = new Gson();
		return (gson.toJson(this));
	}
}
