/*
 * Converts the custom attributes on an incoming STC message into the client SDK's
 * CustomAttributeEntry objects. readArrayOfCustomAttributes walks the message's entries in their
 * collection order and passes each one to readCustomAttributeEntry. That method copies the key and
 * value into a new SDK entry, or returns null to signal that the entry is dropped. The handler
 * keeps no state, so one instance can serve any number of messages.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Handles the handling of a message's custom attributes.
 */
public class MessageCustomAttributeHandler {

    @Inject
    public MessageCustomAttributeHandler() {
    }

    /**
     * Reads the array of custom attributes for a message.
     *
     * @param stcMessage
     *            The stc message to whose custom attributes are to be read.
     * @return The collection of custom attribute entries read from the stc message.
     */
    public Collection<CustomAttributeEntry> readArrayOfCustomAttributes(Message stcMessage) {
        // A message without an attribute array yields an empty list rather than null, so callers
        // can iterate the result without checking it.
        if(stcMessage.getArrayOfCustomAttributes() == null) {
            return Collections.emptyList();
        }

        final Collection<com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry> customAttributeEntries = stcMessage.getArrayOfCustomAttributes()
                .getCustomAttributeEntry();
        final Collection<CustomAttributeEntry> customAttributeEntryCollection = new ArrayList<>(customAttributeEntries.size());
        for (com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry customAttributeEntry : customAttributeEntries) {
            final CustomAttributeEntry entry = readCustomAttributeEntry(customAttributeEntry);
            // For example, source entries (a,1), (null,2) and (b,null) give a result holding only
            // the (a,1) entry, so the result can be shorter than its pre-sized capacity.
            if(entry != null) {
                customAttributeEntryCollection.add(entry);
            }
        }
        return customAttributeEntryCollection;
    }

    private CustomAttributeEntry readCustomAttributeEntry(com.privivio.sitaware.tactical.comms.service.messaging.dom.CustomAttributeEntry customAttributeEntryStc) {
        // An entry is kept only when both its key and its value are non-null; if either half is
        // missing, the whole entry is skipped.
        if(customAttributeEntryStc.getKey() == null || customAttributeEntryStc.getValue() == null) {
            return null;
        }

        final CustomAttributeEntry customAttributeEntry = new CustomAttributeEntry();
        customAttributeEntry.setKey(customAttributeEntryStc.getKey());
        customAttributeEntry.setValue(customAttributeEntryStc.getValue());
        return customAttributeEntry;
    }
}
