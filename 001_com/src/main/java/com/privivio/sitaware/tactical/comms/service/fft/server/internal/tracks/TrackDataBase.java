/*
 * Base for track data that checks a version string once, at construction, against a shared
 * minimum-version rule.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.MinimumVersionCheck;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.VersionCheck;

abstract class TrackDataBase {
    static final Short COMPATIBILITY_EXTENSION_KEY = 1;

    /**
     * A single checker is shared by every instance.
     */
    private static VersionCheck validator = new MinimumVersionCheck();

    /**
     * Fixed at construction, so isValid and isLegacyVersion always return opposite values for the
     * object's whole life.
     */
    private final boolean valid;

    TrackDataBase(String version) {
        valid = validate(version);
    }

    boolean isValid() {
        return valid;
    }

    /**
     * A version older than the minimum needs the compatibility data of the old DCS format.
     */
    boolean isLegacyVersion() {
        return !valid;
    }

    private static boolean validate(String version) {
        return validator.isVersionSupported(version);
    }
}
