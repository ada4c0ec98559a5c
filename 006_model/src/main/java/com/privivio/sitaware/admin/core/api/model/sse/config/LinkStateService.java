/*
 * Describes a link-state network service as mission properties, exposing its one service
 * identifier through the NetworkServiceMissionProperties contract.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class LinkStateService extends NetworkServiceMissionProperties<LinkStateService> {
    private String linkStateServiceId;

    public LinkStateService() {
        super(LinkStateService.class);
    }

    public LinkStateService(UUID id, String constantName, String aliasName, Integer constantColor, String linkStateServiceId) {
        super(LinkStateService.class, id, constantName, aliasName, constantColor);
        this.linkStateServiceId = linkStateServiceId;
    }

    /**
     * Returns an immutable one-element set holding linkStateServiceId; a null id gives a set that
     * contains null, not an empty set.
     */
    @Override
    public Set<String> getNetworkServiceIds() {
        return Collections.singleton(linkStateServiceId);
    }

    public String getLinkStateServiceId() { return linkStateServiceId; }

    public void setLinkStateServiceId(String linkStateServiceId) {
        this.linkStateServiceId = linkStateServiceId;
    }
 }
