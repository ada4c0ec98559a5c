/*
 * JAXB bean for one key-value attribute. Field access binds key and value directly to the required
 * Key and Value elements, which propOrder writes in that order.
 */
package com.privivio.sitaware.admin.core.api.model.unit.orbat;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A free key and value attached to an orbat or an organisation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomAttribute", propOrder = {
		"key",
		"value"
})
public class CustomAttribute
		implements Serializable {

	private static final long serialVersionUID = 442L;
	@XmlElement(name = "Key", required = true)
	protected String key;
	@XmlElement(name = "Value", required = true)
	protected String value;

	public String getKey() {
		return key;
	}

	// Sets key; the parameter is merely named value.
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
