/*
 * Holds the unique key of a message as a required Value string, with optional ExtraData bytes,
 * bound to XML in the messaging namespace. MessagingStcImpl.sendMessage sets the value to the
 * message's id as text.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * The unique key of a message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageKey", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "value", "extraData" })
public class MessageKey implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "Value", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String value;
	// ExtraData is held as a JAXBElement, so the element name travels with the bytes; a null field
	// means no ExtraData element is written.
	@XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", type = JAXBElement.class)
	protected JAXBElement<byte[]> extraData;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public JAXBElement<byte[]> getExtraData() {
		return extraData;
	}

	public void setExtraData(JAXBElement<byte[]> value) {
		this.extraData = value;
	}

}
