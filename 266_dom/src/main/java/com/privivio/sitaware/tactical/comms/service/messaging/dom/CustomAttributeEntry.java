/*
 * One key and value pair of strings, written as Key then Value. Lists of these make up
 * ArrayOfCustomAttributes. Nothing checks for duplicate keys, so a list may hold the same key more
 * than once.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomAttributeEntry", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "key", "value" })
public class CustomAttributeEntry implements Serializable {
	
	private static final long serialVersionUID = 200L;
	@XmlElement(name = "Key", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String key;
	@XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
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

	// The parameter shares the field's name, so this.value is needed to assign the field rather
	// than assign the argument to itself.
	public void setValue(String value) {
		this.value = value;
	}

}
