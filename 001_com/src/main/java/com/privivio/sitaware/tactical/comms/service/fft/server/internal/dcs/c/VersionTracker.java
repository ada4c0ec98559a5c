package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import java.util.HashMap;
import java.util.Map;

/**
 * This class keeps track of recorded versions of objects by ID.
 */
public class VersionTracker<T> {
    private Map<T, Long> versions;

    /**
     * Default constructor.
     */
    public VersionTracker() {
        this.versions = new HashMap<>();
    }

    /**
     * Tracks that a object with given ID has a new version.
     *
     * @param id of object.
     * @param version version of object.
     */
    public void recordVersion(T id, long version) {
        versions.put(id, version);
    }

    /**
     * Check a supplied version against records and remove the record.
     *
     * @param id id to test
     * @param version version to test
     * @return true if the version equals the recorded version, false otherwise
     */
    public boolean consumeVersion(T id, Long version) {
        // The record is removed whether or not the versions match, so each recorded version can be
        // consumed at most once. A null or unknown version returns false.
        Long expected = versions.remove(id);
        return expected != null && expected.equals(version);
    }
}
