package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;

/**
 * Storage filters on the payload type that the naming DCS stores in its PAYLOAD_TYPE field.
 */
public final class NamingStorageFilterUtil {

    public static final String PAYLOAD_TYPE_FIELD = "PAYLOAD_TYPE";

    private NamingStorageFilterUtil() {
    }

    public static StorageFilterDescription getPayloadTypeFilter(Class<? extends NamingDcsObjectPayload> payloadType) {
        return StorageFilterDescriptionUtil.eq(PAYLOAD_TYPE_FIELD, payloadType.getName());
    }

    /**
     * Narrows the filter to the payload type. Every payload is a NamingDcsObjectPayload, so that
     * type leaves the filter as it is (null meaning no filter).
     */
    public static StorageFilterDescription wrapPayloadTypeFilter(Class<? extends NamingDcsObjectPayload> payloadType, StorageFilterDescription filter) {
        if (payloadType == null || payloadType == NamingDcsObjectPayload.class) {
            return filter;
        }
        StorageFilterDescription typeFilter = getPayloadTypeFilter(payloadType);
        return filter == null ? typeFilter : StorageFilterDescriptionUtil.and(typeFilter, filter);
    }
}
