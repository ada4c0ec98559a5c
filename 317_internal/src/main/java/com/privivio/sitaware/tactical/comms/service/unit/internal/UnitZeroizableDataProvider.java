/*
 * Soft-deletes the unit objects of a mission's unit DCS when that mission is zeroized. The
 * provider attaches an observer to unit DCSs, either for missions active at construction or
 * through the repository callbacks bindDcs and bindNetworkService. It keeps the DCS and the
 * observer for each network service id in two maps. zeroizeMission resets the stored time token
 * for the mission's DCS, then pages through the change set and marks each unit payload that is not
 * yet deleted, up to the zeroize timestamp, as deleted before writing it back.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitDcsBinder;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.DcsRepository;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;
import com.privivio.sitaware.tactical.comms.service.zeroize.BaseZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProviderUtil;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Service that handles cases where mission data should be deleted (zeroized).
 *
 * Upon intercepting such a request, UnitZeroizableDataProvider will go through
 * the unit DCS of the given mission and mark its unit objects as deleted.
 * Data is deleted softly: every unit object is kept, marked as deleted and
 * written back to the DCS.
 *
 */
public class UnitZeroizableDataProvider extends BaseZeroizableDataProvider implements UnitDcsBinder {

    /**
     * Both maps are keyed by network service id, filled together in bindDcs and emptied together in
     * bindNetworkService.
     */
    private final Map<NetworkServiceId, Dcs<UnitDcsObject, UnitDcsId>> dcsByNetworkServiceId = new HashMap<>();
    private final Map<NetworkServiceId, DcsObserver<Set<UnitDcsObject>>> observersByNetworkServiceId = new HashMap<>();

    /**
     * The repository shared with the unit service; zeroizing looks DCSs up here by their integer
     * unit id, not through the local maps.
     */
    private final DcsRepository unitDcsRepository;

    /**
     * Constructor.
     *
     * @param missionManager mission manager
     * @param unitDcsRepository dcsRepository
     */
    public UnitZeroizableDataProvider(MissionManager missionManager,
                                      DcsRepository unitDcsRepository) {
        super(ZeroizableDataType.UNIT, missionManager);
        this.unitDcsRepository = unitDcsRepository;
        // Passing this provider as the observer lets the repository reach its bindDcs and
        // bindNetworkService methods.
        this.unitDcsRepository.addObserver(this);

        missionManager.getActiveMissions().forEach(missionState -> {
            int nsId = MissionDcsIds.getUnitDcsId(missionState.getMissionId());

            // Missions already active are bound now; a mission whose unit DCS the repository does
            // not return gets null and is skipped.
            Dcs<UnitDcsObject, UnitDcsId> dcs = unitDcsRepository.getDcs(nsId);

            if (dcs != null) {
                bindDcs(dcs);
            }
        });
    }

    @Override
    protected void zeroizeMission(MissionId missionId, long zeroizeIndicatorTimestamp) {
        Dcs<UnitDcsObject, UnitDcsId> dcs = getDcs(missionId);

        // With the token reset to -1, the first getChangeSet call starts from -1 rather than from
        // any token left by an earlier pass; each page then moves the token forward.
        setTimeToken(dcs.getNetworkServiceId(), -1L);

        applyChanges(zeroizeIndicatorTimestamp, dcs);
    }

    private Dcs<UnitDcsObject, UnitDcsId> getDcs(MissionId missionId) {
        int unitDcsId = getUnitDcsId(missionId);

        return unitDcsRepository.getDcs(unitDcsId);
    }

    /**
     * Works only when a timestamp is given. An object qualifies if its version is at or below the
     * timestamp, its payload is a UnitPayloadObject and isDeleted is exactly FALSE, so a null flag
     * is left alone. Example with timestamp 500: an object at version 480 becomes deleted at
     * version 500, and one at version 520 is untouched. All changed objects go back in one set
     * call, and none go back when nothing qualified.
     */
    final void markObjectsDeleted(Set<UnitDcsObject> objects, Long timestamp, Dcs<UnitDcsObject, UnitDcsId> dcs) {
        if (timestamp != null) {
            Collection<UnitDcsObject> modifiedObjects = new ArrayList<>();

            objects.forEach(obj -> {
                DcsPayloadObject payloadObject = obj.getPayloadObject();

                if (obj.getVersion() <= timestamp && payloadObject instanceof UnitPayloadObject &&
                        Boolean.FALSE.equals(((UnitPayloadObject) payloadObject).isDeleted())) {

                    ((UnitPayloadObject) payloadObject).setDeleted(true);
                    // The version only moves up, from at most the timestamp to the timestamp
                    // itself.
                    obj.setVersion(timestamp);
                    modifiedObjects.add(obj);
                }
            });

            if (!modifiedObjects.isEmpty()) {
                dcs.set(modifiedObjects);
            }
        }
    }

