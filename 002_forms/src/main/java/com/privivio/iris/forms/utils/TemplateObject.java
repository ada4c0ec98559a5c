/*
 * Describes one entry of a server template listing and adds key, usage, numbering and ownership
 * data to the Template fields. Gson fills the private fields by name.
 */
package com.privivio.iris.forms.utils;

/**
 * TemplateObject is wrapper to hold temlates and associated information.
 */
public class TemplateObject extends Template {
	private Integer key;
	private String template;
	private Integer lastused;
	private String description;
	private Integer no;
	private Boolean userTemplate;
	private String standard;

	public TemplateObject() {
	}

	public TemplateObject(String basicTemplate, String baseline, String identifier, String templateName) {
		super(basicTemplate, baseline, identifier, templateName);
	}
	
	/**
	 * Unboxing the flag means a null isBinaryWithHeader throws NullPointerException here.
	 */
	public TemplateObject(String basicTemplate, String baseline, String identifier, Boolean isBinaryWithHeader) {
		super(basicTemplate, baseline, identifier, isBinaryWithHeader.booleanValue());
	}
	
	public TemplateObject(String basicTemplate, String baseline, String identifier) {
		super(basicTemplate, baseline, identifier);
	}

	public Integer getKey() {
		return this.key;
	}

	/**
	 * Reports the template field filled from the listing, not the inherited templateName, which
	 * these constructors may set but this getter never returns.
	 */
	@Override
	public String getTemplateName() {
		return this.template;
	}

	public Integer getLastused() {
		return this.lastused;
	}

	public String getDescription() {
		return this.description;
	}

	public Integer getNo() {
		return this.no;
	}

	public Boolean getUserTemplate() {
		return this.userTemplate;
	}

	public String getStandard() {
		return this.standard;
	}
}
