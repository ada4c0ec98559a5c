package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.storage.filter.SimpleCustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;

import java.util.Collection;
import java.util.Collections;

/**
 * Filter used to create case insensitive receiver filter
 */
public class ReceiverFilters {
    /**
     * Shared with ReceiversCustomField.getFieldName(), so the filter and the stored field use the
     * same name; if the two names differed, receiver filters would match nothing.
     */
    public static final String RECEIVERS_FIELD_NAME = "Receivers";

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private ReceiverFilters() {
    }

    /**
     * Creates receivers filter. In order to create case insensitive receivers filter receiver string array is stored
     * as lower case in STC
     *
     * @param receivers receivers names
     * @return created filter
     */
    public static StorageFilterDescription createReceiversFilter(Collection<String> receivers) {
        // Copies the names into a new array so the caller's collection is not changed. A null name
        // throws NullPointerException on toLowerCase().
        String[] lowercaseReceivers = receivers.toArray(new String[0]);
        // Lower-cases each name to match the lower-case values stored by ReceiversCustomField, so
        // "Alpha" and "ALPHA" both become "alpha".
        for (int i = 0; i < lowercaseReceivers.length; i++) {
            lowercaseReceivers[i] = lowercaseReceivers[i].toLowerCase();
        }
        return StorageFilterDescriptionUtil.containsAny(RECEIVERS_FIELD_NAME, lowercaseReceivers);
    }

    /**
     * Creates CustomFieldMapper used in filtering. In order to create case insensitive receivers filter receiver
     * string array is stored as lower case in STC.
     *
     * @param addSenderAsReceiver setting that indicated if sender should be added to receivers list
     * @return CustomFieldMapper used in filtering
     */
    public static CustomFieldMapper<MessageDcsObject> createReceiversMapper(boolean addSenderAsReceiver) {
        // The mapper exposes only the receivers field, built with the given sender setting.
        ReceiversCustomField receiversCustomField = new ReceiversCustomField(addSenderAsReceiver);
        return new SimpleCustomFieldMapper<>(Collections.singleton(receiversCustomField));
    }
}
