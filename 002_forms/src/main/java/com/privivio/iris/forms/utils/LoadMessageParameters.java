package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * LoadMessageParameters is a wrapper about parameter needed to load messages.
 */
public class LoadMessageParameters extends BasicTemplate {
	private String message;
	private Boolean bestMatch;
	/**
	 * Defaults to true unless a constructor replaces it.
	 */
	private Boolean updateTimestamp = true;
	
	/**
	 * Constructor
	 * 
	 * @param message
	 * @param bestMatch
	 */
	public LoadMessageParameters(String message, Boolean bestMatch) {
		// The inherited template fields all stay null and are left out of the JSON.
		this.message = message;
		this.bestMatch = bestMatch;
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 * @param bestMatch
	 * @param updateTimestamp
	 */
	public LoadMessageParameters(String message, Boolean bestMatch, Boolean updateTimestamp) {
		this.message = message;
		this.bestMatch = bestMatch;
		this.updateTimestamp = updateTimestamp;
	}
	
	/**
	 * Constructor
	 * @param message
	 * @param template
	 * @param updateTimestamp
	 */
	public LoadMessageParameters(String message, BasicTemplate template, Boolean updateTimestamp) {
		super(template);
		this.message = message;
		// When a template is given, best-match lookup is always turned off.
		this.bestMatch = false;
		this.updateTimestamp = updateTimestamp;
	}

	/**
	 * 
	 * @return json
	 */
	@Override
	public String toJson() {
		Gson gson = new Gson();
		return (gson.toJson(this));
	}
}
