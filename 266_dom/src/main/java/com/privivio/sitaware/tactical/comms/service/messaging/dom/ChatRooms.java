/*
 * Top-level ChatRooms document bound as a root element with an anonymous type. It holds the rooms
 * as repeated ChatRoom children in list order.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "chatRoom" })
@XmlRootElement(name = "ChatRooms", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
public class ChatRooms implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "ChatRoom", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected List<ChatRoom> chatRoom;

	// Never returns null. Rooms are added to the returned list, which is the field itself, and an
	// empty list writes no ChatRoom elements.
	public List<ChatRoom> getChatRoom() {
		if (chatRoom == null) {
			chatRoom = new ArrayList<>();
		}
		return this.chatRoom;
	}

}
