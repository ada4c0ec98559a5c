/*
 * Routes incoming fire support DCS objects into the caches the caller passes in. These are
 * ChangeSetHandlers for forward observers, joint fire cells, guns, recorded targets and standalone
 * fire missions, plus a FirePlanCache and a CommandCache. Each update helper casts the payload to
 * its kind. For every kind except gun status, a null content object inside the payload means the
 * object was removed, so the helper deletes instead of storing. Fire plan and fire mission changes
 * are also reported to the CommandCache. resolvePayloadType lets a caller pick the matching
 * helper, and the class keeps no state beyond its logger.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.StcFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.ForwardObserverPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GlobalFieldsPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GunStatusPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.JointFireCellPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.RecordedTargetPayload;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class holding stateless helper methods for the fire support caches.
 */
public class FireCacheUtil {
    /**
     * Every member is static, so the class is never instantiated.
     */
    private FireCacheUtil() {}

    private static final Logger logger = LoggerFactory.getLogger(FireCacheUtil.class);

    static void updateCommand(FireDcsObject obj, CommandCache commandCache) {
        commandCache.putCommand(obj);
    }

    static void deleteCommand(Id objId, long cmdId, CommandCache commandCache) {
        // The command key pairs the object id with the command id; cmdId is autoboxed to a Long
        // inside the pair.
        commandCache.deleteCmd((Pair) new ImmutablePair(objId, cmdId));
    }

    /**
     * Observers are cached by call sign, not by the DCS object id, so the delete path has to find
     * the call sign again.
     */
    public static void updateForwardObserver(FireDcsObject obj,
            ChangeSetHandler<String, ForwardObserver> forwardObservers) {
        ForwardObserverPayload forwardObserverPayload = (ForwardObserverPayload) obj.getPayload();
        // The search scans every cached call sign, so it costs time in line with the cache size.
        // If none matches, nothing is deleted and no observer is notified.
        if (forwardObserverPayload.getForwardObserver() == null) {
            // With no observer to read the call sign from, the cached observer whose call sign
            // hashes to the object's id is the one deleted.
            forwardObservers.keySet().stream()
                    .filter(callSign -> new HashFireId(callSign, FireDcsObjectPayloadType.ForwardObserver).equals(obj.getId()))
                    .findFirst().ifPresent(forwardObservers::deleteObject);
        } else {
            // Whether observers see created or updated depends only on whether this call sign is
            // already in the handler's created map.
            forwardObservers.createOrUpdateObject(
                    forwardObserverPayload.getForwardObserver().getCallSign(), forwardObserverPayload.getForwardObserver());
        }
    }

    public static void deleteForwardObserver(String objId, ChangeSetHandler<String, ForwardObserver> forwardObservers) {
        forwardObservers.deleteObject(objId);
    }

    public static void updateJointFireCell(FireDcsObject obj, ChangeSetHandler<Long, JointFireCell> jointFireCells) {
        // The cast requires the object id to be a StcFireId, or a ClassCastException is thrown;
        // the cache key is its numeric stc id.
        StcFireId jointFireCellId = (StcFireId) obj.getId();
        JointFireCellPayload jointFireCellPayload = (JointFireCellPayload) obj.getPayload();

        if (jointFireCellPayload.getJointFireCell() == null) {
            // deleteObject records a deletion time even for an id it never held, and then notifies
            // observers with a null object.
            jointFireCells.deleteObject(jointFireCellId.getStcId());
        } else {
            jointFireCells
                    .createOrUpdateObject(jointFireCellId.getStcId(), jointFireCellPayload.getJointFireCell());
        }
    }

    public static void deleteJointFireCell(StcFireId objId, ChangeSetHandler<Long, JointFireCell> jointFireCells) {
        jointFireCells.deleteObject(objId.getStcId());
    }

    public static void updateGunStatus(FireDcsObject obj, ChangeSetHandler<Long, Gun> guns) {
        StcFireId gunId = (StcFireId) obj.getId();
        GunStatusPayload gunStatusPayload = (GunStatusPayload) obj.getPayload();
        // A new Gun replaces any cached one on each update, rather than changing it in place. The
        // extension is only built when a track id is present; for example, a null track id gives a
        // Gun with a null extension.
        Gun gun = new Gun(gunId.getStcId(), gunStatusPayload.getGunStatus(), null,
                (gunStatusPayload.getTrackId() == null ? null
                        : new GunExtensionPoint1(gunStatusPayload.getTrackId(), null, null)));
        // This path has no delete branch, so a null gun status is stored as given; removal goes
        // through deleteGunStatus.
        guns.createOrUpdateObject(gunId.getStcId(), gun);
    }

    public static void updateFirePlan(FireDcsObject obj, FirePlanCache firePlanCache,
            CommandCache commandCache) {
        FirePlanPayload firePlanPayload = (FirePlanPayload) obj.getPayload();
        // Without a DTO, the payload's content id is the only handle on the plan, for both the
        // plan cache and the command cache.
        if (firePlanPayload.getFirePlanDto() == null) {
            firePlanCache.deleteFirePlan(firePlanPayload.getContentId());
            commandCache.objectDeleted(firePlanPayload.getContentId());
        } else {
            firePlanCache.putFirePlan(obj);
            // Fire plans pass the DCS object version to the command cache, while fire missions
            // pass their own lastModified.
            commandCache.objectUpdated(firePlanPayload.getContentId(), obj.getVersion());
        }
    }

