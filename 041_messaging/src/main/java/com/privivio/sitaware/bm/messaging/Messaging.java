package com.privivio.sitaware.bm.messaging;

import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

import java.util.List;

/**
 * This interface provides access to the methods available to client plugins of the Messaging module. The methods contained in this API may be called from any location.
 */
public interface Messaging {
    
    /**
     * It is defined that attachment reference URIs of type 'file' should be prefixed with this prefix.
     */
    public static final String ATTACHMENT_REFERENCE_PREFIX = "file:///";
        
    /**
     * Send a message in the messaging_api use case
     * @param message Message to be sent.
     */
    Message sendMessage(Message message) throws MessagingServiceException, MessagingException;

    /**
     * Sends a receipt
     * @param receipt Receipt to be sent
     */
    Message sendReceipt(Message receipt) throws MessagingServiceException, MessagingException;

    /**
     * Opens messaging-gui with message dialog opened and populated with this information. 
     * @param address Address to which the message will be sent.
     * @param subject Subject of message.
     * @param priority Priority of message.
     * @param customAttributes Custom attributes of message.
     * @param attachments Attachments for message.
     */
    void composeMessage(String address, String subject, PriorityType priority, List<CustomAttributeEntry> customAttributes, List<Attachment> attachments);
    
    /**
     * Compose a message in the messaging_api use case, with a given receiver, priority, custom attributes and attachments
     * The operation will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     * @param receiver, Recipients of message.
     * @param priority Priority of message.
     * @param customAttributes Custom attributes of message.
     * @param attachments Attachments for message.
     */
    void composeMessage(String receiver, PriorityType priority, List<CustomAttributeEntry> customAttributes, List<Attachment> attachments);

    /**
     * Opens messaging-gui with message dialog opened and populated with this information. 
     * The operation will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     * @param message Message to compose.
     */
    void composeMessage(Message message);
    
    /**
     * Provide a mechanism to start download of an attachment.
     * In order for the plugin communication to occur correctly it is required that the startAttachmentDownload(...) be called with an
     * attachment that is exactly the same instance that was passed to the send message method.
     * @param attachment Attachment to be downloaded.
     */
    void startAttachmentDownload(Attachment attachment);
    
    /**
     * Open the message dialog for a message which it is not necessary to create and populate from scratch
     * The operation will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     * @param messageToBeOpened
     */
    void openMessage(Message messageToBeOpened);
    
    /**
     * Indicates to the messaging use-case that it should close the message dialog window.
     * The operation will typically be called from the Event Dispatch Thread. Any additional processing should not be done on the EDT  
     * that might block the UI.
     */
    void closeMessageDialog();
    
    /**
     * String constant denoting the messageText of any message sent as a receipt.
     */
    public static final String RECEIPT_FOR_MESSAGE = "ReceiptForMessage";

    /**
     * Key for the original message within the receipt message.
     */
    public static final String ORIGINATING_MESSAGE_KEY = "OriginatingMessageKey";
}
