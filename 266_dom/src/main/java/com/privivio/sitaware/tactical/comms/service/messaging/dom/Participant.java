/*
 * Names one participant of a chat room; its single Name element is required in the messaging
 * namespace and is bound directly to the field.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A participant of a chat room.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Participant", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "name" })
public class Participant implements Serializable {

	private static final long serialVersionUID = 200L;
	// The name is stored exactly as given, with no trimming or check.
	@XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

}
