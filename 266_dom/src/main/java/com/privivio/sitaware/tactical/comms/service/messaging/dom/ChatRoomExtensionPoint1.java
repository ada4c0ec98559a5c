/*
 * Extra chat room settings attached through ChatRoom.extension: an optional classification value,
 * name, prefix and postfix strings, password-protected and static flags, custom attributes and a
 * further extension point. Every element is optional. Fields are bound directly in propOrder
 * sequence, and the getters and setters do plain access.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChatRoomExtensionPoint1", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "classificationValue", "name", "prefix", "postfix",
		"passwordProtected", "staticChatRoom", "arrayOfCustomAttributes", "extension" })
public class ChatRoomExtensionPoint1 implements Serializable{
	
	private static final long serialVersionUID = 200L;
	// Boxed Integer, so a missing ClassificationValue stays null and is left out on output, unlike
	// the boolean flags below.
	@XmlElement(name = "ClassificationValue", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected Integer classificationValue;
	// This Name is separate from ChatRoom's required Name, and nothing in this class ties the two
	// together.
	@XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected String name;
	@XmlElement(name = "Prefix", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected String prefix;
	@XmlElement(name = "Postfix", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected String postfix;
	// Primitive flags default to false when their elements are absent, so an absent element and an
	// explicit false read the same.
	@XmlElement(name = "PasswordProtected", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected boolean passwordProtected;
	@XmlElement(name = "StaticChatRoom", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected boolean staticChatRoom;
	// Shares the ArrayOfCustomAttributes type with Attachment. It is not created on demand and
	// stays null until set.
	@XmlElement(name = "ArrayOfCustomAttributes", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected ArrayOfCustomAttributes arrayOfCustomAttributes;
	@XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected ExtensionPoint extension;

	public Integer getClassificationValue() {
		return classificationValue;
	}

	public void setClassificationValue(Integer value) {
		this.classificationValue = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String value) {
		this.prefix = value;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String value) {
		this.postfix = value;
	}

	// Returns only the stored flag. Nothing in this class compares it with the ChatRoom password
	// bytes.
	public boolean isPasswordProtected() {
		return passwordProtected;
	}

	public void setPasswordProtected(boolean value) {
		this.passwordProtected = value;
	}

	public boolean isStaticChatRoom() {
		return staticChatRoom;
	}

	public void setStaticChatRoom(boolean value) {
		this.staticChatRoom = value;
	}

	public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
		return arrayOfCustomAttributes;
	}

	public void setArrayOfCustomAttributes(ArrayOfCustomAttributes value) {
		this.arrayOfCustomAttributes = value;
	}

	public ExtensionPoint getExtension() {
		return extension;
	}

	public void setExtension(ExtensionPoint value) {
		this.extension = value;
	}

}
