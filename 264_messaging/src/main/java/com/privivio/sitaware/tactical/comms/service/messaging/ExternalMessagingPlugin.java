package com.privivio.sitaware.tactical.comms.service.messaging;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Collection;

/**
 * Maintains external plug-in callback capabilities such as:
 * - Send message
 * - Get messages since given token
 * - Configurable callsign prefix
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface ExternalMessagingPlugin {

	/**
	 * Used for sending an outgoing message, that's been rejected
	 * by the messaging service for being from an external source for example, to the
	 * external recipient.
	 *
	 * @param message the outgoing message
	 * @throws MessagingServiceException if sending the messages fails
	 * @throws IllegalArgumentException if message is null.
	 */
    public void sendMessage(Message message) throws MessagingServiceException, IllegalArgumentException;

	/**
	 * Get all changes since last change.
	 * @param chatRooms The chat rooms to get received messages from.
	 * @param token the last known change token.
	 * @return All data added or changed since the last getMessagesSince call with the same token.
	 * @throws MessagingServiceException when error occurs
	 * @throws IllegalArgumentException if token is negative or messages is null.
	 */
    public MessageChangeSet getMessagesSince(Collection<String> chatRooms, long token) throws MessagingServiceException, IllegalArgumentException;
   
    
	/**
	 * Returns the callsign prefix used during messaging.
	 * @return the callsign prefix
	 */
    public String getCallsignPrefix();
    
}
