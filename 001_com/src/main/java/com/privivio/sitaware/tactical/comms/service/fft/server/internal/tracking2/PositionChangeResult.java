/*
 * Pairs a mission change set of track positions keyed by UUID with a long expire-position token.
 * Both fields are final, set only by the constructor, and returned as they were given.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;

import java.util.UUID;

/**
 * Contains the new change set and expire position change token
 */
public class PositionChangeResult {

    private final MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> changeSet;
    private final long expireToken;

    public PositionChangeResult(MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> modifiedChangeSet, long expireToken) {
        this.changeSet = modifiedChangeSet;
        this.expireToken = expireToken;
    }

    public MissionChangeSet<com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition, UUID> getChangeSet() {
        return changeSet;
    }

    public long getExpireToken() {
        return expireToken;
    }
}
