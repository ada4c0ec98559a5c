package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.google.common.primitives.Bytes;
import com.privivio.sitaware.tactical.comms.service.externalid.ExternalIdProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.internalapi.MessageExtensionPointsUtil;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Util class
 */
public class ExternalIdUtil {
    //Error message used for  more than one external ID
    private static final String MULTIPLE_IDS_MESSAGE = "The service supports only one assigned external ID for a message.";

    private ExternalIdUtil() {
        //Util class
    }

    /**
     * This method checks if the message key is valid and, if no key is set, that the message has at most one
     * external ID.
     *
     * @param message Message sent to the messaging service
     * @throws IllegalArgumentException If an invalid key or more than one external ID is found.
     */
    static void validateMessageKey(Message message) {
        // Without a key, only the number of external ids is checked.
        if (message.getKey() == null || message.getKey().getValue() == null) {
            validateSingleExternalId(message);
            return;
        }

        try {
            // The parse only validates; any string UUID.fromString rejects fails here.
            UUID.fromString(message.getKey().getValue());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("The given message key is not a valid UUID.", e);
        }

        validateExternalIdConsistency(message);
    }

    /**
     * Validates that the message key matches the key derived from the message's single external ID, if any.
     *
     * @param message Message sent to the messaging service
     * @throws IllegalArgumentException If external ID and key do not have the same value.
     * @see ExternalIdUtil#validateSingleExternalId(Message)
     */
    private static void validateExternalIdConsistency(Message message) {
        ExternalMessageIdEntry singleExternalId = getSingleExternalId(message);
        // The comparison is an exact string match against the lowercase canonical form, so an
        // uppercase key passes the UUID parse but fails here when an external id exists.
        if (singleExternalId != null && message.getKey() != null && !message.getKey().getValue().equals(computeKeyFromEntry(singleExternalId))) {
            throw new IllegalArgumentException("Inconsistent message Ids.");
        }
    }

    private static String computeKeyFromEntry(ExternalMessageIdEntry entry) {
        if (entry == null) {
            return null;
        }
        // Name-based UUID (version 3, MD5) over the type bytes in the platform default charset,
        // followed by the id bytes, so the same type and id always give the same key. A null type
        // throws.
        return UUID.nameUUIDFromBytes(Bytes.concat(entry.getType().getBytes(), entry.getId())).toString();
    }

    /**
     * Fetches a single external ID from a message
     *
     * @param message Message sent to the messaging service
     * @return A single External ID of the message, null when none is given.
     */
    public static ExternalMessageIdEntry getSingleExternalId(Message message) {
        // More than one id throws IllegalArgumentException; exactly one is returned, and none
        // gives null.
        List<ExternalMessageIdEntry> messageExternalIds = MessageExtensionPointsUtil.getMessageExternalIds(message);
        ensureAtMostOneEntry(messageExternalIds);
        if (messageExternalIds.size() == 1) {
            return messageExternalIds.get(0);
        }
        return null;
    }

    /**
     * This method does not accept more than one external ID for a single message.
     * A single external ID id accepted
     *
     * @param message Message sent to the messaging service
     * @throws IllegalArgumentException If more than one external ID is found.
     */
    private static void validateSingleExternalId(Message message) {
        List<ExternalMessageIdEntry> messageExternalIds = MessageExtensionPointsUtil.getMessageExternalIds(message);
        ensureAtMostOneEntry(messageExternalIds);
    }

    /**
     * Ensure that a list of external message ids have at most one entry.
     */
    private static void ensureAtMostOneEntry(List<ExternalMessageIdEntry> messageExternalIds) {
        if (messageExternalIds.size() > 1) {
            throw new IllegalArgumentException(MULTIPLE_IDS_MESSAGE);
        }
    }

    private static void addExternalId(Message message, ExternalMessageIdEntry entry) {
        List<ExternalMessageIdEntry> extendedMessageIds = MessageExtensionPointsUtil.getMessageExternalIds(message);
        // Adding is refused when any external id is already present, so the message never ends up
        // with two.
        if (!extendedMessageIds.isEmpty()) {
            throw new IllegalArgumentException(MULTIPLE_IDS_MESSAGE);
        } else {
            MessageExtensionPointsUtil.setExternalMessageIds(message, Collections.singletonList(entry));
        }
    }

    private static ExternalMessageIdEntry createEntry(byte[] idValue, String type) {
        ExternalMessageIdEntry entry = new ExternalMessageIdEntry();
        entry.setId(idValue);
        entry.setType(type);
        return entry;
    }

    /**
     * Finds external ID or creates a new one and assigns it in message key.
     * It should create a valid UUID key as well using external message id value.
     *
     * @param message outgoing message from messaging system client
     *	@param idProvider provider for this message.
     * @throws IllegalArgumentException If more than one external ID is found.
     */
    static void assignMessageKey(Message message, ExternalIdProvider<Message> idProvider) {
        // An existing key is never replaced. Otherwise the key comes from, in this order: the
        // message's single external id, a new id from the provider (also attached to the message),
        // or a random UUID.
        if (message.getKey() == null || message.getKey().getValue() == null) {
            MessageKey key = new MessageKey();
            // Throws before any key is set when the message has more than one external id.
            ExternalMessageIdEntry id = getSingleExternalId(message);
            if (id != null) {//if external ID exist then based on this create a message ID
                key.setValue(computeKeyFromEntry(id));
            } else {
                if (idProvider != null) {//create new key
                    ExternalMessageIdEntry entry = createExternalIdEntry(message, idProvider);
                    key.setValue(computeKeyFromEntry(entry));
                } else {
                    key.setValue(UUID.randomUUID().toString());
                }
            }
            message.setKey(key);
        }
    }

    /**
     * Creates and assigns external message ID entry to meesage.
     */
    private static ExternalMessageIdEntry createExternalIdEntry(Message message, ExternalIdProvider<Message> idProvider) {
        ExternalMessageIdEntry entry = createEntry(idProvider.createId(message), idProvider.getExternalSystemType());
        addExternalId(message, entry);
        return entry;
    }
}
