package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import java.util.Arrays;
import java.util.List;

/**
 * The class ids of the payload descriptors carried by the naming DCS. Each payload descriptor registered through
 * {@link NamingDcsService#addNamingPayloadClassDescriptor} uses its id from here, so that no two payload types
 * share one.
 */
public final class UsedDescriptorIds {

    public static final long TRACK_PAYLOAD_DESCRIPTOR_ID = 202L;
    public static final long CALL_SIGN_USER_PAYLOAD_DESCRIPTOR_ID = 203L;
    public static final long ORGANIZATION_USER_PAYLOAD_DESCRIPTOR_ID = 204L;
    public static final long ZEROIZE_PAYLOAD_DESCRIPTOR_ID = 207L;

    private UsedDescriptorIds() {
    }

    /**
     * @return the ids of the payloads the naming DCS must be able to read before it is joined, as it reads the objects
     * it stored at its join: those of the tracks and the users, which the FFT registers, and of the zeroize orders
     */
    public static List<Long> descriptorsNeededBeforeNamingDcsJoin() {
        return Arrays.asList(TRACK_PAYLOAD_DESCRIPTOR_ID, CALL_SIGN_USER_PAYLOAD_DESCRIPTOR_ID, ORGANIZATION_USER_PAYLOAD_DESCRIPTOR_ID,
                ZEROIZE_PAYLOAD_DESCRIPTOR_ID);
    }
}
