/*
 * Pairs a compression type name with a reference string, both bound by field in that element
 * order. Instances are collected by the ArrayOfAttachmentCompressionTypesAndReferences wrapper.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachmentCompressionTypeAndReference", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "compressionType", "reference" })
public class AttachmentCompressionTypeAndReference implements Serializable {

	private static final long serialVersionUID = 200L;
	// Both elements are marked required in the schema, but the Java fields start as null and the
	// setters accept null.
	@XmlElement(name = "CompressionType", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String compressionType;
	@XmlElement(name = "Reference", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String reference;

	public String getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(String value) {
		this.compressionType = value;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String value) {
		this.reference = value;
	}

}
