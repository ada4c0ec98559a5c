/*
 * Holds one key/value string pair of the custom data in a download information. JAXB binds it as
 * required Key and Value elements of the download information namespace, written in that order.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One key/value pair of the custom data of a download information.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomAttributeEntryDownloadInformationEntry", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", propOrder = { "key", "value" })
public class CustomAttributeEntryDownloadInformationEntry implements Serializable {

	private static final long serialVersionUID = 200L;
	// Both elements are marked required in the binding, but the setters accept null.
	@XmlElement(name = "Key", required = true)
	protected String key;
	@XmlElement(name = "Value", required = true)
	protected String value;

	public String getKey() {
		return key;
	}

	public void setKey(String value) {
		this.key = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
