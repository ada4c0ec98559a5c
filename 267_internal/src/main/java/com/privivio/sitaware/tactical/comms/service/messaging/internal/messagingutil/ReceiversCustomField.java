/*
 * Supplies the lower-cased receiver names of a message as a string-array storage field. It uses
 * the same field name that ReceiverFilters queries with lower-cased search terms, so matching
 * ignores case. getFieldValue builds the array through getLowercaseReceivers and then
 * getReceiversWithSender, which may append the sender.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Implementation of STC StorageCustomField used for Case insensitive receivers filtering, this requires receivers
 * STC entries to be stored in lower case.
 */
class ReceiversCustomField implements StorageCustomField<MessageDcsObject> {
    /**
     * Fixed at construction. When true, the lower-cased sender joins the stored array unless it is
     * already present.
     */
    private boolean addSenderAsReceiver;

    /**
     * Constructor used to create ReceiversCustomField.
     *
     * @param addSenderAsReceiver setting that indicates if sender should be added as receiver
     */
    ReceiversCustomField(boolean addSenderAsReceiver) {
        this.addSenderAsReceiver = addSenderAsReceiver;
    }

    @Override
    public String getFieldName() {
        return ReceiverFilters.RECEIVERS_FIELD_NAME;
    }

    @Override
    public StorageFieldType getFieldType() {
        return StorageFieldType.STRING_ARRAY;
    }

    @Override
    public StorageValue getFieldValue(MessageDcsObject dcsObject) {
        Message message = dcsObject.getMessage();

        // Check if message has receivers
        if (message.getReceivers() != null) {
            // Example: receivers "Alpha" and "BRAVO" with sender "alpha" and the flag on give
            // ["alpha", "bravo"]; with sender "Charlie" they give ["alpha", "bravo", "charlie"].
            return new StorageStringArrayValue(getReceiversWithSender(message));
        }

        // With no receivers container nothing is stored, so the sender is not added either.
        return null;
    }

    private String[] getReceiversWithSender(Message message) {
        String[] receivers = getLowercaseReceivers(message);

        if (addSenderAsReceiver && message.getSender() != null) {
            String sender = message.getSender().toLowerCase();
            // Both sides are lower case here, so a sender that differs from a receiver only in
            // case is not added twice.
            if (!ArrayUtils.contains(receivers, sender)) {
                return ArrayUtils.add(receivers, sender);
            }
        }
        return receivers;
    }

    private String[] getLowercaseReceivers(Message message) {
        List<Receiver> messageReceivers = message.getReceivers().getReceiver();

        // Convert receiver to lower case
        String[] receivers = new String[messageReceivers.size()];
        for (int i = 0; i < messageReceivers.size(); i++) {
            receivers[i] = messageReceivers.get(i).getName().toLowerCase();
        }

        return receivers;
    }

}
