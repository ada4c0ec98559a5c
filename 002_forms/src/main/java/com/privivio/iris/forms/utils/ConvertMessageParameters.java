package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * ConvertMessageParameters is a wrapper about parameter needed to invoke message conversion methods.
 * Extends BasicTemplate to include basicTemplate, baseline and identifier
 */
public class ConvertMessageParameters extends BasicTemplate {
	/**
	 * Holds the Format's lowercase text, which is the value that gets serialized.
	 */
	private String format;
	private String message;
	/**
	 * Separate from the inherited isBinaryWithHeader; each becomes its own JSON key when set.
	 */
	private Boolean binaryWithHeader;

	/**
	 * A publicly available constructor.
	 * 
	 * @param message
	 * @param template
	 * @param format
	 */
	public ConvertMessageParameters(String message, BasicTemplate template, Format format) {
		// template must not be null; its fields are copied as they are.
		super(template);
		this.message = message;
		this.format = format.toString();
	}

	/**
	 * A publicly available constructor.
	 * 
	 * @param message
	 * @param template
	 * @param format
	 * @param binaryWithHeader Boolean value used to insert header in Binary
	 */
	public ConvertMessageParameters(String message, BasicTemplate template, Format format, Boolean binaryWithHeader) {
		super(template);
		this.message = message;
		this.format = format.toString();
		this.binaryWithHeader = binaryWithHeader;
	}
	
	public ConvertMessageParameters(String message, String basicTemplate, String baseline, String identifier,
			Format format) {
		// This path makes the inherited isBinaryWithHeader true.
		super(basicTemplate, baseline, identifier);
		this.message = message;
		this.format = format.toString();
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
