/*
 * Carries a list of external message id entries bound by field, where each entry is written as its
 * own ExternalMessageIdEntries element. The list is created on first access.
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
@XmlType(name = "ArrayOfExternalMessageIds", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "externalMessageIdEntries" })
public class ArrayOfExternalMessageIds implements Serializable{

	private static final long serialVersionUID = 200L;
	// The element name is plural yet repeats once per item: three entries give three sibling
	// ExternalMessageIdEntries elements with no wrapper around them.
	@XmlElement(name = "ExternalMessageIdEntries", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected List<ExternalMessageIdEntry> externalMessageIdEntries;

	// Returns the list itself, which is never null. There is no setter.
	public List<ExternalMessageIdEntry> getExternalMessageIdEntries() {
		if (externalMessageIdEntries == null) {
			externalMessageIdEntries = new ArrayList<>();
		}
		return this.externalMessageIdEntries;
	}

}
