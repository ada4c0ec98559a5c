package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;
import java.util.UUID;

/**
 * Definition of a DCS mission configuration.
 */
public abstract class DcsMissionProperties<T extends DcsMissionProperties<T>> extends MissionProperties<T> {
    /**
     * Default constructor.
     *
     * @param configType Configuration type.
     */
    public DcsMissionProperties(Class<T> configType) {
        // Subclasses supply the GOSSIP and flooding server ID sets. Both getters are kept out of
        // JSON, so those sets are derived rather than stored.
        super(configType);
    }

    /**
     * Constructs DCS mission configuration properties.
     *
     * @param configType Configuration type.
     * @param id Unique ID of the mission configuration.
     * @param constantName Name of the mission configuration.
     */
    public DcsMissionProperties(Class<T> configType, UUID id, String constantName, String aliasName, Integer constantColor) {
        // aliasName and constantColor are passed up unchanged, and constantColor may be null.
        super(configType, id, constantName, aliasName, constantColor);
    }

    /**
     * Gets the IDs of the DCS servers used for GOSSIP in this mission.
     *
     * @return A set of DCS server IDs.
     */
    @JsonIgnore
    public abstract Set<String> getGossipDcsIds();

    /**
     * Gets the IDs of the DCS servers used for flooding in this mission.
     *
     * @return A set of DCS server IDs.
     */
    @JsonIgnore
    public abstract Set<String> getFloodingDcsIds();
}
