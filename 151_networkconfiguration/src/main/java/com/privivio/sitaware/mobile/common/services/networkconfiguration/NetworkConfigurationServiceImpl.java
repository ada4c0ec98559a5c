/*
 * Exposes network adapter and mission settings by delegating to NetworkConfigurationManager and
 * MissionManager and converting their results for callers. Each write (adapter activation, adapter
 * configuration, primary mission) goes to the manager first. Only if that call returns without
 * NetworkConfigurationException does updateController.forceUpdate() follow; otherwise the failure
 * is logged and rethrown as IllegalArgumentException. A failed read of adapter configuration is
 * not rethrown and returns an empty list instead. Missions are mapped to Mission objects holding
 * just a display name and a primary flag, and the filtered list is also limited to the mission ids
 * named in the MISSION_IDS setting captured at construction.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.controller.UpdateController;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.model.ActivatedNetworkAdaptersDto;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.model.NetworkAdapterConfigurationDto;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationException;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class NetworkConfigurationServiceImpl implements NetworkConfigurationService {
    private static final Logger logger = LoggerFactory.getLogger(NetworkConfigurationServiceImpl.class);

    private final NetworkConfigurationManager networkConfigurationManager;
    private final MissionManager missionManager;
    /**
     * Mission id names that getFilteredMissions lets through. They are compared with
     * List.contains, so a mission passes only if its id's name() equals an entry exactly,
     * including case.
     */
    private final List<String> whiteListedMissions;
    private final UpdateController updateController;

    @Inject
    public NetworkConfigurationServiceImpl(ConfigurationService configurationService,
                                           NetworkConfigurationManager networkConfigurationManager,
                                           MissionManager missionManager,
                                           UpdateController updateController) {
        this.networkConfigurationManager = networkConfigurationManager;
        this.missionManager = missionManager;
        // The setting is read once here. Changing MISSION_IDS later has no effect on this instance
        // until a new one is built.
        this.whiteListedMissions = Arrays.asList(configurationService.readSetting(FftClientSettings.MISSION_IDS));
        this.updateController = updateController;
    }

    @Override
    public List<NetworkConfigurationProviderDescriptor> getNetworkConfigurationProviders() {
        logger.debug("Getting network providers from STC");
        return networkConfigurationManager.getNetworkConfigurationProviders();
    }

    @Override
    public void activateNetworkAdapters(ActivatedNetworkAdaptersDto updates) {
        try {
            List<String> activatedAdapters = updates.getActivatedAdapters();
            List<String> deactivatedAdapters = updates.getDeactivatedAdapters();

            // Only the counts of activated and deactivated adapters are logged, not their ids.
            logger.debug("Updating enabled networks, new active networks: '{}', new disabled networks: '{}'",
                    activatedAdapters.size(), deactivatedAdapters.size());
            networkConfigurationManager.activateNetworkAdapters(activatedAdapters, deactivatedAdapters);
            // Reached only when the manager call did not throw, so a failed activation never
            // triggers a forced update.
            updateController.forceUpdate();
        } catch (NetworkConfigurationException e) {
            logger.error("Could not update activated networks on STC", e);
            // The checked exception is wrapped in an unchecked IllegalArgumentException. Callers
            // see the manager failure as a runtime error, with the original exception as its
            // cause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerId, String localeString) {
        try {
            logger.debug("Getting configuration for network adapter '{}' '{}'", providerId, localeString);
            return networkConfigurationManager.getNetworkAdapterConfiguration(providerId, localeString);
        } catch (NetworkConfigurationException e) {
            logger.error("Could not get adapter configuration for '{}' '{}' from STC", providerId, localeString, e);
            // Unlike the write methods, this read does not rethrow a failure. Callers get an empty
            // list and can't tell it apart from an adapter that has no records.
            return Collections.emptyList();
        }
    }

    @Override
    public void updateNetworkAdapterConfiguration(NetworkAdapterConfigurationDto updates) {
        try {
            logger.debug("Updating configuration for network adapter '{}' with '{}' updated properties " +
                    "and '{}' enabled missions", updates.getProviderId(), updates.getUpdatedProperties().size(),
                    updates.getEnabledMissions().size());
            this.networkConfigurationManager.updateNetworkConfiguration(updates.getProviderId(),
                    updates.getUpdatedProperties(),
                    updates.getEnabledMissions());
            // Same ordering rule as activateNetworkAdapters: the forced update follows only a
            // successful manager call.
            updateController.forceUpdate();
        } catch (NetworkConfigurationException e) {
            logger.error("Could not update configuration for adapter '{}' on STC", updates.getProviderId(), e);
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public List<Mission> getAllMissions() {
        logger.debug("Getting all missions from STC");
        List<MissionState> missionStates = this.missionManager.getAllMissions();

        // Every mission the manager returns, active or not, is converted without the whitelist
        // check, in the manager's order.
        return missionStates.stream().map(this::convertToMission).collect(Collectors.toList());
    }

    @Override
    public List<Mission> getFilteredMissions() {
        logger.debug("Getting available missions from STC");
        // Starts from the active missions only and then keeps those on the whitelist. An empty
        // whitelist therefore always yields an empty list.
        List<MissionState> missionStates = missionManager.getActiveMissions();

        return this.filterMissions(missionStates);
    }

    @Override
    public void updatePrimaryMission(String missionId) {
        try {
            logger.debug("Updating STC Primary Mission to '{}'", missionId);
            this.networkConfigurationManager.updatePrimaryMission(missionId);
            updateController.forceUpdate();
        } catch (NetworkConfigurationException e) {
            logger.error("Could not update primary mission to '{}' on STC", missionId, e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Keeps a mission when the name() of its id is in whiteListedMissions and preserves input
     * order. For example, with whitelist [A, B] and missions whose ids are A and C, only the A
     * mission is converted and returned.
     */
    private List<Mission> filterMissions(List<MissionState> missionStates) {
        return missionStates
                .stream()
                .filter(missionState -> whiteListedMissions.contains(missionState.getMissionId().name()))
                .map(this::convertToMission)
                .collect(Collectors.toList());
    }

    /**
     * The mission id is not carried over. A Mission holds only the display name and whether the
     * mission is primary.
     */
    private Mission convertToMission(MissionState missionState) {
        return new Mission(missionState.getMissionDisplayName(), missionState.isPrimary());
    }
}
