/*
 * Contract behind the REST service: it lists providers, reads a provider's items as records with
 * String values, writes changed values and missions back, switches adapters on or off and sets the
 * primary mission. The read and write methods that take a providerId throw
 * NetworkConfigurationException when they fail.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.service;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Reads and edits the network (adapter) configurations of the STC and their missions.
 */
public interface NetworkConfigurationManager {

    List<NetworkConfigurationProviderDescriptor> getNetworkConfigurationProviders();

    List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerId)
            throws NetworkConfigurationException;

    /**
     * Same as the one-argument form, with a locale for the texts of the records.
     */
    List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerId, String locale)
            throws NetworkConfigurationException;

    /**
     * Values are keyed by item id and missions are given by display name; for example, a map of
     * port to 6000 with the mission Bravo.
     */
    void updateNetworkConfiguration(String providerId, Map<String, String> values, Collection<String> missions)
            throws NetworkConfigurationException;

    /**
     * Either list may name adapters to switch on or off in the same call.
     */
    void activateNetworkAdapters(List<String> activate, List<String> deactivate) throws NetworkConfigurationException;

    /**
     * Takes the mission's display name.
     */
    void updatePrimaryMission(String primaryMission) throws NetworkConfigurationException;

    List<Mission> getAvailableMissions();
}
