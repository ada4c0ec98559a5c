package com.privivio.sitaware.tactical.comms.service.zeroize;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

/**
 * Utility class for zeroize.
 *
 */
public class ZeroizableDataProviderUtil {
    private ZeroizableDataProviderUtil() {
    }

    /**
     * validate Network Service id for a class implementing {@link ZeroizableDataProvider}
     *
     * @param networkServiceId The networkServiceId
     * @param nsType The expected nsType
     */
    public static void validateNetworkServiceId(NetworkServiceId networkServiceId, MissionDcsIds.NsType nsType) {
        // A null id also fails this check, because instanceof is false for null.
        if (!(networkServiceId instanceof ByteNetworkServiceId)) {
            throw new IllegalArgumentException("Invalid networkServiceId: " + networkServiceId);
        }

        int nsIdValue = ((ByteNetworkServiceId) networkServiceId).getValue();
        MissionDcsIds.NsTypeResult nsTypeResult = MissionDcsIds.getNsType(nsIdValue);

        // Throws when the type decoded from the id differs from nsType, naming both in the
        // message.
        if (nsTypeResult.getNsType() != nsType) {
            throw new IllegalArgumentException(String.format("Mission type expected to be '%s', but was '%s'",
                    nsType, nsTypeResult.getNsType()));
        }
    }

    /**
     * get the Network Service id int value for a class implementing {@link ZeroizableDataProvider}
     *
     * @param networkServiceId The networkServiceId
     * @param nsType The expected nsType
     * @return The network service int value.
     */
    public static int getNetworkServiceIdInt(NetworkServiceId networkServiceId, MissionDcsIds.NsType nsType) {
        // Validation comes first, so the cast below cannot fail; an unsuitable id ends in
        // IllegalArgumentException instead.
        validateNetworkServiceId(networkServiceId, nsType);
        return ((ByteNetworkServiceId) networkServiceId).getValue();
    }
}
