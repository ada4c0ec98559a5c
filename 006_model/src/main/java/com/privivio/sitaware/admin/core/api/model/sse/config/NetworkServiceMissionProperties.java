/*
 * Abstract mission properties for missions backed by network services, where each subclass reports
 * its service identifiers.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Set;
import java.util.UUID;

public abstract class NetworkServiceMissionProperties<T extends NetworkServiceMissionProperties<T>> extends MissionProperties<T> {
    public NetworkServiceMissionProperties(Class<T> configType) {
        super(configType);
    }

    public NetworkServiceMissionProperties(Class<T> configType, UUID id, String constantName, String aliasName, Integer constantColor) {
        super(configType, id, constantName, aliasName, constantColor);
    }

    /**
     * Marked JsonIgnore so Jackson leaves this derived id set out of serialized output.
     */
    @JsonIgnore
    public abstract Set<String> getNetworkServiceIds();
}