    static void updateTarget(FireDcsObject obj, ChangeSetHandler<Id, RecordedTarget> targets) {
        RecordedTarget target = ((RecordedTargetPayload) obj.getPayload()).getRecordedTarget();
        if (target == null) {
            // With no target to read an id from, the payload's content id names the target to
            // delete.
            targets.deleteObject(((RecordedTargetPayload) obj.getPayload()).getContentId());
        } else {
            targets.createOrUpdateObject(target.getId(), target);
        }
    }

    public static void updateFireMission(FireDcsObject obj, ChangeSetHandler<Id,
            FireMission> fireMissions, FirePlanCache firePlanCache, CommandCache commandCache) {
        FireMissionPayload fireMissionPayload = (FireMissionPayload) obj.getPayload();
        FireMission fm = fireMissionPayload.getFireMission();
        // A deletion is applied to both mission stores and the command cache, because the payload
        // does not say whether the mission belonged to a plan.
        if (fm == null) {
            Id fmId = fireMissionPayload.getContentId();
            fireMissions.deleteObject(fmId);
            firePlanCache.deleteFireMission(fmId);
            commandCache.objectDeleted(fmId);
        } else if (fm.isIsPartOfPlan()) {
            // Plan missions go only into the FirePlanCache, so they never appear in the
            // fireMissions change sets or in getIdsAndLastModified.
            firePlanCache.putFireMission(fm);
            commandCache.objectUpdated(fm.getId(), fm.getLastModified());
        } else {
            Id fmId = fm.getId();
            logger.debug("Fire Mission update received, Id {} lastModified: {}", fmId, fm.getLastModified());
            fireMissions.createOrUpdateObject(fmId, fm);
            commandCache.objectUpdated(fmId, fm.getLastModified());
        }
    }

    public static void deleteGunStatus(StcFireId objId, ChangeSetHandler<Long, Gun> guns) {
        Gun gun = guns.getObject(objId.getStcId());
        // Returning early means an unknown gun records no deletion time and fires no deleted
        // callback.
        if (gun == null) {
            /*
            Gun is already deleted - not much to do.
            */
            return;
        }

        // The status is cleared on the cached instance itself, so the deleted callback and any
        // holder of this reference see a null status.
        gun.setStatus(null);
        guns.deleteObject(objId.getStcId());
    }

    public static void deleteFireMission(Id fmId, ChangeSetHandler<Id, FireMission> fireMissions,
            FirePlanCache firePlanCache, CommandCache commandCache) {
        // This is the same three-step removal as the null-mission branch of updateFireMission, for
        // callers that have only the id.
        fireMissions.deleteObject(fmId);
        firePlanCache.deleteFireMission(fmId);
        commandCache.objectDeleted(fmId);
    }

    static void deleteFirePlan(Id fpId, FirePlanCache firePlanCache, CommandCache commandCache) {
        firePlanCache.deleteFirePlan(fpId);
        commandCache.objectDeleted(fpId);
    }

    /**
     * Utility method to extract type of payload.
     * Provides resulting payloadType which may be switched on.
     *
     * @param dcsObject the object whose payload type is resolved
     * @return FireDcsObjectPayloadType
     */
    static FireDcsObjectPayloadType resolvePayloadType(FireDcsObject dcsObject) {
        // The checks run in this order and the first match wins. A null payload fails every
        // instanceof test and resolves to Unknown.
        if (dcsObject.getPayload() instanceof FireMissionPayload) {
            return FireDcsObjectPayloadType.FireMission;
        } else if (dcsObject.getPayload() instanceof GunStatusPayload) {
            return FireDcsObjectPayloadType.GunStatus;
        } else if (dcsObject.getPayload() instanceof RecordedTargetPayload) {
            return FireDcsObjectPayloadType.RecordedTarget;
        } else if (dcsObject.getPayload() instanceof CommandPayload) {
            return FireDcsObjectPayloadType.Command;
        } else if (dcsObject.getPayload() instanceof ForwardObserverPayload) {
            return FireDcsObjectPayloadType.ForwardObserver;
        } else if (dcsObject.getPayload() instanceof JointFireCellPayload) {
            return FireDcsObjectPayloadType.JointFireCell;
        } else if (dcsObject.getPayload() instanceof GlobalFieldsPayload) {
            return FireDcsObjectPayloadType.GlobalFields;
        } else if (dcsObject.getPayload() instanceof FirePlanPayload) {
            return FireDcsObjectPayloadType.FirePlan;
        } else {
            return FireDcsObjectPayloadType.Unknown;
        }
    }

    /**
     * Extract the Id and lastModified for all the FireMission
     * @param fireMissions the actual collections of FireMissions
     * @return the map, containing the ids and last modified of all the FireMissions
     */
    public static Map<Id, Long> getIdsAndLastModified(ChangeSetHandler<Id, FireMission> fireMissions) {
        // The result is a new map filled at call time, so later cache changes do not show in it.
        // It holds standalone missions only; for example, two cached missions give two
        // id-to-lastModified entries.
        Map<Id, Long> retVal = new HashMap<>();

        for (Map.Entry<Id, FireMission> entry : fireMissions.entrySet()) {
            retVal.put(entry.getKey(), entry.getValue().getLastModified());
        }
        return retVal;
    }
}
