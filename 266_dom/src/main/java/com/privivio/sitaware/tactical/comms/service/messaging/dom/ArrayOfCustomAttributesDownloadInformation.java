/*
 * Holds the custom data entries of a download-information record as a repeated element bound by
 * field, in a different XML namespace from the messaging list types. The getter creates the list
 * lazily.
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
@XmlType(name = "ArrayOfCustomAttributesDownloadInformation", namespace = "http://schemas.privivio.com/2011/products/downloadinformation-definition-v2", propOrder = { "customDataEntryDownloadInformation" })
public class ArrayOfCustomAttributesDownloadInformation implements Serializable{

	private static final long serialVersionUID = 200L;
	// No namespace is given here, unlike the messaging list types, so the element takes the
	// package's schema defaults rather than the namespace named in @XmlType.
	@XmlElement(name = "CustomDataEntryDownloadInformation")
	protected List<CustomAttributeEntryDownloadInformationEntry> customDataEntryDownloadInformation;

	// Never null. Callers add entries to the returned list.
	public List<CustomAttributeEntryDownloadInformationEntry> getCustomDataEntryDownloadInformation() {
		if (customDataEntryDownloadInformation == null) {
			customDataEntryDownloadInformation = new ArrayList<>();
		}
		return this.customDataEntryDownloadInformation;
	}

}
