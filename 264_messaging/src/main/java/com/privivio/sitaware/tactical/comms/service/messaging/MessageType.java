package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Defines different Message Types.
 *
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public enum MessageType {

	/**
	 * Indicates an unknown message.
	 */
	UNKNOWN("Messaging - unknown"),
	/**
	 * Indicates a regular message.
	 */
	REGULAR("Messaging - message"),
	/**
	 * Indicates a message which is used for an acknowledgement.
	 */
	ACKNOWLEDGEMENT("Messaging - acknowledgement"),
	/**
	 * Indicates a join leave message.
	 */
	JOIN_LEAVE("SYSTEM_JoinLeave"),
	
	/**
	 * Indicates a hot button message.
	 */
	HOT_BUTTON("HotButton - message"),
	/**
	 * Indicates a command layer message.
	 */
	COMMAND_LAYER("Command-Layer");
	
	/**
	 * This is the wire string, not the constant name. getType matches against it, while valueOf
	 * matches only the constant name.
	 */
	private final String type;
	
	private MessageType(String value) {
		type = value;
	}

	/**
	 * Checks if a string is an acknowledgement type.
	 * 
	 * @param messageType
	 *            message type as a string
	 * @return true if the message is an acknowledgement, false otherwise
	 */
	public static boolean isAcknowledgement(String messageType) {
		// Unmatched or null input maps to UNKNOWN, so these checks return false rather than throw.
		return getType(messageType) == ACKNOWLEDGEMENT;
	}
	
	/**
	 * Checks if a message has message type hot button.
	 * 
	 * @param messageType
	 *            message type as a string
	 * @return true if the message type is of hot button message type, false
	 *         otherwise
	 */
	public static boolean isHotButton(String messageType) {
		return getType(messageType) == HOT_BUTTON;
	}

	/**
	 * Checks if a message has message type command-layer.
	 * 
	 * @param messageType
	 *            message type as a string
	 * @return true if the message type is of command-layer message type, false
	 *         otherwise
	 */
	public static boolean isCommandLayer(String messageType) {
		return getType(messageType) == COMMAND_LAYER;
	}

	/**
	 * Checks if a string is an join / leave type.
	 * 
	 * @param messageType
	 *            message type as a string
	 * @return true if the message is an join / leave, false otherwise
	 */
	public static boolean isJoinLeave(String messageType) {
		return getType(messageType) == JOIN_LEAVE;
	}
	
	/**
	 * Gets the type of the message.
	 * 
	 * @param messageType
	 *            message type as a string
	 * @return the message type
	 */
	public static MessageType getType(String messageType) {

		for (MessageType v : values()) {
			// The match ignores case, so "messaging - message" gives REGULAR. A null argument
			// never matches and falls through to UNKNOWN.
			if (v.type.equalsIgnoreCase(messageType)) {
				return v;
			}
		}

		return UNKNOWN;
	}
	
	@Override
	public String toString() {
		// Returns the wire string, so code needing the constant name must use name().
		return type;
	}
}
