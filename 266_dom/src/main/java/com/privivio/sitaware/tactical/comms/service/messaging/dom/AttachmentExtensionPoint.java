/*
 * Extension slot for an attachment that carries its compression list and a further generic
 * extension point. Attachment.extension points here, and the compression entries are reached
 * through the nested wrapper's getter. Both fields are optional and start as null, so readers must
 * check them before following them.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachmentExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "arrayOfAttachmentCompressionTypesAndReferences",
		"extension" })
public class AttachmentExtensionPoint implements Serializable {
	
	private static final long serialVersionUID = 200L;
	// Unlike the list inside it, this wrapper is not created on demand. Its getter returns null
	// until a setter or unmarshalling supplies one.
	@XmlElement(name = "ArrayOfAttachmentCompressionTypesAndReferences", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected ArrayOfAttachmentCompressionTypesAndReferences arrayOfAttachmentCompressionTypesAndReferences;
	// Optional. A null value writes no Extension element.
	@XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected ExtensionPoint extension;

	public ArrayOfAttachmentCompressionTypesAndReferences getArrayOfAttachmentCompressionTypesAndReferences() {
		return arrayOfAttachmentCompressionTypesAndReferences;
	}

	public void setArrayOfAttachmentCompressionTypesAndReferences(ArrayOfAttachmentCompressionTypesAndReferences value) {
		this.arrayOfAttachmentCompressionTypesAndReferences = value;
	}

	public ExtensionPoint getExtension() {
		return extension;
	}

	public void setExtension(ExtensionPoint value) {
		this.extension = value;
	}

}
