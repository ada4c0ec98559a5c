package com.privivio.sitaware.tactical.comms.service.messaging.dom.util.internalapi;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3;

import java.util.Collections;
import java.util.List;

/**
 * Collection of Message Extension Point utility methods that will spare the client from having to worry about the
 * actual structure of the Message Extension Point. This should help isolate the client code from changes and
 * additions made to the Message Extension Points.
 */
public class MessageExtensionPointsUtil {

    /**
     * Argument name reported by ArgumentValidation when a null message is passed.
     */
    private static final String MESSAGE_ARG_NAME = "Message";

    /**
     * Static utility; not meant to be instantiated.
     */
    private MessageExtensionPointsUtil() {
    }

    /**
     * Gets the Message Extension Point 1 object.
     *
     * @param message Message to get Extension Point 1 object for.
     * @return Null if object is not set, the Extension Point 1 object otherwise.
     */
    public static MessageExtensionPoint getMessageExtensionPoint(Message message) {
        ArgumentValidation.assertNotNull(MESSAGE_ARG_NAME, message);
        return message.getExtension();
    }

    /**
     * Gets the Message Extension Point 2 object. Shortcut method for getMessageExtensionPoint(Message) -> getExtension().
     *
     * @param message Message to get Extension Point 2 object for.
     * @return Null if one of the objects is not set, the Extension Point 2 object otherwise.
     */
    public static MessageExtensionPoint2 getMessageExtensionPoint2(Message message) {
        MessageExtensionPoint extension = getMessageExtensionPoint(message);
        if (extension == null) {
            // A missing level yields null instead of an exception. Only a null message throws,
            // through getMessageExtensionPoint.
            return null;
        }
        return extension.getExtension();
    }

    /**
     * Gets the Message Extension Point 3 object. Shortcut method for getMessageExtensionPoint2(Message) -> getExtension().
     *
     * @param message Message to get Extension Point 3 object for.
     * @return Null if one of the objects is not set, the Extension Point 3 object otherwise.
     */
    public static MessageExtensionPoint3 getMessageExtensionPoint3(Message message) {
        MessageExtensionPoint2 extension2 = getMessageExtensionPoint2(message);
        if (extension2 == null) {
            return null;
        }
        return extension2.getExtension();
    }

    /**
     * Gets the array of external message ID objects. Shortcut method for getMessageExtensionPoint3(Message) -> getExternalMessageIds().
     *
     * @param message Message to get ID's for.
     * @return Null if one of the objects is not set, the array of external message ID object otherwise.
     */
    public static ArrayOfExternalMessageIds getArrayOfExternalMessageIds(Message message) {
        MessageExtensionPoint3 extension3 = getMessageExtensionPoint3(message);
        if (extension3 == null) {
            return null;
        }
        return extension3.getExternalMessageIds();
    }

    /**
     * Gets the external message IDs of a message as a List. Shortcut method for getArrayOfExternalMessageIds(Message) -> getExternalMessageIdEntries().
     *
     * @param message Message to get external IDs for.
     * @return List of external IDs if the array is set, an empty list otherwise.
     */
    public static List<ExternalMessageIdEntry> getMessageExternalIds(Message message) {
        ArrayOfExternalMessageIds externalIdsArray = getArrayOfExternalMessageIds(message);
        if (externalIdsArray == null) {
            // Collections.emptyList() is immutable and not attached to the message, so callers
            // cannot use the result to add IDs. Use setExternalMessageIds or
            // getOrCreateArrayOfExternalMessageIds to write.
            return Collections.emptyList();
        }
        return externalIdsArray.getExternalMessageIdEntries();
    }

    /**
     * Gets or creates the Message Extension Point 1 object.
     *
     * @param message Message to get or create Extension Point 1 object for.
     * @return Message Extension Point 1 object for the specified message.
     */
    public static MessageExtensionPoint getOrCreateMessageExtensionPoint(Message message) {
        // Unlike the getters, this attaches a new empty extension, so later
        // getMessageExtensionPoint calls return non-null even if nothing was ever set.
        ArgumentValidation.assertNotNull(MESSAGE_ARG_NAME, message);
        MessageExtensionPoint extension = getMessageExtensionPoint(message);
        if (extension == null) {
            extension = new MessageExtensionPoint();
            message.setExtension(extension);
        }
        return extension;
    }

    /**
     * Gets or creates the Message Extension Point 2 object.
     *
     * @param message Message to get or create Extension Point 2 object for.
     * @return Message Extension Point 2 object for the specified message.
     */
    public static MessageExtensionPoint2 getOrCreateMessageExtensionPoint2(Message message) {
        ArgumentValidation.assertNotNull(MESSAGE_ARG_NAME, message);
        // Creates and attaches any missing level above Extension Point 2 first, so the new object
        // is always reachable from the message.
        MessageExtensionPoint extension = getOrCreateMessageExtensionPoint(message);
        MessageExtensionPoint2 extension2 = extension.getExtension();
        if (extension.getExtension() == null) {
            extension2 = new MessageExtensionPoint2();
            extension.setExtension(extension2);
        }
        return extension2;
    }

    /**
     * Gets or creates the Message Extension Point 3 object.
     *
     * @param message Message to get or create Extension Point 3 object for.
     * @return Message Extension Point 3 object for the specified message.
     */
    public static MessageExtensionPoint3 getOrCreateMessageExtensionPoint3(Message message) {
        ArgumentValidation.assertNotNull(MESSAGE_ARG_NAME, message);
        // Builds the chain top-down. Extension Point 1 and 2 exist before Extension Point 3 is
        // attached to them.
        MessageExtensionPoint2 extension2 = getOrCreateMessageExtensionPoint2(message);
        MessageExtensionPoint3 extension3 = extension2.getExtension();
        if (extension3 == null) {
            extension3 = new MessageExtensionPoint3();
            extension2.setExtension(extension3);
        }
        return extension3;
    }

    /**
     * Gets or creates the array of external message ID objects.
     *
     * @param message Message to get or create the IDs array for.
     * @return Array of external message ID objects.
     */
    public static ArrayOfExternalMessageIds getOrCreateArrayOfExternalMessageIds(Message message) {
        ArgumentValidation.assertNotNull(MESSAGE_ARG_NAME, message);
        // The whole chain down to Extension Point 3 is created as needed, so calling this only to
        // read still changes the message.
        MessageExtensionPoint3 extension3 = getOrCreateMessageExtensionPoint3(message);
        ArrayOfExternalMessageIds externalIdsArray = extension3.getExternalMessageIds();
        if (externalIdsArray == null) {
            externalIdsArray = new ArrayOfExternalMessageIds();
            extension3.setExternalMessageIds(externalIdsArray);
        }
        return externalIdsArray;
    }

    /**
     * Adds a list of external message IDs to the "Extension point 3".
     * Existing values are replaced with this method.
     *
     * @param message            Message to set IDs for.
     * @param externalMessageIds List of external message IDs.
     */
    public static void setExternalMessageIds(Message message, List<ExternalMessageIdEntry> externalMessageIds) {
        // Replaces rather than merges. Any missing extension levels are created first, so even an
        // empty list leaves the message with the full chain attached. Clearing runs before adding,
        // so a null list would leave the existing entries already removed when addAll throws.
        ArrayOfExternalMessageIds externalIdsArray = getOrCreateArrayOfExternalMessageIds(message);
        externalIdsArray.getExternalMessageIdEntries().clear();
        // Both calls must return the same backing list for the replacement to be stored in the
        // message.
        externalIdsArray.getExternalMessageIdEntries().addAll(externalMessageIds);
    }
}
