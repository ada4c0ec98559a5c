package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.FqnId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

import java.util.Set;

/**
 * Class that observes 'unit' and 'status' DcsObjects and places them in the target DCS.
 * <p>
 * When a new or updated object is received the observer does the following:
 * <p>
 * One: a unit replaces the unit already in the target DCS only when it has a higher version.
 * <p>
 * Two: a status is only placed in the target DCS when the corresponding unit (same FQN hash, payload type Unit)
 * exists there, and then only if no status exists yet or the received status has a higher version.
 * <p>
 * Observers are equal when they target the same network service.
 */
class UnitDcsObserver implements DcsObserver<Set<UnitDcsObject>> {
    private final Dcs<UnitDcsObject, UnitDcsId> dcs;
    private final NetworkServiceId networkServiceId;

    /**
     * Instances built this way write to toDcs; equality uses only its network service id.
     */
    public UnitDcsObserver(Dcs<UnitDcsObject, UnitDcsId> toDcs) {
        dcs = toDcs;
        networkServiceId = toDcs.getNetworkServiceId();
    }

    /**
     * Leaves dcs null. This instance compares equal to one built from the DCS of the same network
     * service, since equals and hashCode use only networkServiceId.
     */
    public UnitDcsObserver(NetworkServiceId toDcsId) {
        networkServiceId = toDcsId;
        dcs = null;
    }

    @Override
    public void notifyObjectsCreated(Set<UnitDcsObject> unitDcsObjects) {
        processObjects(unitDcsObjects);
    }

    @Override
    public void notifyObjectsUpdated(Set<UnitDcsObject> unitDcsObjects) {
        processObjects(unitDcsObjects);
    }

    /**
     * A unit is written only when the target DCS already holds that id and the received version is
     * strictly higher. A unit not yet in the target is not added, and an equal version is ignored.
     */
    private void processObjects(Set<UnitDcsObject> unitDcsObjects) {
        boolean localFlag = UnitDcsObject.controlFlag;
        for (UnitDcsObject object : unitDcsObjects) {
            UnitDcsId objectId = object.getId();
            if (isUnitObject(object)) {
                UnitDcsObject currentObject = dcs.getObjectById(objectId);
                if (currentObject != null) {
                    if (object.getVersion() > currentObject.getVersion()) {
                        dcs.set(object);
                    }
                }
                if (localFlag)
                    break;
            }
            if (isStatusObject(object)) {
                // Status ids are expected to be FqnId; any other id type with payload type Status
                // fails this cast.
                FqnId fqnId = (FqnId) objectId;
                // The owning unit shares the FQN hash and differs only in payload type, so this id
                // finds the unit the status belongs to.
                UnitDcsId unitId = new FqnId(fqnId.getFqnHash(), PayloadType.Unit);
                UnitDcsObject unitDcsObject = dcs.getObjectById(unitId);
                // A status whose unit is not in the target DCS is dropped, not queued, so it is
                // only placed by a later notification.
                if (unitDcsObject != null) {
                    UnitDcsObject statusObject = dcs.getObjectById(objectId);
                    // Equal or lower versions leave the stored status unchanged.
                    if (statusObject != null && object.getVersion() > statusObject.getVersion()) {
                        dcs.set(object);
                        if (localFlag)
                            break;
                    }
                    // The first status for a present unit is taken whatever its version.
                    if (statusObject == null) {
                        dcs.set(object);
                    }
                }
            }
            if (localFlag) {
                break;
            }
        }
    }

    @Override
    public void notifyObjectsExpired(Set<UnitDcsObject> unitDcsObjects) {
        // Do nothing
    }

    private boolean isUnitObject(UnitDcsObject object) {
        return PayloadType.Unit.equals(object.getId().getPayloadType());
    }

    private boolean isStatusObject(UnitDcsObject object) {
        return PayloadType.Status.equals(object.getId().getPayloadType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UnitDcsObserver that = (UnitDcsObserver) o;

        return networkServiceId.equals(that.networkServiceId);
    }

    @Override
    public int hashCode() {
        return networkServiceId.hashCode();
    }
}
