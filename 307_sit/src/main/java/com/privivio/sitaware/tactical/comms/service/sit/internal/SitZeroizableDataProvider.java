/*
 * Zeroizes a mission's situational symbols by marking them deleted in that mission's SIT DCS
 * rather than removing them. One ZeroizedMissionObserver is kept per DCS, added when the
 * DcsManager reports the DCS and dropped when it is removed, so symbols that arrive after a
 * zeroize with older versions are also marked deleted. zeroizeMission resets the stored time token
 * and pages through the DCS change set from the start, marking each live object older than the
 * zeroize timestamp as deleted at that timestamp. Time tokens and last-zeroized times come from
 * the base class.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;
import com.privivio.sitaware.tactical.comms.service.zeroize.BaseZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProviderUtil;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SitZeroizableDataProvider extends BaseZeroizableDataProvider implements DcsObserver2 {

    private final DcsManager sitDcsRepository;
    /**
     * Both maps use the same network service id as key and are filled and emptied together.
     */
    private final Map<NetworkServiceId, Dcs<SymbolDcsObject, UUID>> dcsByNetworkServiceId = new HashMap<>();
    private final Map<NetworkServiceId, DcsObserver<Set<SymbolDcsObject>>> observerByNetworkServiceId = new HashMap<>();

    public SitZeroizableDataProvider(MissionManager missionManager, DcsManager sitDcsRepository) {
        super(ZeroizableDataType.SIT, missionManager);
        this.sitDcsRepository = sitDcsRepository;
        // Subscribes for future DCSes first, then attaches to every DCS the manager already holds.
        sitDcsRepository.addObserver(this);
        sitDcsRepository.getAllDcs().values().forEach(this::onDcsAvailable);
    }

    private Dcs<SymbolDcsObject, UUID> getDcs(MissionId missionId) {
        NetworkServiceId networkServiceId = toNetworkServiceId(missionId);
        return sitDcsRepository.getDcs(networkServiceId, false);
    }

    @Override
    protected void zeroizeMission(MissionId missionId, long timestamp) {
        Dcs<SymbolDcsObject, UUID> sitDcs = getDcs(missionId);
        // Reset the time token so the change set is read from the start
        setTimeToken(sitDcs.getNetworkServiceId(), -1L);
        applyChanges(timestamp, sitDcs);
    }

    /**
     * Does nothing when no zeroize time is recorded. Example: with timestamp 500, a live object at
     * version 300 is flagged deleted and moved to version 500, while one at version 600 or one
     * already deleted is left alone. Objects are changed in place, then written back in one set
     * call, which is skipped when none qualify.
     */
    final void markDeletedUpTo(Set<SymbolDcsObject> symbols, Long timestamp, Dcs<SymbolDcsObject, UUID> sitDcs) {
        if (timestamp == null) {
            return;
        }

        Collection<SymbolDcsObject> deletedObjects = new ArrayList<>();
        symbols.forEach(o -> {
            if (o.getVersion() < timestamp && !o.isDeleted()) {
                o.setDeleted(true);
                o.setVersion(timestamp);
                deletedObjects.add(o);
            }
        });

        if (!deletedObjects.isEmpty()) {
            sitDcs.set(deletedObjects);
        }
    }

    private void applyChanges(long timestamp, Dcs<SymbolDcsObject, UUID> sitDcs) {
        NetworkServiceId nsId = sitDcs.getNetworkServiceId();
        // Reads one page of at most 1000 changes from the stored token, filtered by the base
        // class's createFilter for this timestamp.
        DcsChanges changes = sitDcs.getChangeSet(getTimeToken(nsId), createFilter(timestamp), 1000);
        if (null != changes) {
            Set<SymbolDcsObject> created = (Set<SymbolDcsObject>) changes.getCreatedObjects();
            if (null != created && !created.isEmpty()) {
                markDeletedUpTo(created, timestamp, sitDcs);
            }
            Set<SymbolDcsObject> updated = (Set<SymbolDcsObject>) changes.getUpdatedObjects();
            if (null != updated && !updated.isEmpty()) {
                markDeletedUpTo(updated, timestamp, sitDcs);
            }
            // Moves the token to this page's change time so the next page starts after it.
            setTimeToken(nsId, changes.getChangeTime());

            // Recurses once for each further page until the change set reports no more data.
            if (changes.hasMoreData()) {
                applyChanges(timestamp, sitDcs);
            }
        }
    }

    @Override
    public void onDcsAvailable(Dcs<SymbolDcsObject, UUID> dcs) {
        NetworkServiceId nsId = dcs.getNetworkServiceId();
        // Recovers the mission id from the DCS network service id, the reverse of
        // toNetworkServiceId.
        MissionId missionId = MissionDcsIds.getMissionIdFromNsId(ZeroizableDataProviderUtil.getNetworkServiceIdInt(nsId,
                MissionDcsIds.NsType.SIT));
        ZeroizedMissionObserver observer = new ZeroizedMissionObserver(this, missionId, dcs);
        dcs.addObserver(observer, true);
        dcsByNetworkServiceId.put(nsId, dcs);
        observerByNetworkServiceId.put(nsId, observer);
    }

    @Override
    public void onDcsRemoved(NetworkServiceId networkServiceId) {
        DcsObserver<Set<SymbolDcsObject>> observer = observerByNetworkServiceId.remove(networkServiceId);
        Dcs dcs = dcsByNetworkServiceId.remove(networkServiceId);
        // Expects this id to have been announced earlier through onDcsAvailable, so that both maps
        // hold an entry.
        dcs.removeObserver(observer);
    }

    private NetworkServiceId toNetworkServiceId(MissionId missionId) {
        // Maps the mission to its SIT DCS id and validates it against the SIT type before the
        // lookup.
        NetworkServiceId nsId = NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId));
        ZeroizableDataProviderUtil.validateNetworkServiceId(nsId, MissionDcsIds.NsType.SIT);
        return nsId;
    }

}
