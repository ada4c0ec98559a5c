package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.bm.admin.stc.core.settings.sit.SitServerConfiguration;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.imc.FftProximity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.internalapi.adapters.MissionChangeListenerAdapter;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies SIT symbols between the SIT DCSs of the active missions as the mission sharing filters
 * allow. Every symbol created or updated in a DCS is sent, marked with its owner mission, to the
 * DCSs its mapping rules name where it is missing or older. A copy left in a DCS the rules no
 * longer name becomes obsolete and is administrative deleted there once the obsolete delay has
 * passed. The rules of all symbols are computed again when a DCS is joined, when missions or
 * filters change, and at the mapping refresh rate.
 */
public final class MissionCopyConstants {

    private static final Logger logger = LoggerFactory.getLogger(MissionCopyConstants.class);

    private final DcsManager dcsManager;
    private final DcsObserverManager observerManager;
    private final DcsObjectRegistry objectStore = new DcsObjectRegistry();
    private final MissionCopyRules mappingRules;
    private final ObsoleteSitStateCache obsoleteStates;
    private long lastRecalculation;

    private final SitObjectListener copyHandler = new SitObjectListener() {
        @Override
        public void onObjectsCreated(NetworkServiceId id, Set<SymbolDcsObject> objects) {
            onObjectsChanged(id, objects);
        }

        @Override
        public void onObjectsUpdated(NetworkServiceId id, Set<SymbolDcsObject> objects) {
            onObjectsChanged(id, objects);
        }

        @Override
        public void onObjectsExpired(NetworkServiceId id, Set<SymbolDcsObject> objects) {
            MissionCopyConstants.this.onObjectsExpired(id, objects);
        }
    };

    private MissionCopyConstants(MissionManager missionManager, DcsManager dcsManager,
                                 MissionSharingFiltersService filtersService, FftProximity proximity) {
        this.dcsManager = dcsManager;
        this.observerManager = new DcsObserverManager(dcsManager);
        this.mappingRules = new MissionCopyRules(missionManager, observerManager, filtersService, proximity, objectStore);
        this.obsoleteStates = new ObsoleteSitStateCache(dcsManager, objectStore, mappingRules);
    }

    /**
     * Starts copying symbols between the SIT DCSs of the given DCS manager.
     */
    public static MissionCopyConstants register(MissionManager missionManager, DcsManager dcsManager,
                                                MissionSharingFiltersService filtersService, FftProximity proximity) {
        MissionCopyConstants copy = new MissionCopyConstants(missionManager, dcsManager, filtersService, proximity);
        dcsManager.addObserver(new DcsListenerAdapter(copy));
        // The observers report the symbols already held as created, so they are copied at once.
        copy.observerManager.addListener(copy.copyHandler);
        missionManager.addMissionChangeListener(new MissionChangeListenerAdapter() {
            @Override
            public void missionActivated(MissionState missionState) {
                copy.recalculateMappings();
            }

            @Override
            public void missionDeactivated(MissionState missionState) {
                copy.recalculateMappings();
            }
        });
        filtersService.addMissionSharingFilterListener(filters -> copy.recalculateMappings());
        return copy;
    }

    static void handleDcsAvailable(MissionCopyConstants owner, Dcs<SymbolDcsObject, UUID> dcs) {
        logger.trace("SitInterMissionCopy: DCS {} available", dcs.getNetworkServiceId());
        owner.recalculateMappings();
    }

    static void handleDcsRemoved(MissionCopyConstants owner, NetworkServiceId networkServiceId) {
        logger.trace("SitInterMissionCopy: DCS {} removed", networkServiceId);
        synchronized (owner) {
            owner.objectStore.removeFromAll(networkServiceId);
            owner.mappingRules.clearMappingRules();
        }
    }

    synchronized void onObjectsChanged(NetworkServiceId serviceId, Set<SymbolDcsObject> objects) {
        for (SymbolDcsObject object : objects) {
            objectStore.put(serviceId, object);
            obsoleteStates.refreshObsoleteState(serviceId, object);
            copyObject(serviceId, object, mappingRules.getRulesForObject(object, serviceId));
        }
        obsoleteStates.purgeExpired();
        recalculateIfDue();
    }

