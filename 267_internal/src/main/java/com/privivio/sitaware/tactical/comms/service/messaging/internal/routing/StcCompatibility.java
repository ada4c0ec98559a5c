package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;

/**
 * STC compatibility checks of the messaging association manager.
 */
final class StcCompatibility {

    private StcCompatibility() {
    }

    /**
     * Strictly above STC 2.5. An unknown (null) version counts as not above.
     */
    static boolean isAboveStc25(StcCompatibilityVersion version) {
        return version != null && !version.isBelowOrEqualTo(StcCompatibilityVersion.UpToStc25);
    }
}
