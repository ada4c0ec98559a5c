package com.privivio.sitaware.bm.messaging;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 * A service provider for sending and receiving messages of different types.
 */
public interface MessagePlugin2 {

    /**
     * Supported message type denoting all message types.
     */
    String ALL_TYPES = "||ALLTYPES||";

    /**
     * The type of the messages the plugin supports.
     * When registering a MessagePlugin implementation as a service
     * the interface which the plugin implements defines which type
     * of message the plugin use for sending and receiving.
     *
     * @return the type of message.
     */
    String getSupportedMessageType();

    /**
     * This is used to indicate to the plugin that the MessagingService has received a message directed at this plugin.
 In case of broadcast messages the communication service will call this method more than once for each plugin that is
 registered on the MessagingService.
 The operation will typically be called from a service thread. Additional processing should not block, or delay the thread.
     * @param message Received message
     */
    void messageReceived(Message message);

    /**
     * For the user to see sent messages in his/her inbox the plugin can
     * implement functionality for sending a message.
     * @param message Message to be sent.
     * @return Response indicating whether sending should be preempted, with a message for the sender.
     */
    MessageSendingResponse sendingMessage(Message message);

    /**
     * @return True if the plugin wants its messages to appear in the inbox of the messaging UI.
     */
    boolean showMessageInInbox();

    /**
     * Method for indicating to the plugin that a message has been deleted.
     * @param message Message to remove.
     */
    void messageRemoved(Message message);
    
}
