/*
 * Wraps a list of compression-type and reference pairs so that it binds to XML as a repeated
 * element. JAXB reads and writes the field directly, and callers fill it through the getter, which
 * creates the list on first use.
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
@XmlType(name = "ArrayOfAttachmentCompressionTypesAndReferences", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "attachmentCompressionTypesAndReferences" })
public class ArrayOfAttachmentCompressionTypesAndReferences implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "AttachmentCompressionTypesAndReferences", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected List<AttachmentCompressionTypeAndReference> attachmentCompressionTypesAndReferences;

	// Never returns null. The returned list is the field itself, so adding to it is how entries
	// are set, because no setter exists.
	public List<AttachmentCompressionTypeAndReference> getAttachmentCompressionTypesAndReferences() {
		if (attachmentCompressionTypesAndReferences == null) {
			attachmentCompressionTypesAndReferences = new ArrayList<>();
		}
		return this.attachmentCompressionTypesAndReferences;
	}

}
