package com.privivio.sitaware.mobile.common.services.networkconfiguration;

import com.privivio.sitaware.mobile.common.services.networkconfiguration.model.ActivatedNetworkAdaptersDto;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.model.NetworkAdapterConfigurationDto;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * Service API for network configuration: network adapter providers, their configuration, missions and the
 * primary mission.
 */
@Path("/network")
public interface NetworkConfigurationService {

    /**
     * Get network configuration provider descriptors.
     * @return The descriptors
     */
    @GET
    @Path("/providers")
    @Produces("application/json")
    List<NetworkConfigurationProviderDescriptor> getNetworkConfigurationProviders();

    /**
     * Set activated providers
     * @param activatedNetworkAdapters the adapters to activate and deactivate
     */
    @PUT
    @Path("/providers")
    @Consumes("application/json")
    void activateNetworkAdapters(ActivatedNetworkAdaptersDto activatedNetworkAdapters);

    /**
     * Gets the current network adapter configuration for a provider.
     * @param providerId the ID of the provider to get network configuration for
     * @param localeString the locale string {language}-{country}, e. g. en-GB, en-US, es-ES, es-BO
     * @return the network configuration records of the provider
     */
    @GET
    @Path("/configure")
    @Produces("application/json")
    List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(@QueryParam("providerId") String providerId, @QueryParam("localeString") String localeString);

    /**
     * Update current network configuration.
     * @param networkAdapterConfigurationDto, which contains the provider ID, the updated properties and the enabled missions
     */
    @PUT
    @Path("/configure")
    @Consumes("application/json")
    void updateNetworkAdapterConfiguration(NetworkAdapterConfigurationDto networkAdapterConfigurationDto);

    /**
     * Get all the known missions for all networks, including missions that are disabled
     * @return The list of known missions
     */
    @GET
    @Path("/missions")
    @Produces("application/json")
    List<Mission> getAllMissions();

    /**
     * Get the missions that are specifically filtered - this is all the enabled missions for all networks.
     * @return The list of filtered missions
     */
    @GET
    @Path("/missions-filtered")
    @Produces("application/json")
    List<Mission> getFilteredMissions();


    /**
     * Set the given mission as the primary mission.
     * @param missionId The mission ID.
     */
    @PUT
    @Path("/mission")
    @Consumes("application/json")
    void updatePrimaryMission(String missionId);
}
