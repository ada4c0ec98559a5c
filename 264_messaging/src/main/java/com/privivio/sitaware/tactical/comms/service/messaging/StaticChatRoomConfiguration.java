package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class provides information about static chat room that needs to be
 * configured in the messaging service.
 * 
 *
 */
@JapiAnnotations.SDKUsersImplement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StaticChatRoomConfiguration")
public class StaticChatRoomConfiguration {
	
	/**
	 * Name of the chat room to be configured. Should include the prefix "#CS:"
	 * in the text.
	 */
    @XmlElement(name = "RoomName", required = true, nillable = false)
	private String roomName;
	
	/**
	 * All networks for which this static chat room is active. The name of the
	 * networks should be as the name returned by
	 * {@link NetworkInfo#getUserFriendlyName()} for the NetworkInfo that
	 * corresponds to the given network.
	 */
    @XmlElement(name = "Networks", required = true, nillable = false)
	private List<String> networks;
	
	/**
	 * The classification for which this static chat room is active. The name of the
	 * classification should be as the name returned by
	 * ClassificationLevel(long) for the Classification that
	 * corresponds to the given network. If null is passed - all network
	 * configurations for the same name will be removed.
	 * 
	 */
    @XmlElement(name = "Classification", required = false, nillable = true)
	private String classification;

	/**
	 * Empty Constructor also for JAXB.
	 */
	public StaticChatRoomConfiguration() {};
	
	/**
	 * Creates a new static chat room configuration with no classification for
	 * the given chat room name for the given networks.
	 * 
	 * @param roomName
	 *            name of the static chat room to configure. Cannot be null.
	 * @param networks
	 *            networks in which this chat room is active. Cannot be null.
	 */
	public StaticChatRoomConfiguration(String roomName, List<String> networks) {
		// Both arguments are stored unchecked, and the list is stored by reference, so later edits
		// by the caller show through. Classification stays null, the same as passing null to the
		// three-argument form.
		super();
		// The "#CS:" prefix is not checked here. ChatRoomType.fromChatRoomName returns
		// STATIC_CHAT_ROOM only for names that carry it.
		this.roomName = roomName;
		this.networks = networks;
	}

	/**
	 * Creates a new static chat room configuration for the given chat room name
	 * with the given classification for the given networks.
	 * 
	 * @param roomName
	 *            name of the static chat room to configure. Cannot be null.
	 * @param networks
	 *            networks in which this chat room is active. Cannot be null.
	 * @param classification
	 *            classification of the chat room to configure. May be null.
	 */
	public StaticChatRoomConfiguration(String roomName, List<String> networks, String classification) {
		super();
		this.roomName = roomName;
		this.networks = networks;
		// Null is accepted, matching the optional, nillable Classification element.
		this.classification = classification;
	}

	/**
	 * Returns the room name of the static chat room configured.
	 * @return the static chat room name
	 */
	public String getRoomName() {
		return roomName;
	}

	/**
	 * Sets the room name of the static chat room to be configured.
	 * @param roomName the static chat room name
	 */
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Returns the list of networks for which the static chat room is configured.
	 * @return the list of network
	 */
	public List<String> getNetworks() {
		return networks;
	}

	/**
	 * Sets the list of networks for which the static chat room is to be configured.
	 * @param networks the list of network
	 */
	public void setNetworks(List<String> networks) {
		// The list is stored by reference. A null list is accepted even though the Networks
		// element is required.
		this.networks = networks;
	}

	/**
	 * Returns the classification of the static chat room to be configured.
	 * @return the classification
	 */
	public String getClassification() {
		return classification;
	}

	/**
	 * Sets the classification of the static chat room to be configured.
	 * @param classification the classification
	 */
	public void setClassification(String classification) {
		this.classification = classification;
	}

}
