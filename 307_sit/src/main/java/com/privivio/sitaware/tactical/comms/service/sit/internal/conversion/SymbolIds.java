package com.privivio.sitaware.tactical.comms.service.sit.internal.conversion;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.ExternalIdEncoder;

import java.util.UUID;

/**
 * Provides helper functions for converting to/from different id types used in SIT.
 */
public class SymbolIds {

    /**
     * Holds static helpers only.
     */
    private SymbolIds() {

    }

    /**
     * Creates an external id string, given an external system type and the external id.
     *
     * @param systemType the external system type used.
     * @param externalId the external id.
     * @return the external id string.
     */
    public static String toExternalIdString(String systemType, byte[] externalId) {
        return ExternalIdEncoder.createExternalIdString(systemType, externalId);
    }

    /**
     * Creates an id based on the given external id string.
     *
     * @param externalIdString the external id string.
     * @return a new generated id using the byte values contained in the external id string.
     */
    public static Id toId(String externalIdString) {
        // A name-based UUID, so the same string always yields the same id. The bytes use the
        // platform default charset, so non-ASCII strings depend on it. A null string throws.
        return DomainObjectFactory.createId(UUID.nameUUIDFromBytes(externalIdString.getBytes()));
    }

    /**
     * Checks if the external id string matches the given id.
     *
     * @param externalIdString the external id string.
     * @param id               the id to match.
     * @return true if the ids are equal.
     */
    public static boolean matches(String externalIdString, Id id) {
        Id externalId = toId(externalIdString);
        // Matches when both 64-bit halves equal those of the id derived from the string.
        return externalId.getFirstLong() == id.getFirstLong() && externalId.getSecondLong() == id.getSecondLong();
    }

}
