/*
 * Copies the nested extension data of an incoming STC message into the matching client SDK
 * extension types, one level at a time. readMessageExtensionPoint builds the first level and calls
 * the second-level reader, which in turn calls the third-level reader. The third level branches
 * into an optional generic extension point and an optional list of external message IDs, and each
 * ID entry may carry its own extension point. At every level a missing source object returns null,
 * which ends the chain there, so deeper levels are never read. No state is kept between calls.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ArrayOfExternalMessageIds;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint2;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import javax.inject.Inject;

/**
 * Handles the handling of a message's extension point (and sub-extension
 * points).
 */
public class MessageExtensionPointHandler {

    @Inject
    public MessageExtensionPointHandler() {
    }

    /**
     * Reads the chain of extension points for a message.
     *
     * @param stcMessage
     *            The STC message to be read.
     * @return The converted extension point, or {@code null} if the message has
     *         none.
     */
    public MessageExtensionPoint readMessageExtensionPoint(Message stcMessage) {
        // Unlike the custom attribute reader, this reader reports an absent extension as null
        // rather than as an empty object, so callers must check the result.
        if (stcMessage.getExtension() == null) {
            // No message-extension-point.
            return null;
        }

        final com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint messageExtensionPointStc = stcMessage.getExtension();
        final MessageExtensionPoint extensionPoint = new MessageExtensionPoint();
        extensionPoint.setExtraData(messageExtensionPointStc.getExtraData());
        extensionPoint.setMessageOverride(messageExtensionPointStc.isMessageOverride());
        // For example, a message whose first level has extra data but no second level yields a
        // MessageExtensionPoint that holds that extra data and the override flag, with a null
        // extension.
        extensionPoint.setExtension(readMessageExtensionPoint2(messageExtensionPointStc));
        return extensionPoint;
    }

    private MessageExtensionPoint2 readMessageExtensionPoint2(com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint messageExtensionPointStc) {
        if (messageExtensionPointStc.getExtension() == null) {
            // No message-extension-point-2.
            return null;
        }

        final com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2 messageExtensionPoint2Stc = messageExtensionPointStc.getExtension();
        final MessageExtensionPoint2 extensionPoint2 = new MessageExtensionPoint2();
        // Of the three message levels, only this one copies a classification.
        extensionPoint2.setClassification(messageExtensionPoint2Stc.getClassification());
        extensionPoint2.setExtraData(messageExtensionPoint2Stc.getExtraData());
        extensionPoint2.setExtension(readMessageExtensionPoint3(messageExtensionPoint2Stc));
        return extensionPoint2;
    }

    private MessageExtensionPoint3 readMessageExtensionPoint3(com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2 messageExtensionPoint2Stc) {
        if (messageExtensionPoint2Stc.getExtension() == null) {
            // No message-extension-point-3.
            return null;
        }

        final com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3 messageExtensionPoint3Stc = messageExtensionPoint2Stc.getExtension();
        final MessageExtensionPoint3 extensionPoint3 = new MessageExtensionPoint3();
        extensionPoint3.setExtraData(messageExtensionPoint3Stc.getExtraData());
        // The two branches of the third level are read independently, so either one can be null
        // while the other is filled.
        extensionPoint3.setExtension(readExtensionPoint(messageExtensionPoint3Stc));
        extensionPoint3.setExternalMessageIds(readExternalMessageIds(messageExtensionPoint3Stc));
        return extensionPoint3;
    }

    private ExtensionPoint readExtensionPoint(com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3 messageExtensionPoint3Stc) {
        if (messageExtensionPoint3Stc.getExtension() == null) {
            // No extension-point.
            return null;
        }

        final com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint extensionPointStc = messageExtensionPoint3Stc.getExtension();
        final ExtensionPoint extensionPoint = new ExtensionPoint();
        // The items are added to the new object's list as the same object references, not as
        // copies.
        extensionPoint.getAny().addAll(extensionPointStc.getAny());
        return extensionPoint;
    }

    private ArrayOfExternalMessageIds readExternalMessageIds(com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint3 messageExtensionPoint3Stc) {
        // A missing ID array gives null, while an array with zero entries gives an empty
        // ArrayOfExternalMessageIds, so callers can tell the two cases apart.
        if (messageExtensionPoint3Stc.getExternalMessageIds() == null) {
            // No array-of-external-message-ids.
            return null;
        }

        final com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds arrayOfExternalMessageIdsStc = messageExtensionPoint3Stc.getExternalMessageIds();
        final ArrayOfExternalMessageIds arrayOfExternalMessageIds = new ArrayOfExternalMessageIds();
        // Entries are appended in source order, so each entry keeps its position.
        for (ExternalMessageIdEntry externalMessageIdEntryStc : arrayOfExternalMessageIdsStc.getExternalMessageIdEntries()) {
            // The SDK entry type is written out in full because the imported STC type already uses
            // the simple name.
            final com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ExternalMessageIdEntry messageIdEntry = new com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ExternalMessageIdEntry();
            messageIdEntry.setId(externalMessageIdEntryStc.getId());
            messageIdEntry.setType(externalMessageIdEntryStc.getType());
            messageIdEntry.setExtraData(externalMessageIdEntryStc.getExtraData());
            messageIdEntry.setExtension(readExternalMessageIdEntryPoint(externalMessageIdEntryStc));
            arrayOfExternalMessageIds.getExternalMessageIdEntries().add(messageIdEntry);
        }

        return arrayOfExternalMessageIds;
    }

    /**
     * Applies the same conversion as readExtensionPoint to the extension point attached to a
     * single external message ID entry.
     */
    private ExtensionPoint readExternalMessageIdEntryPoint(ExternalMessageIdEntry externalMessageIdEntryStc) {
        if (externalMessageIdEntryStc.getExtension() == null) {
            // No external-message-id-extension-point.
            return null;
        }

        final com.privivio.sitaware.tactical.comms.service.messaging.dom.ExtensionPoint extensionPointStc = externalMessageIdEntryStc.getExtension();
        final ExtensionPoint extensionPoint = new ExtensionPoint();
        extensionPoint.getAny().addAll(extensionPointStc.getAny());
        return extensionPoint;
    }
}
