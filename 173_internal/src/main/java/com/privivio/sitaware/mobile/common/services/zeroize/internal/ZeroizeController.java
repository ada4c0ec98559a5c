/*
 * Holds the client's zeroize state and carries out clearing requests. Two flags decide the path:
 * supported, set from connection changes, and allowed, set through setCanZeroize. When both are
 * true, mission zeroizes are sent to ZeroizeService and the direct-clear calls only log. Otherwise
 * the direct clears run and zeroize requests only log. The class also keeps a per-mission cache of
 * what each data provider can zeroize and when it last did so. The cache is rebuilt on each
 * update, filtered to the configured mission list, and published only when it differs from the
 * previous one.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.model.ZeroizableMission;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.model.ZeroizableOption;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.notification.ZeroizeDataUpdateNotification;
import com.privivio.sitaware.mobile.common.services.zeroize.model.ZeroizeInfoDto;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class ZeroizeController {

    private final NotificationService notificationService;
    private final SitClientService sitClientService;
    private final UnitOrganizationService unitOrganizationService;
    private final ZeroizeService zeroizeService;
    private boolean zeroizeSupported;
    private boolean _canZeroize;
    /**
     * Holds mission enum names read from the MISSION_IDS setting; a mission reported by a data
     * provider is kept only if its name appears here.
     */
    private final List<String> whiteListedMissions;
    /**
     * Filled by setMissionDisplayNames and never cleared, so a mission that leaves the active list
     * keeps its last display name.
     */
    private final EnumMap<MissionId, String> missionDisplayNameMap = new EnumMap<>(MissionId.class);

    private final static Logger logger = LoggerFactory.getLogger(ZeroizeController.class);

    /**
     * Null until the first update or read, when initializeStore replaces it with an empty map.
     * Each update that changes the data swaps in a new map rather than editing this one.
     */
    private EnumMap<MissionId, ZeroizableMission> zeroizeDataCache;

    @Inject
    public ZeroizeController(NotificationService notificationService,
                             SitClientService sitClientService,
                             UnitOrganizationService unitOrganizationService,
                             ZeroizeService zeroizeService,
                             ConfigurationService configurationService) {
        this.notificationService = notificationService;
        this.sitClientService = sitClientService;
        this.unitOrganizationService = unitOrganizationService;
        this.zeroizeService = zeroizeService;
        this.whiteListedMissions = Arrays.asList(configurationService.readSetting(FftClientSettings.MISSION_IDS));
    }

    public void clearSitData() {
        // When zeroize is available, the symbols are not removed at all; the request is only
        // logged, and clearing has to go through zeroizeMissions.
        if(zeroizeSupported && _canZeroize) {
            logger.debug("Clearing SIT data using the SIT client while zeroize is supported on STC is incorrect. Use the zeroize api instead");
        } else {
            sitClientService.removeAllSymbols();
        }
    }

    public void setZeroizeSupported(boolean zeroizeSupported) {
        this.zeroizeSupported = zeroizeSupported;
    }

    public void setCanZeroize(boolean canZeroize) {
        this._canZeroize = canZeroize;
    }

    public boolean canZeroize() {
        return this._canZeroize;
    }

    public void clearCurrentTaskOrgData() {
        if(zeroizeSupported && _canZeroize) {
            logger.debug("Clearing Unit Organization data using the Unit Organization Service while zeroize is supported on STC is incorrect. Use the zeroize api instead");
        } else {
            unitOrganizationService.clearUnitOrganisation();
        }
    }

    public void updateZeroizeData(Collection<ZeroizableDataProvider> dataProvidersUpdate) {
        initializeStore();

        // Because the cache starts empty, a first update that yields no whitelisted missions
        // compares as unchanged and publishes nothing.
        EnumMap<MissionId, ZeroizableMission> updatedData = generateZeroizeData(dataProvidersUpdate);

        if (dataHasChanged(updatedData)) {
            zeroizeDataCache = updatedData;

            notificationService.publish(ZeroizeDataUpdateNotification.fromNew(new HashSet<>(zeroizeDataCache.values())));
        }
    }

    boolean dataHasChanged(EnumMap<MissionId, ZeroizableMission> updatedData) {
        // A size difference settles the question at once. Otherwise every cached mission must be
        // present in the update with equal options, and because the sizes match, the update cannot
        // hold any extra mission.
        if (updatedData.size() != zeroizeDataCache.size())
            return true;

        for (MissionId missionId : zeroizeDataCache.keySet()) {
            if (!zeroizeMissionsAreEqual(updatedData, missionId)) {
                return true;
            }
        }
        return false;
    }

    private boolean zeroizeMissionsAreEqual(EnumMap<MissionId, ZeroizableMission> updatedData, MissionId missionId) {
        Optional<ZeroizableMission> mission = Optional.ofNullable(updatedData.get(missionId));
        if (!mission.isPresent())
            return false; // Missing mission means data has changed

        Set<ZeroizableOption> optionsForCachedMission = zeroizeDataCache.get(missionId).getZeroizableOptions();
        Set<ZeroizableOption> optionsForUpdatedMission = mission.get().getZeroizableOptions();
        return zeroizeOptionsAreEqual(optionsForCachedMission, optionsForUpdatedMission);
    }

    private boolean zeroizeOptionsAreEqual(Set<ZeroizableOption> optionsForCachedMission, Set<ZeroizableOption> optionsForUpdatedMission) {
        // Equal size plus containsAll means both sets hold equal elements, as far as
        // ZeroizableOption equality goes; timestamps are then compared by their total.
        if(optionsForCachedMission.size() != optionsForUpdatedMission.size() || !optionsForCachedMission.containsAll(optionsForUpdatedMission))
            return false;

        return timestampsAreEqual(optionsForCachedMission, optionsForUpdatedMission);

    }

    private boolean timestampsAreEqual(Set<ZeroizableOption> optionsForCachedMission, Set<ZeroizableOption> optionsForUpdatedMission) {
        // Example: cached options with timestamps 10 and 5 sum to 15, and an update with 10 and 7
        // sums to 17, so the mission counts as changed.
        return sumOfTimestamps(optionsForCachedMission) == sumOfTimestamps(optionsForUpdatedMission);
    }

    private long sumOfTimestamps(Set<ZeroizableOption> options) {
        long sum = 0;
        for (ZeroizableOption option : options) {
            // A null timestamp adds zero, so an option with no timestamp adds the same amount as
            // one stamped 0.
            sum += option.getTimestamp() != null ? option.getTimestamp() : 0l;
        }
        return sum;
    }

    private EnumMap<MissionId, ZeroizableMission> generateZeroizeData(Collection<ZeroizableDataProvider> dataProviders) {
        EnumMap<MissionId, ZeroizableMission> updatedZeroizeDataCache = new EnumMap<>(MissionId.class);
        dataProviders
                .stream()
                .forEach(dataProvider ->
                        dataProvider.getZeroizableMissions()
                                .stream()
                                .filter(missionId -> whiteListedMissions.contains(missionId.name()))
                                .forEach(missionId -> {
                                    // Several providers can report the same mission.
                                    // computeIfAbsent creates the entry once, and later providers
                                    // add their own option to it. The display name comes from the
                                    // name map as it stands now, or from the enum name if no
                                    // display name is set.
                                    updatedZeroizeDataCache.computeIfAbsent(missionId, m -> new ZeroizableMission(m, getMissionDisplayName(m)));
                                    ZeroizableMission missionData = updatedZeroizeDataCache.get(missionId);
                                    Long lastZeroizedForTypeOnMission = dataProvider.getLastZeroized().get(missionId);
                                    // If a provider has no last-zeroized time for this mission, it
                                    // records 0, so the option still appears in the cache.
                                    missionData.putZeroizableOption(dataProvider.getDataType(), lastZeroizedForTypeOnMission != null ? lastZeroizedForTypeOnMission : 0l);
                                })
                );
        return updatedZeroizeDataCache;
    }

    private String getMissionDisplayName(MissionId missionId) {
        Optional<String> displayName = Optional.ofNullable(missionDisplayNameMap.get(missionId));
        return displayName.orElseGet(missionId::name);
    }

    public Collection<ZeroizableMission> getZeroizeData() {
        initializeStore();

        // Returns a view of the current map. Updates swap in a new map, so a view taken earlier
        // keeps showing the old values.
        return zeroizeDataCache.values();
    }

    private void initializeStore() {
        if (zeroizeDataCache == null) {
            zeroizeDataCache = new EnumMap<>(MissionId.class);
        }
    }

    public void zeroizeMissions(ZeroizeInfoDto[] zeroizeDtos) {
        if(zeroizeSupported && _canZeroize) {
            ArrayList<ZeroizeInfo> zeroizeInfos = new ArrayList<>();
            // Each DTO maps to one ZeroizeInfo with the same data type, timestamp and missions, in
            // array order, and all are sent in a single createZeroizes call.
            for (ZeroizeInfoDto dto : zeroizeDtos) {
                zeroizeInfos.add(new ZeroizeInfo(dto.getDataType(), dto.getTimestamp(), dto.getMissions()));
            }

            zeroizeService.createZeroizes(zeroizeInfos);
        } else {
            logger.debug("Zeroize not supported on connected STC, use different method for clearing data on the network");
        }
    }

    public void setMissionDisplayNames(List<MissionState> activeMissions) {
        // Only adds or overwrites names. The new names reach the cache at the next
        // updateZeroizeData, which rebuilds every mission entry.
        activeMissions
                .stream()
                .forEach(m -> missionDisplayNameMap.put(m.getMissionId(), m.getMissionDisplayName()));
    }
}