    synchronized void onObjectsExpired(NetworkServiceId serviceId, Set<SymbolDcsObject> objects) {
        objectStore.removeAll(serviceId, objects);
        for (SymbolDcsObject object : objects) {
            obsoleteStates.removeObsolete(serviceId, object.getId());
        }
        mappingRules.removeMappingRules(objects);
    }

    /**
     * Sends the object to the DCSs of its rules that lack it or hold an older version. When the
     * rules do not name the DCS that holds the object, that copy is classified as obsolete.
     */
    private void copyObject(NetworkServiceId serviceId, SymbolDcsObject object, List<NetworkServiceId> rules) {
        if (rules.isEmpty()) {
            return;
        }
        if (rules.contains(serviceId)) {
            obsoleteStates.removeObsolete(serviceId, object.getId());
        } else {
            obsoleteStates.classifyObsolete(serviceId, object, newestCopy(object.getId(), rules));
        }
        SymbolDcsObject copy = null;
        for (NetworkServiceId target : rules) {
            SymbolDcsObject existing = objectStore.get(target, object.getId());
            if (target.equals(serviceId) || (existing != null && existing.getVersion() >= object.getVersion())) {
                continue;
            }
            Dcs<SymbolDcsObject, UUID> dcs = dcsManager.getJoinedDcs(target);
            if (dcs != null) {
                if (copy == null) {
                    copy = ownedCopy(serviceId, object);
                }
                logger.trace("SitInterMissionCopy: Copy object {} to DCS {}", object.getId(), target);
                dcs.set(copy);
            }
        }
    }

    /**
     * A copy that names its owner mission, so every DCS it reaches computes the same rules for it.
     */
    private SymbolDcsObject ownedCopy(NetworkServiceId serviceId, SymbolDcsObject object) {
        SymbolDcsObject copy = DeepCopy.copyObject(object);
        if (copy.getSymbol() != null && copy.getOwnerMissionId() == null) {
            MissionId owner = SitSymbolUtils.missionIdOf(object, serviceId);
            CustomAttributesHelper.setOwnerMissionId(copy.getSymbol(), owner.getMissionIdIndex());
        }
        return copy;
    }

    private SymbolDcsObject newestCopy(UUID objectId, List<NetworkServiceId> rules) {
        SymbolDcsObject newest = null;
        for (NetworkServiceId serviceId : rules) {
            SymbolDcsObject candidate = objectStore.get(serviceId, objectId);
            if (candidate != null && (newest == null || candidate.getVersion() > newest.getVersion())) {
                newest = candidate;
            }
        }
        return newest;
    }

    private void recalculateIfDue() {
        long intervalMillis = 1000L * SitServerConfiguration.getCopyBetweenMissionMappingRefreshRate();
        if (SystemTimeProvider.getTime() - lastRecalculation >= intervalMillis) {
            recalculateMappings();
        }
    }

    /**
     * Computes the rules of every known symbol again from its newest copy and sends it where it is
     * now missing.
     */
    synchronized void recalculateMappings() {
        mappingRules.clearMappingRules();
        for (UUID objectId : new ArrayList<>(objectStore.uuids())) {
            Map<NetworkServiceId, SymbolDcsObject> copies = objectStore.objectsFor(objectId);
            NetworkServiceId newestService = null;
            for (Map.Entry<NetworkServiceId, SymbolDcsObject> entry : copies.entrySet()) {
                if (newestService == null || entry.getValue().getVersion() > copies.get(newestService).getVersion()) {
                    newestService = entry.getKey();
                }
            }
            if (newestService != null) {
                SymbolDcsObject newest = copies.get(newestService);
                copyObject(newestService, newest, mappingRules.getRulesForObject(newest, newestService));
            }
        }
        lastRecalculation = SystemTimeProvider.getTime();
    }
}
