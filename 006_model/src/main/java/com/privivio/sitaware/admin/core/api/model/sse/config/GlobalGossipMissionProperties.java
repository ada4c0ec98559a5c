/*
 * Adds a nullable gossip DCS id to MissionProperties for subclasses; it is set through the
 * six-argument constructor or setGossipDcsId.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

/**
 * Mission properties that also carry a gossip DCS id.
 */
public abstract class GlobalGossipMissionProperties<T extends GlobalGossipMissionProperties<T>> extends MissionProperties<T> {
    private Integer gossipDcsId;

    /**
     * Leaves gossipDcsId null.
     */
    public GlobalGossipMissionProperties(Class<T> configType) {
        super(configType);
    }

    public GlobalGossipMissionProperties(Class<T> configType, UUID id, String constantName, String aliasName, Integer constantColor, Integer gossipDcsId) {
        super(configType, id, constantName, aliasName, constantColor);
        this.gossipDcsId = gossipDcsId;
    }

    /**
     * Returns the same gossipDcsId field that setGossipDcsId writes, despite the different name.
     */
    public Integer getGossipServiceId() {
        return gossipDcsId;
    }

    public void setGossipDcsId(Integer gossipDcsId) {
        this.gossipDcsId = gossipDcsId;
    }
}
