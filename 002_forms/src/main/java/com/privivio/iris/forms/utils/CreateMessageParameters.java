package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * A wrapper describing the information necessary to create a new message.
 */
public class CreateMessageParameters extends Template {
	private String message;
	/**
	 * Defaults to true. Passing null instead leaves the field out of the JSON.
	 */
	private Boolean updateTimestamp = true;

	/**
	 * Constructor
	 * 
	 * @param template
	 * @param updateTimestamp
	 */
	public CreateMessageParameters(Template template, Boolean updateTimestamp) {
		// message stays unset here and is left out of the JSON.
		super(template.getBasicTemplateName(), template.getBaseline(), template.getIdentifier(), template.getTemplateName(), template.getIsBinaryWithHeader());
		this.updateTimestamp = updateTimestamp;
	}
	
	/**
	 * Constructor
	 * 
	 * @param message
	 * @param basicTemplate
	 * @param baseline
	 * @param identifier
	 * @param templateName
	 */
	public CreateMessageParameters(String message, String basicTemplate, String baseline, String identifier, String templateName) {
		// isBinaryWithHeader becomes true through Template's four-argument constructor, unlike the
		// Template-based constructors, which copy it.
		super(basicTemplate, baseline, identifier, templateName);
		this.message = message;
	}
	
	/**
	 * Constructor
	 * @param message
	 * @param basicTemplate
	 * @param baseline
	 * @param identifier
	 * @param templateName
	 * @param updateTimestamp
	 */
	public CreateMessageParameters(String message, String basicTemplate, String baseline, String identifier, String templateName, Boolean updateTimestamp) {
		super(basicTemplate, baseline, identifier, templateName);
		this.message = message;
		this.updateTimestamp = updateTimestamp;
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 * @param template
	 */
	public CreateMessageParameters(String message, Template template) {
		// Copies through getters. For a TemplateObject, getTemplateName returns its template
		// field, not templateName. template must not be null.
		super(template.getBasicTemplateName(), template.getBaseline(), template.getIdentifier(), template.getTemplateName(), template.getIsBinaryWithHeader());
		this.message = message;
	}

	/**
	 * Constructor
	 * 
	 * @param message
	 * @param template
	 * @param updateTimestamp
	 */
	public CreateMessageParameters(String message, Template template, Boolean updateTimestamp) {
		super(template.getBasicTemplateName(), template.getBaseline(), template.getIdentifier(), template.getTemplateName(), template.getIsBinaryWithHeader());
		this.message = message;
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
