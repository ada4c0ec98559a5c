package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

/**
 * Helper class that contains static methods for checking version compatibility.
 */
class StcCompatibilityChecks {

    private StcCompatibilityChecks() {
        // prevent instantiation of class
    }

    /**
     * Gets if the given version is above STC 2.5 or not.
     *
     * @param version the {@link NetworkCompatibilityService.StcCompatibilityVersion}.
     * @return if above STC 2.5 or not.
     */
    static boolean isAboveStc25(NetworkCompatibilityService.StcCompatibilityVersion version) {
        // This is strictly above: UpToStc25 itself and anything at or below it give false. version
        // must not be null.
        return !version.isBelowOrEqualTo(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc25);
    }
}
