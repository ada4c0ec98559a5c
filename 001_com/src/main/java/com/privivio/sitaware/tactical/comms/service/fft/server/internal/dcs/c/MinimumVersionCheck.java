package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import com.privivio.sitaware.framework.version.Version;

/**
 * Class that provides a simple version checking filter.
 */
public class MinimumVersionCheck implements VersionCheck {
    private static final String MINIMUM_VERSION = "2.6-Beta-SNAPSHOT";
    
     public MinimumVersionCheck() {
     }

    /**
     * The method checks if a version string is older or newer than the MINIMUM_VERSION version string.
     * @param stcVersion - the stc version string
     * @return false if the version is null, true if the supplied stc version is the same as or newer than the
     *         MINIMUM_VERSION version or cannot be compared, false otherwise
     */
    @Override
    public boolean isVersionSupported(String stcVersion) {
        try {
            // Null is rejected outright, while a string Version.compare cannot handle is accepted
            // below.
            if (stcVersion == null) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // If Version.compare throws IllegalArgumentException for either string, the check passes
        // instead of failing.
        try {
            try {
                // A version equal to the minimum passes. Ordering comes from Version.compare, not
                // from string order.
                return (Version.compare(stcVersion, MINIMUM_VERSION) >= 0);
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (IllegalArgumentException e) {
            // Unable to determine version
            return true;
        }
    }
}
