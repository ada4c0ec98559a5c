package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

/**
 * Checks for version compatibility.
 */
public interface VersionCheck {

    /**
     * Returns true if version is supported, false otherwise.
     *
     * @param version to check
     * @return true if version is supported, false otherwise
     */
    boolean isVersionSupported(String version);
}
