/*
 * Implements the REST interface by passing each call to the management service, converting DTOs on
 * the way in and results on the way out through the NetworkConverter. Calls addressed by id wrap
 * the id in a management Network built from that id alone. Null results from the service come back
 * as null because the converter passes null through.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.internal;

import com.privivio.sitaware.tactical.comms.service.network.management.NetworkManagementService;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.NetworkManagementRestService;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.BasicNetwork;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.Platform;

import java.util.Collection;

public class NetworkManagementRestServiceImpl implements NetworkManagementRestService {
    private NetworkManagementService managementService;
    private NetworkConverter converter;

    public NetworkManagementRestServiceImpl(NetworkManagementService managementService, NetworkConverter converter) {
        this.managementService = managementService;
        this.converter = converter;
    }

    @Override
    public Collection<Network> getAllNetworks() {
         return converter.convertNetworks(managementService.getNetworks());
    }

    @Override
    public NetworkStatistics getStatisticsForNetworkRest(String networkId) {
        return converter.convertStatistics(managementService.getStatisticsForNetwork(
                new com.privivio.sitaware.tactical.comms.service.network.management.Network(networkId)));
    }

    @Override
    public Collection<Platform> getPlatformsInNetworkRest(String networkId) {
        return converter.convertPlatforms(managementService.getPlatformsInNetwork(
                new com.privivio.sitaware.tactical.comms.service.network.management.Network(networkId)));
    }

    @Override
    public void createNetworkRest(Network network) {
        // A null body becomes a null management network, since toManagementNetwork returns null
        // for null input, and custom attributes on the DTO are not passed on.
        managementService.createNetwork(converter.toManagementNetwork(network));
    }

    @Override
    public void updateNetworkRest(String networkId, BasicNetwork network) {
        // Works in two steps: the path id and the body are first merged into a full DTO, then
        // converted to the management model. Custom attributes from the body are dropped in the
        // second step.
        managementService.updateNetwork(converter.toManagementNetwork(converter.toDtoNetworkFromBasic(networkId, network)));
    }

    @Override
    public void deleteNetworkRest(String networkId) {
        managementService.deleteNetwork(new com.privivio.sitaware.tactical.comms.service.network.management.Network(networkId));
    }
}
