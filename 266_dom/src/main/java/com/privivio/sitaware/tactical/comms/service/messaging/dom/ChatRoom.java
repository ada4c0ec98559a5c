/*
 * Describes one chat room for XML binding: a name, an expired flag, a participant list, an
 * optional extension and a password as bytes, written in that order. Fields are bound directly.
 * The participant list is created lazily and filled through its getter, while the other fields use
 * plain setters.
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
@XmlType(name = "ChatRoom", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "name", "expired", "participants", "extension", "password" })
public class ChatRoom implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected String name;
	// Primitive, so a missing Expired element reads as false.
	@XmlElement(name = "Expired", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected boolean expired;
	@XmlElement(name = "Participants", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected List<Participant> participants;
	@XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected ChatRoomExtensionPoint1 extension;
	// Required in the schema and bound as base64 binary. getPassword and setPassword pass the same
	// array through without copying it.
	@XmlElement(name = "Password", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", required = true)
	protected byte[] password;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean value) {
		this.expired = value;
	}

	// There is no setter, so participants are added to the returned list. It is never null.
	public List<Participant> getParticipants() {
		if (participants == null) {
			participants = new ArrayList<>();
		}
		return this.participants;
	}

	public ChatRoomExtensionPoint1 getExtension() {
		return extension;
	}

	public void setExtension(ChatRoomExtensionPoint1 value) {
		this.extension = value;
	}

	public byte[] getPassword() {
		return password;
	}

	public void setPassword(byte[] value) {
		this.password = value;
	}

}
