package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * BasicTemplate is a wrapper about the basic template information, used in communication with the server.
 */
public class BasicTemplate {
	/** basicTemplate defines the standard e.g. Edifact */
	protected String basicTemplate;
	/** baseline defines the version of the standard e.g. D.95B */
	protected String baseline;
	/** identifier defines the tansaction type e.g. ORDERS */
	protected String identifier;
	/**
	 * Null means unset. Gson leaves null fields out of the JSON by default.
	 */
	protected Boolean isBinaryWithHeader;
	
	public String getBasicTemplateName() {
		return basicTemplate;
	}

	public String getBaseline() {
		return baseline;
	}

	public String getIdentifier() {
		return identifier;
	}
	
	public Boolean getIsBinaryWithHeader() {
		return isBinaryWithHeader;
	}

	/**
	 * No-argument constructor used by Gson and by subclasses; every field stays null.
	 */
	public BasicTemplate() {
	}

	/**
	 * A publicly available constructor.
	 * 
	 * @param basicTemplate Defines the standard e.g. Edifact
	 * @param baseline Defines the version of the standard e.g. D.95B
	 * @param identifier Defines the tansaction type e.g. ORDERS
	 * @param isBinaryWithHeader Boolean parameter to specify the header of Binary
	 */
	public BasicTemplate(String basicTemplate, String baseline, String identifier, Boolean isBinaryWithHeader) {
		// A null argument leaves the field unset, so it is left out of the JSON.
		if (basicTemplate != null) {
			this.basicTemplate = basicTemplate;
		}
		if (baseline != null) {
			this.baseline = baseline;
		}
		if (identifier != null) {
			this.identifier = identifier;
		}
		if (isBinaryWithHeader != null) {
			this.isBinaryWithHeader = isBinaryWithHeader;
		}
	}
	
	public BasicTemplate(String basicTemplate, String baseline, String identifier) {
		// The three-argument form makes isBinaryWithHeader true.
		this(basicTemplate, baseline, identifier, true);
	}

	/**
	 * A publicly available constructor.
	 * 
	 * @param that A BasicTemplate class instance.
	 */
	public BasicTemplate(BasicTemplate that) {
		// that must not be null. Null fields in it stay unset here and do not become true.
		this(that.basicTemplate, that.baseline, that.identifier, that.isBinaryWithHeader);
	}

	/**
	 * 
	 * @param json
	 * @return BasicTemplate class
	 */
	public static BasicTemplate parse(String json) {
		Gson gson = new Gson();
		return (gson.fromJson(json, BasicTemplate.class));
	}

	/**
	 * 
	 * @return json
	 */
	public String toJson() {
		// Gson serializes the runtime class of this, so subclass fields are included too.
		Gson gson = new Gson();
		return (gson.toJson(this));
	}
}
