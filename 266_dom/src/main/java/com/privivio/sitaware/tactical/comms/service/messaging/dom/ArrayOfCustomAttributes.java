/*
 * Holds custom attribute key and value entries as a repeated XML element bound by field. The list
 * is created on first access and filled by callers.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCustomAttributes", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "customAttributeEntry" })
public class ArrayOfCustomAttributes implements Serializable{

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "CustomAttributeEntry", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected List<CustomAttributeEntry> customAttributeEntry;

	// Returns the list itself, creating an empty one if neither unmarshalling nor an earlier call
	// has set it. An empty list writes no CustomAttributeEntry elements.
	public List<CustomAttributeEntry> getCustomAttributeEntry() {
		if (customAttributeEntry == null) {
			customAttributeEntry = new ArrayList<>();
		}
		return this.customAttributeEntry;
	}

}
