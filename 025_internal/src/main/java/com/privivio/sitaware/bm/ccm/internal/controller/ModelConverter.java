package com.privivio.sitaware.bm.ccm.internal.controller;

import com.privivio.sitaware.bm.ccm.internal.model.AttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.model.MessageItem;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfAttachmentCompressionTypesAndReferences;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentCompressionTypeAndReference;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.AttachmentExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Utility class that provides methods for converting the Web Service CCM model objects into
 * a suitable form for the GUI, that may be used internally.
 */
public class ModelConverter {

    /**
     * Static methods only; no instances are created.
     */
    private ModelConverter() {
        // Hide Constructor for utility class
    }

    /**
     * Converts the Web Service Message model object into the internal message item.
     * Receivers will only show as a list of receiver callsigns.
     *
     * @param message CCM Web Service Message model object.
     * @return Message Item model object.
     */
    static MessageItem convert(Message message) {
        MessageItem item = new MessageItem();

        // The message key must be present; only its value is copied.
        item.setMessageKey(message.getKey().getValue());

        item.setSender(message.getSender());

        item.setMessageType(message.getMessageType());

        // Receivers always end up as a list, empty when the message has none, holding just the
        // names in the service's order.
        List<String> receivers = new LinkedList<>();
        if (message.getReceivers() != null) {
            for (int i = 0; i < message.getReceivers().getReceiver().size(); i++) {
                Receiver receiver = message.getReceivers().getReceiver().get(i);
                receivers.add(receiver.getName());
            }
        }
        item.setReceivers(receivers);

        // A missing send time stays null rather than failing the conversion; expiration time below
        // follows the same rule.
        if (message.getSendTime() == null) {
            item.setSendTime(null);
        } else {
            item.setSendTime(message.getSendTime().toGregorianCalendar().getTime());
        }

        if (message.getExpirationTime() == null) {
            item.setExpirationTime(null);
        } else {
            item.setExpirationTime(message.getExpirationTime().toGregorianCalendar().getTime());
        }

        item.setConfirmRead(message.isConfirmRead());

        item.setSubject(message.getSubject());

        item.setMessageText(message.getMessageText());

        // Unlike receivers, attachments are left untouched when absent, so the item keeps whatever
        // default it holds.
        if (message.getAttachments() != null) {
            List<Attachment> attachments = message.getAttachments().getAttachment();
            List<AttachmentItem> attachmentsList = convertAttachments(attachments);
            item.setAttachments(attachmentsList);
        }

        return item;
    }

    //Converts a list of Attachments to list of AttachmentItem
    private static List<AttachmentItem> convertAttachments(List<Attachment> attachments) {
        // Keeps the input order; each entry goes through the public attachment conversion.
        List<AttachmentItem> attachmentsList = new LinkedList<AttachmentItem>();
        for (Attachment attachment : attachments) {
            AttachmentItem attachmentItem = convert(attachment);
            attachmentsList.add(attachmentItem);
        }
        return attachmentsList;
    }

    /**
     * Converts the web service attachment into an internal attachment model object.
     *
     * @param attachment CCM Web Service Attachment model object.
     * @return Attachment item model object.
     */
    public static AttachmentItem convert(Attachment attachment) {
        AttachmentItem attachmentItem = new AttachmentItem();
        attachmentItem.setContentType(attachment.getContentType());
        attachmentItem.setDisplayName(attachment.getDisplayName());
        attachmentItem.setFileName(attachment.getFileName());
        if (attachment.getFileDate() != null) {
            attachmentItem.setFileDate(attachment.getFileDate().toGregorianCalendar().getTime());
        }
        attachmentItem.setFileSizeInBytes(attachment.getFileSizeInBytes());
        attachmentItem.setAttachmentReference(attachment.getAttachmentReference());
        // Without an extension the reference-to-compression map is not set at all.
        if (attachment.getExtension() != null) {
            attachmentItem.setAttachmentReferenceAndCompression(convert(attachment.getExtension()));
        }
        return attachmentItem;
    }

    /**
     * Converts the internal attachment model object into the web service attachment model object.
     *
     * @param attachmentItem Attachment item model object.
     * @return CCM Web Service Attachment model object.
     */
    static Attachment convert(AttachmentItem attachmentItem) {
        Attachment attachment = new Attachment();
        attachment.setDisplayName(attachmentItem.getDisplayName());
        attachment.setContentType(attachmentItem.getContentType());
        attachment.setFileName(attachmentItem.getFileName());
        if (attachmentItem.getFileDate() != null) {
            attachment.setFileDate(MessageUtil.convertDate(attachmentItem.getFileDate()));
        }
        attachment.setFileSizeInBytes(attachmentItem.getFileSizeInBytes());
        attachment.setAttachmentReference(attachmentItem.getAttachmentReference());
        Map<String, String> referencesAndCompressions = attachmentItem.getAttachmentReferenceAndCompression();
        // An empty map produces no extension, so converting back gives no map rather than an empty
        // one.
        if (referencesAndCompressions != null && !referencesAndCompressions.isEmpty()) {
            attachment.setExtension(convert(referencesAndCompressions));
        }
        return attachment;
    }

    //Converts from Message API attachment and compression to map.
    private static Map<String, String> convert(AttachmentExtensionPoint attachmentExtension) {
        // Keyed by reference: if two entries share a reference, the later compression type wins,
        // and entry order is not kept.
        Map<String, String> result = new HashMap<>();
        ArrayOfAttachmentCompressionTypesAndReferences extensions = attachmentExtension
                .getArrayOfAttachmentCompressionTypesAndReferences();
        // An extension without the array converts to an empty map.
        if (extensions != null) {
            for (AttachmentCompressionTypeAndReference referenceAndCompression : extensions
                    .getAttachmentCompressionTypesAndReferences()) {
                result.put(referenceAndCompression.getReference(), referenceAndCompression.getCompressionType());
            }
        }
        return result;
    }

    //Converts from map to Message API attachment and compression.
    private static AttachmentExtensionPoint convert(Map<String, String> referencesAndCompressions) {
        AttachmentExtensionPoint extension = new AttachmentExtensionPoint();
        ArrayOfAttachmentCompressionTypesAndReferences references = new ArrayOfAttachmentCompressionTypesAndReferences();
        // The array is attached before it is filled, so the entries added below end up in the
        // extension.
        extension.setArrayOfAttachmentCompressionTypesAndReferences(references);

        for (Map.Entry<String, String> entry : referencesAndCompressions.entrySet()) {
            AttachmentCompressionTypeAndReference referenceAndCompression = new AttachmentCompressionTypeAndReference();
            referenceAndCompression.setReference(entry.getKey());
            referenceAndCompression.setCompressionType(entry.getValue());
            references.getAttachmentCompressionTypesAndReferences().add(referenceAndCompression);
        }
        return extension;
    }

}
