/*
 * Pairs a text with its locale for the download information schema; JAXB binds both fields
 * directly as required Text and Locale elements, in that order.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A text with the locale it is written in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalizedString", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", propOrder = { "text", "locale" })
public class LocalizedString implements Serializable {

	private static final long serialVersionUID = 200L;
	// The locale is kept as plain text, and nothing here checks its format.
	@XmlElement(name = "Text", required = true)
	protected String text;
	@XmlElement(name = "Locale", required = true)
	protected String locale;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String value) {
		this.locale = value;
	}

}
