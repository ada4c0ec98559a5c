package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * Template is a wrapper for transmitting template specification to iris forms server.
 */

public class Template extends BasicTemplate {
	/**
	 * TemplateObject overrides getTemplateName, so for those objects the getter does not read this
	 * field.
	 */
	protected String templateName;

	public String getTemplateName() {
		return this.templateName;
	}

	/**
	 * Constructor
	 */
	public Template() {
	}

	/**
	 * Constructor
	 * 
	 * @param basicTemplate
	 * @param baseline
	 * @param identifier
	 * @param templateName
	 */
	public Template(String basicTemplate, String baseline, String identifier, String templateName) {
		// isBinaryWithHeader becomes true through the three-argument BasicTemplate constructor.
		super(basicTemplate, baseline, identifier);
		if (templateName != null) {
			this.templateName = templateName;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param basicTemplate
	 * @param baseline
	 * @param identifier
	 * @param templateName
	 * @param isBinaryWithHeader
	 */
	public Template(String basicTemplate, String baseline, String identifier, String templateName, Boolean isBinaryWithHeader) {
		// isBinaryWithHeader is passed through unchanged; null leaves it unset instead of making
		// it true.
		super(basicTemplate, baseline, identifier, isBinaryWithHeader);
		if (templateName != null) {
			this.templateName = templateName;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param basicTemplate
	 * @param baseline
	 * @param identifier
	 * @param isBinaryWithHeader
	 */
	public Template(String basicTemplate, String baseline, String identifier, boolean isBinaryWithHeader) {
		// The primitive is boxed, so this overload never leaves isBinaryWithHeader null.
		super(basicTemplate, baseline, identifier, isBinaryWithHeader);
	}
	
	/**
	 * Constructor
	 * 
	 * @param basicTemplate
	 * @param baseline
	 * @param identifier
	 */
	public Template(String basicTemplate, String baseline, String identifier) {
		// isBinaryWithHeader becomes true, and templateName stays null.
		super(basicTemplate, baseline, identifier);
	}

	/**
	 * 
	 * @param json
	 * @return Template Class
	 */
	public static Template parse(String json) {
		Gson gson = new Gson();
		return (gson.fromJson(json, Template.class));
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
