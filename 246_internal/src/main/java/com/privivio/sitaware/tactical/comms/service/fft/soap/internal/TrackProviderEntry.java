/*
 * Keeps mutable polling state for one track provider: three long tokens, a round counter, and
 * external ids looked up by track id string. All numbers start at 0, the Java default, and reset()
 * restores exactly that starting state. No synchronization is done, so callers sharing an entry
 * across threads must coordinate access.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.util.HashMap;
import java.util.Map;

public class TrackProviderEntry {
    private long trackInformationToken;
    private long trackToken;
    private long deletedToken;
    private int roundCount;
    /**
     * Keyed by track id string. Setting an existing key replaces its entry, and a missing key
     * returns null.
     */
    private Map<String, ExternalId> externalIdMap = new HashMap<>();

    public long getTrackInformationToken() {
        return trackInformationToken;
    }

    public void setTrackInformationToken(long trackInformationToken) {
        this.trackInformationToken = trackInformationToken;
    }

    public long getTrackToken() {
        return trackToken;
    }

    public void setTrackToken(long trackToken) {
        this.trackToken = trackToken;
    }

    public long getDeletedToken() {
        return deletedToken;
    }

    public void setDeletedToken(long deletedToken) {
        this.deletedToken = deletedToken;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public ExternalId getExternalId(String trackId) {
        return externalIdMap.get(trackId);
    }

    public void setExternalId(String trackId, ExternalId externalId) {
        externalIdMap.put(trackId, externalId);
    }

    /**
     * Zeroes every counter and empties the external id map, giving the same state as a newly
     * constructed entry.
     */
    public void reset() {
        this.trackInformationToken = 0;
        this.trackToken = 0;
        this.deletedToken = 0;
        this.roundCount = 0;
        this.externalIdMap.clear();
    }
}