    /**
     * Locate all updated objects and apply provided zeroize timestamp
     * @param zeroizeIndicatorTimestamp zeroize timestamp
     * @param unitDcs Dcs object
     */
    protected void applyChanges(long zeroizeIndicatorTimestamp, Dcs<UnitDcsObject, UnitDcsId> unitDcs) {
        NetworkServiceId networkServiceId = unitDcs.getNetworkServiceId();
        // Reads at most 1000 changes after the stored time token, filtered by createFilter for the
        // zeroize timestamp.
        DcsChanges changes = unitDcs.getChangeSet(getTimeToken(networkServiceId), createFilter(zeroizeIndicatorTimestamp), 1000);

        if (changes != null) {
            Set<UnitDcsObject> createdObjects = (Set<UnitDcsObject>) changes.getCreatedObjects();

            // Created and updated objects are treated alike; a null or empty set is skipped.
            if (createdObjects != null && !createdObjects.isEmpty()) {
                markObjectsDeleted(createdObjects, zeroizeIndicatorTimestamp, unitDcs);
            }

            Set<UnitDcsObject> updatedObjects = (Set<UnitDcsObject>) changes.getUpdatedObjects();

            if (updatedObjects != null && !updatedObjects.isEmpty()) {
                markObjectsDeleted(updatedObjects, zeroizeIndicatorTimestamp, unitDcs);
            }

            // Storing the page's change time before recursing makes the next call continue after
            // this page. Example: 2500 matching changes read as pages of 1000, 1000 and 500 take
            // three calls, one recursion level per page while hasMoreData stays true.
            setTimeToken(networkServiceId, changes.getChangeTime());

            if (changes.hasMoreData()) {
                applyChanges(zeroizeIndicatorTimestamp, unitDcs);
            }
        }
    }

    protected int getUnitDcsId(MissionId missionId) {
        int unitDcsId = MissionDcsIds.getUnitDcsId(missionId);

        // The integer id derived from the mission id is checked against the UNIT network service
        // type before it is used for a lookup.
        ZeroizableDataProviderUtil.validateNetworkServiceId(NetworkServiceIdFactory.create(unitDcsId), MissionDcsIds.NsType.UNIT);

        return unitDcsId;
    }

    /**
     * Starts observing the given unit DCS unless it is already bound.
     *
     * @param unitDcs the unit DCS
     */
    @Override
    public void bindDcs(Dcs<UnitDcsObject, UnitDcsId> unitDcs) {
        NetworkServiceId networkServiceId = unitDcs.getNetworkServiceId();

        int networkServiceIdInt = ZeroizableDataProviderUtil.getNetworkServiceIdInt(networkServiceId, MissionDcsIds.NsType.UNIT);

        // A result of -1 marks an id that is not of the UNIT type, so such a DCS is not observed.
        if (networkServiceIdInt == -1) {
            return;
        }

        MissionId missionId = MissionDcsIds.getMissionIdFromNsId(networkServiceIdInt);

        // Compared by identity: binding the same DCS instance twice does nothing, while a
        // different instance under the same id is observed and replaces both map entries.
        if (dcsByNetworkServiceId.get(networkServiceId) == unitDcs) {
            return;
        }

        UnitDcsObserver dcsObserver = new UnitDcsObserver(this, missionId, unitDcs);

        unitDcs.addObserver(dcsObserver, true);

        // Both maps are written together so bindNetworkService finds the observer and its DCS
        // under the same id.
        dcsByNetworkServiceId.put(networkServiceId, unitDcs);
        observersByNetworkServiceId.put(networkServiceId, dcsObserver);
    }

    /**
     * Detaches the observer stored for this id and removes both map entries. An id never
     * bound through bindDcs yields a null DCS here.
     */
    @Override
    public void bindNetworkService(NetworkServiceId networkServiceId) {
        DcsObserver dcsObserver = observersByNetworkServiceId.remove(networkServiceId);
        Dcs dcs = dcsByNetworkServiceId.remove(networkServiceId);
        dcs.removeObserver(dcsObserver);
    }
}
