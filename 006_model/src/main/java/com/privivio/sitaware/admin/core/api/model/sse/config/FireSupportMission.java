/*
 * Describes a fire support mission bound to one DCS id. That id is its only gossip id, and it
 * reports no flooding ids. The id is set only by the constructor, since there is no setter.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class FireSupportMission extends DcsMissionProperties<FireSupportMission> {

    private String fsDcsId;

    public FireSupportMission() {
        super(FireSupportMission.class);
    }

    public FireSupportMission(UUID id, String constantName, String aliasName, String fsDcsId) {
        // The color passed up is fixed at -1, unlike FileTransferService, which takes its color
        // from the caller.
        super(FireSupportMission.class, id, constantName, aliasName, -1);
        this.fsDcsId = fsDcsId;
    }

    @Override
    public Set<String> getGossipDcsIds() {
        // A null fsDcsId, as left by the no-argument constructor, yields a one-element set holding
        // null.
        return Collections.singleton(fsDcsId);
    }

    @Override
    public Set<String> getFloodingDcsIds() {
        return Collections.emptySet();
    }

    public String getFsDcsId() {
        return fsDcsId;
    }
}
