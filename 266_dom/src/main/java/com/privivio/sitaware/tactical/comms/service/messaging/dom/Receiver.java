/*
 * Names one receiver of a message, with optional ExtraData bytes, bound to the messaging
 * namespace. MessagingStcImpl ignores case when it checks whether a message's sender is already
 * one of its receivers.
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
 * One receiver of a message, named by its call sign or chat room.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Receiver", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "name", "extraData" })
public class Receiver implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String name;
	// As with the message key, ExtraData is held as a JAXBElement, and a null field means the
	// element is absent.
	@XmlElementRef(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", type = JAXBElement.class)
	protected JAXBElement<byte[]> extraData;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public JAXBElement<byte[]> getExtraData() {
		return extraData;
	}

	public void setExtraData(JAXBElement<byte[]> value) {
		this.extraData = value;
	}

}
