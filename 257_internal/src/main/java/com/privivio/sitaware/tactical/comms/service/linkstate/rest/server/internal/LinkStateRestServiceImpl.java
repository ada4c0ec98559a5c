/*
 * Serves the link state REST calls by forwarding each one unchanged to the injected
 * LinkStateInformationService and returning its result as is, with no checks, conversion or
 * caching. The only state is that service reference, set once in the constructor.
 */
package com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate.LinkStateInformationService;
import com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal.api.LinkstateApi;

import java.util.List;

/**
 * Implementation of the Link State REST Service.
 */
public class LinkStateRestServiceImpl implements LinkstateApi {
    private final LinkStateInformationService linkStateInformationService;

    public LinkStateRestServiceImpl(LinkStateInformationService linkStateInformationService) {
        this.linkStateInformationService = linkStateInformationService;
    }

    @Override
    public List<Integer> getUnidirectionalLinks(String networkName) {
        // The networkId path segment arrives here as networkName. Exceptions thrown by the service
        // pass straight through to the mappers the activator registers for the illegal-argument,
        // null-pointer and no-such-element kinds.
        return linkStateInformationService.getUnidirectionalLinks(networkName);
    }

    @Override
    public List<Integer> getBidirectionalLinks(String networkName) {
        return linkStateInformationService.getBidirectionalLinks(networkName);
    }

    @Override
    public Integer getLocalShortInstallationId() {
        return linkStateInformationService.getLocalShortInstallationId();
    }

    @Override
    public List<Integer> getNeighborhood(String networkName) {
        return linkStateInformationService.getNeighborhood(networkName);
    }

    @Override
    public Boolean isRebroadcasting(String networkName) {
        return linkStateInformationService.isRebroadcasting(networkName);
    }
}
