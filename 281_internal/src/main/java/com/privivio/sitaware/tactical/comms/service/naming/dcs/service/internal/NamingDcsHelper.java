/*
 * Static helpers that narrow naming DCS objects to the payload class a caller asked for. They also
 * check whether the registered payload descriptors cover the ids needed before the join. Both the
 * service and ObserverAdapter use the filtering helpers.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper methods for filtering naming DCS objects and checking descriptors.
 */
public class NamingDcsHelper {

    private static final Logger logger = LoggerFactory.getLogger(NamingDcsHelper.class);

    public static int counter = 0;

    private NamingDcsHelper() {}

    /**
     * Keeps the objects that matchesType accepts and casts each payload to T without a check. The
     * results go into a Set, so equal payloads collapse into one. The collection must not be null,
     * because stream() is called on it.
     */
    static <T extends NamingDcsObjectPayload> Set<T> filterByPayloadType(Class<? extends NamingDcsObjectPayload> payloadType, Collection<NamingDcsObjectV2> collection) {
        return collection.stream()
                .filter(obj -> matchesType(payloadType, obj))
                .map(obj -> (T)obj.getPayload())
                .collect(Collectors.toSet());
    }

    /**
     * A null object never matches. The base class NamingDcsObjectPayload matches every non-null
     * object, even one with a null payload. Any other type needs an exact runtime class match, so
     * a subclass of payloadType is rejected.
     */
    static boolean matchesType(Class<? extends NamingDcsObjectPayload> payloadType, NamingDcsObjectV2 obj) {
        boolean result = obj != null && (
                payloadType == NamingDcsObjectPayload.class
                        || (obj.getPayload() != null && obj.getPayload().getClass() == payloadType)
        );

        if (!result) {
            logger.debug("Object was discarded because it did not match desired type - desired type: {},  obj: {} ", payloadType, obj);
        }

        return result;
    }

    /**
     * Checks if all descriptors are present.
     *
     * @param descriptorsNeededBeforeNamingDcsJoin Descriptor ids that must be present.
     * @param payloadDescriptors Registered descriptors by payload class.
     * @return True if all needed descriptors are present.
     */
    public static boolean allDescriptorsPresent(List<Long> descriptorsNeededBeforeNamingDcsJoin, Map<Class<?>, ClassDescriptor> payloadDescriptors) {
        // Gathers the ids of the registered descriptors and checks that they contain every needed
        // id. For example, needed ids [1, 2] against registered ids [3, 2, 1] give true. An empty
        // needed list is always satisfied.
        return payloadDescriptors.values().stream()
                .map(ClassDescriptor::getId)
                .collect(Collectors.toList())
                .containsAll(descriptorsNeededBeforeNamingDcsJoin);
    }

}
