package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi;

import com.google.common.collect.Iterables;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceIds;
import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.FireSupportEncoder;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandTimedOut;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.GlobalFieldsId;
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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for FireSupport.
 */
public class FireServiceUtil {
    private static final Logger logger = LoggerFactory.getLogger(FireServiceUtil.class);
    public static final int MIN_VERSION_INCREMENTATION = 1;
    /**
     * Cached value of gun or not.
     */
    private static Boolean isGun = null;
    private static Random random;
    private static final Integer ACCURACY_GOOD_NUMBER = 1;
    private static final Integer ACCURACY_BAD_NUMBER = 2;

    private FireServiceUtil() {

    }

    /**
     * Try to create the fire DCS in case it has not already been successfully joined.
     *
     * @return instance of fire DCS
     */
    public static Dcs<FireDcsObject, FireDcsObjectId> tryGetDcs(Dcs dcs, NetworkServiceFactory nsf,
            final int qosPriority) {
        // An existing DCS is returned untouched. On a failed join, null is returned and callers
        // must check for it. The joined instance is not stored here, so callers keep the returned
        // value.
        if (dcs == null) {
            try {
                dcs = nsf.joinDcs(FireDcsObject.class,
                                  NetworkServiceIdFactory.create(NetworkServiceIds.FIRE_SUPPORT_DCS_ID),
                                  (enableCache, compatibilityVersion) -> new FireSupportEncoder(qosPriority));

            } catch (IllegalArgumentException e) {
                logger.warn("Failed to join Fire DCS. ", e);
            } catch (TimeoutException e) {
                logger.warn("Timed out joining Messaging Dcs.", e);
            }
        }
        return dcs;
    }

    /**
     * Create a delete DCS object based on the provided FireMission and submits it
     * for transfer through the data access layer dcs.
     *
     * @param fireMission The FireMission to delete.
     */
    public static void deleteFireMission(FireMission fireMission, Dcs<FireDcsObject, FireDcsObjectId> dcs,
            int qosPriority) {
        // The delete version is strictly newer than the mission's lastModified, so it supersedes
        // the stored revision.
        deleteFireMission(fireMission.getId(), getNowOrNewerTimeStamp(fireMission), dcs, qosPriority);
    }

    /**
     * @param id                 the id of the fireMission to delete
     * @param lastModified       last modified for the new deletion
     * @param dcs                fire Dcs instance
     */
    public static void deleteFireMission(Id id, long lastModified, Dcs<FireDcsObject, FireDcsObjectId> dcs,
            int qosPriority) {
        HashFireId hashFireId = new HashFireId(id, FireDcsObjectPayloadType.FireMission);
        // A delete is written as a payload with a null fire mission under the same key. Extra data
        // from any existing object is carried over.
        dcs.set(new FireDcsObject(hashFireId, lastModified,
                                  new FireMissionPayload(id, null,
                                                         getPayloadExtraDataFromExistingPayload(dcs, hashFireId)),
                                  qosPriority));
        logger.debug("FireMission set in DCS.");
    }

    public static void deleteFireMission(Id fireMissionId, Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {
        FireDcsObject objectById = dcs.getObjectById(
                new HashFireId(fireMissionId, FireDcsObjectPayloadType.FireMission));

        FireMission fireMission = null;
        if (objectById != null) {
            fireMission = ((FireMissionPayload) objectById.getPayload()).getFireMission();
        }

        // When the mission is not in the DCS, the delete version is simply now.
        deleteFireMission(fireMissionId, getNowOrNewerTimeStamp(fireMission), dcs, qosPriority);
    }

    public static void deleteFirePlan(Id firePlanId, Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {
        HashFireId hashFireId = new HashFireId(firePlanId, FireDcsObjectPayloadType.FirePlan);
        FireDcsObject objectById = dcs.getObjectById(hashFireId);

        FirePlan firePlan = null;
        if (objectById != null) {
            firePlan = ((FirePlanPayload) objectById.getPayload()).getFirePlanDto();
        }

        // A plan delete is a payload with a null plan, versioned now or newer than the stored
        // plan.
        dcs.set(new FireDcsObject(hashFireId, getNowOrNewerTimeStamp(firePlan),
                                  new FirePlanPayload(firePlanId, null,
                                                      getPayloadExtraDataFromExistingPayload(dcs, hashFireId)),
                                  qosPriority));
        logger.debug("Deleted FirePlan set in DCS.");
    }

    /**
     * Forcefully updates a FireMission in the DCS
     * and returns the new version of the fire mission.
     */
    public static long forceUpdateFireMission(FireMission newFm, FireMission currentFm,
            Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) throws ExecutionException, InterruptedException {
        // If the currentFm is set get the id from that, instead of the newFm to defend against the newFm's id being changed
        HashFireId hashFireId = new HashFireId((currentFm != null)
                                               ? currentFm.getId()
                                               : newFm.getId(), FireDcsObjectPayloadType.FireMission);

        long version = (newFm != null)
                       ? newFm.getLastModified()
                       : 0;
        // Set version to the current time if no new version is suggested or if the new version is in the past
        if (version < SystemTimeProvider.getTime()) {
            version = SystemTimeProvider.getTime();
        }

        // Ensure the new version is bigger than the current version of the existing fire mission, if any
        if (currentFm != null && version <= currentFm.getLastModified()) {
            version = currentFm.getLastModified() + 1;
        }

        if (newFm != null) {
            newFm.setLastModified(version);
        }

        // Either currentFm or newFm must be non-null, otherwise building the id fails. The caller
        // blocks until the DCS set completes. The plan variant below does not wait.
        Future future = dcs.set(new FireDcsObject(hashFireId, version,
                            new FireMissionPayload(((currentFm != null)
                                                    ? currentFm.getId()
                                                    : newFm.getId()), newFm,
                                                   getPayloadExtraDataFromExistingPayload(dcs, hashFireId
                                                                           )),
                            qosPriority));

        // Wait for the set to complete
        future.get();
        logger.debug("Update FireMission set in DCS.");
        return version;
    }

    /**
     * Forcefully updates a FirePlan in the DCS
     * and returns the new version of the fire plan dto
     */
    public static long forceUpdateFirePlanDto(FirePlanDto newFp, FirePlan currentFp,
            Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {
        // If the currentFp is set get the id from that, instead of the newFp to defend against the newFp's id being changed
        HashFireId hashFireId = new HashFireId((currentFp != null)
                                               ? currentFp.getId()
                                               : newFp.getId(), FireDcsObjectPayloadType.FirePlan);

        long version = (newFp != null)
                       ? newFp.getLastModified()
                       : 0;
        // Set version to the current time if no new version is suggested or if the new version is in the past
        if (version < SystemTimeProvider.getTime()) {
            version = SystemTimeProvider.getTime();
        }

        // Ensure the new version is bigger than the current version of the existing fire plan, if any
        if (currentFp != null && version <= currentFp.getLastModified()) {
            version = currentFp.getLastModified() + 1;
        }

        if (newFp != null) {
            newFp.setLastModified(version);
        }

        // The payload id comes from currentFp when present, which matches the DCS key. Either
        // currentFp or newFp must be non-null.
        dcs.set(new FireDcsObject(hashFireId, version,
                                  new FirePlanPayload((currentFp != null)
                                                      ? currentFp.getId()
                                                      : newFp.getId(), newFp,
                                                      getPayloadExtraDataFromExistingPayload(dcs, hashFireId)),
                                  qosPriority));
        logger.debug("FireMission set in DCS.");
        return version;
    }

    /**
     * Update, using DCS, the target positions with the provided target.
     */
    public static void updateTarget(RecordedTarget newRevision, Dcs<FireDcsObject, FireDcsObjectId> dcs, Id targetId,
            RecordedTarget currentRevision, int qosPriority) {

        HashFireId uuidFireId = new HashFireId(targetId, FireDcsObjectPayloadType.RecordedTarget);
        RecordedTargetPayload payload = createTargetPayload(newRevision, dcs, targetId, uuidFireId);

        // With neither revision present there is nothing to write. The payload has already been
        // built from the DCS by this point.
        if (currentRevision == null && newRevision == null) {
            return;
        }

        // Equal lastModified values count as unchanged, and nothing is written. A null on either
        // side always counts as a change.
        if (!hasRevisionChanged(newRevision, currentRevision)) {
            // Do not update an unmodified revision
            return;
        }

        long newVersion = getNewVersion(newRevision, currentRevision);

        dcs.set(new FireDcsObject(uuidFireId, newVersion, payload, qosPriority));
    }

    /**
     * Get the new version for a target given the new and current associated revisions.
     *
     * @param newRevision     Revision to be set on the target.
     * @param currentRevision Current revision of the target.
     * @return The new version to use.
     */
    private static long getNewVersion(RecordedTarget newRevision, RecordedTarget currentRevision) {
        long newVersion = 0;
        if (newRevision != null) {
            newVersion = newRevision.getLastModified();
        }

        // Set version to the current time if no new version is suggested
        if (newVersion == 0) {
            newVersion = SystemTimeProvider.getTime();
        }

        // Ensure the new version is bigger than the current version of the existing target, if any
        newVersion = bumpVersionIfExistingIsInTheFuture(newVersion, currentRevision,
                (currentRevision == null)
                ? 0
                : currentRevision.getLastModified());

        return newVersion;
    }

    protected static boolean hasRevisionChanged(RecordedTarget newRevision, RecordedTarget currentRevision) {
        return currentRevision == null ||
               newRevision == null ||
               currentRevision.getLastModified() != newRevision.getLastModified();
    }

    /**
     * Returns lastModified + 1 if a current object is present and its lastModified is newer than newVersion,
     * otherwise returns the provided newVersion.
     *
     * @param newVersion    Basis for the returned version.
     * @param currentObject Current object. (Can be null if no object is present.)
     * @param lastModified  The last modified time of the current object.
     * @return The version to use.
     */
    private static long bumpVersionIfExistingIsInTheFuture(long newVersion, Object currentObject, long lastModified) {
        // The version is bumped only when the existing one is strictly newer. For example, new 100
        // with existing 100 stays 100, and new 100 with existing 150 becomes 151. With no current
        // object, newVersion is returned unchanged.
        if (currentObject != null && lastModified > newVersion) {
            newVersion = lastModified + 1;
        }
        return newVersion;
    }

    private static RecordedTargetPayload createTargetPayload(RecordedTarget newRevision,
            Dcs<FireDcsObject, FireDcsObjectId> dcs, Id targetId, HashFireId dcsObjectId) {
        byte[] payloadExtraData = getPayloadExtraDataFromExistingPayload(dcs, dcsObjectId);
        return new RecordedTargetPayload(newRevision, targetId, payloadExtraData);
    }

    /**
     * Gets payload extra data from an existing payload found using the dcsObjectId provided, if any.
     *
     * @param dcsObjectId The id used to locate existing dcs object.
     * @return The extra data in raw bytes or null if no extra data is present.
     */
    public static byte[] getPayloadExtraDataFromExistingPayload(Dcs<FireDcsObject, FireDcsObjectId> dcs,
            FireDcsObjectId dcsObjectId) {
        FireDcsObject existingDcsObject;
        // The result is null when no object exists under the id.
        byte[] payload = null;
        existingDcsObject = dcs.getObjectById(dcsObjectId);
        if (existingDcsObject != null) {
            payload = existingDcsObject.getPayload().getExtraData();
        }

        return payload;
    }

    /**
     * Update the gun status.
     */
    public static void updateGunStatus(long fftId, Id trackId, GunStatus gunStatus,
            Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {

        StcFireId stcFireId = new StcFireId(fftId, FireDcsObjectPayloadType.GunStatus);
        FireDcsObject existingObjectById = dcs.getObjectById(stcFireId);

        // The version is compared against the DCS object's version, not against the lastModified
        // of the stored status.
        long newVersion = gunStatus.getLastModified();
        newVersion = bumpVersionIfExistingIsInTheFuture(newVersion, existingObjectById,
                (existingObjectById == null)
                ? 0
                : existingObjectById.getVersion());

        FireDcsObject dcsObj = new FireDcsObject(stcFireId, newVersion,
                                                 new GunStatusPayload(gunStatus, trackId,
                                                                      getPayloadExtraDataFromExistingPayload(dcs,
                                                                              stcFireId)), qosPriority);
        dcs.set(dcsObj);
    }

    /**
     * If meteorologicalDataTime is not yet set, we will copy it from the current
     * GunStatus we already have or set it to NOW if we have no current GunStatus.
     *
     * @param gunStatus  The new GunStatus from STAC
     * @param currentGun The current Gun from Repository, or null
     */
    public static void ensureMeteorologicalDataTimeSet(GunStatus gunStatus, Gun currentGun) {
        // An already set time is kept. Only a missing time is filled, from the current gun status
        // or else from now.
        if (gunStatus.getMeteorologicalDataTime() == null) {
            // ...then we check the current status if there is one...
            if (currentGun != null && currentGun.getStatus() != null && currentGun.getStatus().
                    getMeteorologicalDataTime() != null) {
                // ...and reuse the time we had previously if there is one...
                gunStatus.setMeteorologicalDataTime(currentGun.getStatus().getMeteorologicalDataTime());
            }
            else {
                // ...else we set the time to now
                gunStatus.setMeteorologicalDataTime(SymbolUtils.convertToXmlGregorianCalendar(SystemTimeProvider.
                        getTime()));
            }
        }
    }

    public static void setAccuracy(GunStatus gunStatus) {
        int newAccuracy;

        // Good accuracy requires all three of gun laying system, muzzle velocity radar and
        // meteorological data. Any missing one gives bad accuracy.
        if (gunStatus.isGunLayingSystem() && gunStatus.isMuzzleVelocityRadar() && gunStatus.isMeteorologicalData()) {
            newAccuracy = ACCURACY_GOOD_NUMBER;
        }
        else {
            newAccuracy = ACCURACY_BAD_NUMBER;
        }
        gunStatus.setAccuracy(newAccuracy);
    }

    public static void updateForwardObserver(ForwardObserver newForwardObserver,
            Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {
        long newVersion = newForwardObserver.getLastModified();

        HashFireId hashFireId = new HashFireId(newForwardObserver.getCallSign(),
                                               FireDcsObjectPayloadType.ForwardObserver);
        FireDcsObject currentFoDcsObject = dcs.getObjectById(hashFireId);

        newVersion = bumpVersionIfExistingIsInTheFuture(newVersion, currentFoDcsObject,
                (currentFoDcsObject == null)
                ? 0
                : currentFoDcsObject.getVersion());

        FireDcsObject dcsObj = new FireDcsObject(hashFireId, newVersion,
                                                 new ForwardObserverPayload(newForwardObserver,
                                                                            getPayloadExtraDataFromExistingPayload(dcs,
                                                                                    hashFireId)), qosPriority);

        dcs.set(dcsObj);
    }

    public static void updateJointFireCell(JointFireCell newJointFireCell, Dcs<FireDcsObject, FireDcsObjectId> dcs,
            int qosPriority) {
        long newVersion = newJointFireCell.getLastModified();

        StcFireId stcFireId = new StcFireId(newJointFireCell.getFftId(),
                                            FireDcsObjectPayloadType.JointFireCell);
        FireDcsObject currentJfcDcsObject = dcs.getObjectById(stcFireId);

        newVersion = bumpVersionIfExistingIsInTheFuture(newVersion, currentJfcDcsObject,
                (currentJfcDcsObject == null)
                ? 0
                : currentJfcDcsObject.getVersion());

        FireDcsObject dcsObj = new FireDcsObject(stcFireId, newVersion,
                                                 new JointFireCellPayload(newJointFireCell,
                                                                          getPayloadExtraDataFromExistingPayload(dcs,
                                                                                  stcFireId)), qosPriority);
        dcs.set(dcsObj);
    }

    public static void updateGlobalFields(GlobalFields newGlobalFields, Dcs<FireDcsObject, FireDcsObjectId> dcs,
            int qosPriority) {
        long newVersion = newGlobalFields.getLastModified();
        GlobalFieldsId id = new GlobalFieldsId(FireDcsObjectPayloadType.GlobalFields);

        FireDcsObject currentGlobalFieldsDcsObject = dcs.getObjectById(id);

        newVersion = bumpVersionIfExistingIsInTheFuture(newVersion, currentGlobalFieldsDcsObject,
                (currentGlobalFieldsDcsObject == null)
                ? 0
                : currentGlobalFieldsDcsObject.getVersion());

        FireDcsObject dcsObject = new FireDcsObject(id, newVersion,
                                                    new GlobalFieldsPayload(newGlobalFields,
                                                                            getPayloadExtraDataFromExistingPayload(dcs,
                                                                                    id)), qosPriority);

        dcs.set(dcsObject);
    }

    /**
     * Get the timestamp that the gun fire mission will have after the change.
     *
     * @return Special outcome:
     * - If the gun fire mission is null:
     * - Then the last_modified time is now
     * - If the gun fire mission is not null:
     * - If the last_modified time of the gun fire mission is larger than or equal to now:
     * - then the last_modified time = last_modified time of the gun fire mission + 1
     * - If the last_modified time of the gun fire mission is smaller than now:
     * - then the last_modified time = now
     */
    public static long getNowOrNewerTimeStamp(GunFireMission gfm) {
        if (gfm == null) {
            return SystemTimeProvider.getTime();
        }

        return getNowOrNewerTimeStamp(gfm.getLastModified());
    }

    /**
     * Get the timestamp that the fireMission will have after the fm change.
     *
     * @return Special outcome:
     * - If the fireMission is null:
     * - Then the last_modified time is now
     * - If the fireMission is not null:
     * - If the last_modified time of the fire mission is larger than or equal to now:
     * - then the last_modified time = last_modified time of the fire mission + 1
     * - If the last_modified time of the fire mission is smaller than now:
     * - then the last_modified time = now
     */
    public static long getNowOrNewerTimeStamp(FireMission fireMission) {
        if (fireMission == null) {
            return SystemTimeProvider.getTime();
        }

        return getNowOrNewerTimeStamp(fireMission.getLastModified());
    }

    private static long getNowOrNewerTimeStamp(FirePlan firePlan) {
        if (firePlan == null) {
            return SystemTimeProvider.getTime();
        }

        return getNowOrNewerTimeStamp(firePlan.getLastModified());
    }

    /**
     * @return The passed timestamp + 1 if it is bigger than or equal to now, else now
     */
    public static long getNowOrNewerTimeStamp(long existing) {
        long now = SystemTimeProvider.getTime();
        // The result is strictly newer than existing and never older than now. For example, with
        // now at 1000, an existing 1000 gives 1001, an existing 1500 gives 1501, and an existing
        // 999 gives 1000.
        if (existing >= now) {
            now = existing + 1;
        }

        return now;
    }

    /**
     * @return true is the local STC system Contain Gun capabilities.
     */
    public static boolean isLocalStcGun(ConfigurationService configurationService) {
        // If this is the first time, then we check if the system can be a gun, and cache the result.
        if (isGun == null) {
            // The value is read once and kept in a static field for the life of the class, so
            // later setting changes and other ConfigurationService instances are ignored. If the
            // setting is null, unboxing on return throws NullPointerException, and the next call
            // reads the setting again.
            isGun = configurationService.readSetting(FireSupportSettings.IS_GUN_SETTING);
        }

        return isGun;
    }

    public static Collection<TransactionResult> getTransactionResults(CommandCache.CommandChangeSet handledCommands) {
        List<TransactionResult> transactionResults = new ArrayList<>();
        Map<Pair<Id, Long>, Command> created = handledCommands.getCommands().created;
        Map<Pair<Id, Long>, Command> updated = handledCommands.getCommands().updated;
        Set<Pair<Id, Long>> deleted = handledCommands.getCommands().deleted;
        // Updated commands overwrite created ones with the same key, and deleted keys are then
        // removed. Each remaining key therefore produces exactly one result, taken from its latest
        // state. This writes into the created map obtained from the change set.
        created.putAll(updated);
        for (Pair<Id, Long> idPair : deleted) {
            created.remove(idPair);
        }

        for (Map.Entry<Pair<Id, Long>, Command> e : created.entrySet()) {
            Command value = e.getValue();
            // The transaction id is the Long half of the key. A CommandTimedOut counts as not
            // accepted, and its timed-out flag is set in the extension.
            transactionResults.add(new TransactionResult(new TransactionId(e.getKey().getValue()),
                                                         value instanceof CommandAccepted, null,
                                                         new TransactionResultExtensionPoint1(
                                                                 value instanceof CommandTimedOut, null, null)));
        }

        return transactionResults;
    }

    /**
     * Method sets the approver field of a Fire Mission if CoF is available and there is no approver. If we don't
     * do this we might get into a state where the service will validate and reject the fire mission before even
     * sending it to C2.
     *
     * @param fireMission the fire mission to be updated.
     * @param originator  the callsign to of the originator of the fire mission.
     */
    public static void setApproverIfCofSet(FireMission fireMission, String originator) {
        // A null approver and an empty approver are treated alike.
        boolean isApproverEmpty = fireMission.getApprover() == null || fireMission.getApprover().isEmpty();
        // An existing approver is never overwritten.
        if (fireMission.getClearanceOfFire() != null && isApproverEmpty) {
            fireMission.setApprover(originator);
        }
    }

    /**
     * See doc for {@link #setApproverIfCofSet(FireMission, String)}.
     *
     * @param firePlan   the fire plan to be updated
     * @param originator the callsign to of the originator of the fire plan.
     */
    public static void setApproverIfCofSet(FirePlan firePlan, String originator) {
        for (FireMission fm : firePlan.getFireMissions()) {
            setApproverIfCofSet(fm, originator);
        }
    }

    public static boolean isResponsibleForFm(FireMission fireMission, Id ownTrackId,
            FireSupportCache fireSupportCache) {
        if (fireMission == null) {
            return false;
        }

        // A mission in a plan takes its responsibility from the plan's track id. If the plan or
        // its extension is missing, the result is false.
        if (fireMission.isIsPartOfPlan()) {
            FirePlan firePlan = getFirePlan(fireMission.getId(), fireSupportCache);

            return isResponsibleForFp(firePlan, ownTrackId);
        }
        else {
            Id responsibleForFireMissionTrackId = getResponsibleForFireMissionTrackId(fireMission);
            // ownTrackId must be non-null. A mission without a responsible track id is never ours.
            return ownTrackId.equals(responsibleForFireMissionTrackId);
        }
    }

    public static boolean isResponsibleForFp(FirePlan firePlan, Id ownTrackId) {
        Id fpResponsibleTrackId = getResponsibleTrackIdForFirePlan(firePlan);
        // ownTrackId must be non-null. A null plan gives false.
        return ownTrackId.equals(fpResponsibleTrackId);
    }

    private static Id getResponsibleTrackIdForFirePlan(FirePlan firePlan) {
        if (firePlan != null && firePlan.getExtension() != null) {
            return firePlan.getExtension().getTrackId();
        }
        return null;
    }

    private static Id getResponsibleForFireMissionTrackId(FireMission fireMission) {
        if (fireMission != null && fireMission.getExtension() != null) {
            return fireMission.getExtension().getFmResponsibleTrackId();
        }
        return null;
    }

    private static FirePlan getFirePlan(Id fireMissionId, FireSupportCache fireSupportCache) {
        return fireSupportCache.getFirePlanByFmId(fireMissionId);
    }

    /**
     * if sendCommandResult is true, will directly send the result back to C2 through
     * dcs passed in. If false will put the result to CommandCache for later
     * sending through FM send task.
     *
     * @param sendCommandResult when true will send data to dcs directly.
     */
    public static void handleCommandResult(FireDcsObject result, boolean sendCommandResult, Dcs dcs,
            NetworkServiceFactory networkServiceFactory, int qosPriority, CommandCache commandCache) {
        // When the result is not sent directly, it only goes to the command cache and the DCS
        // argument is not used.
        if (sendCommandResult) {
            dcs = tryGetDcs(dcs, networkServiceFactory, qosPriority);
            if (dcs == null) {
                return;
            }

            dcs.set(result);
        }
        else {
            commandCache.putCommand(result);
        }
    }

    public static FireDcsObject createResultDcsObject(Id id, long transactionId, Command command, boolean result,
            long acceptedFmVersion, int qosPriority, Dcs dcs) {
        // Commands accepted in all versions report version 0 rather than a specific fire mission
        // version.
        if (CommandUtil.shouldBeAcceptedInAllVersions(command)) {
            acceptedFmVersion = 0;
        }

        // Command results are keyed by both id and transaction id, so several transactions on one
        // id do not collide.
        HashFireId hashFireId = new HashFireId(id, transactionId, FireDcsObjectPayloadType.Command);
        // The result timestamp is kept strictly newer than the command's own lastModified and
        // never older than now.
        return new FireDcsObject(hashFireId, FireServiceUtil.getNowOrNewerTimeStamp(
                command.getLastModified()), new CommandPayload(id, transactionId, result
                                                               ? Collections.singletonList(new CommandAccepted(
                                                               acceptedFmVersion))
                                                               : Collections.singletonList(new CommandRejected()),
                getPayloadExtraDataFromExistingPayload(dcs,
                hashFireId)), qosPriority);
    }

    public static TransactionId getRandomId() {
        // The SecureRandom is created lazily on first use and shared by all later calls.
        if (random == null) {
            random = new SecureRandom();
        }

        // The id can be any long value, including negative ones and zero.
        return new TransactionId(random.nextLong());
    }

    /**
     * Creates a local Command Accepted result and puts it in the command cache.
     */
    public static void acceptCommandLocally(Id id, long transactionId, Dcs dcs,
            NetworkServiceFactory networkServiceFactory, int qosPriority, CommandCache commandCache) {
        // If the DCS cannot be joined, nothing is cached and the accept is silently dropped.
        dcs = tryGetDcs(dcs, networkServiceFactory, qosPriority);
        if (dcs == null) {
            return;
        }
        HashFireId hashFireId = new HashFireId(id, transactionId, FireDcsObjectPayloadType.Command);
        // Passing 0 yields the current time, because 0 is never at or after now.
        FireDcsObject fireDcsObject = new FireDcsObject(hashFireId,
                                                        FireServiceUtil.getNowOrNewerTimeStamp(0),
                                                        new CommandPayload(id, transactionId, Collections.singletonList(
                                                                new CommandAccepted(0L)),
                                                                getPayloadExtraDataFromExistingPayload(dcs,
                                                                                                       hashFireId)),
                                                        qosPriority);

        // Passing false means the result is only cached for later sending and never set on the DCS
        // here.
        handleCommandResult(fireDcsObject, false, tryGetDcs(dcs, networkServiceFactory, qosPriority),
                            networkServiceFactory, qosPriority, commandCache);
    }

    /**
     * Creates a local Command Rejected result and puts it in the command cache.
     */
    public static void rejectCommandLocally(Id id, long transactionId, Dcs dcs,
            NetworkServiceFactory networkServiceFactory, int qosPriority, CommandCache commandCache) {
        dcs = tryGetDcs(dcs, networkServiceFactory, qosPriority);
        if (dcs == null) {
            return;
        }
        HashFireId hashFireId = new HashFireId(id, transactionId, FireDcsObjectPayloadType.Command);
        FireDcsObject fireDcsObject = new FireDcsObject(hashFireId,
                                                        FireServiceUtil.getNowOrNewerTimeStamp(0),
                                                        new CommandPayload(id, transactionId, Collections.singletonList(
                                                                new CommandRejected()), getPayloadExtraDataFromExistingPayload(
                                                                dcs, hashFireId)), qosPriority);
        // Passing false means the rejection is only cached and not set on the DCS here.
        handleCommandResult(fireDcsObject, false, tryGetDcs(dcs, networkServiceFactory, qosPriority),
                            networkServiceFactory, qosPriority, commandCache);
    }

    public static <T extends Command> void sendCommand(Id id, long transactionId, List<T> commands, Dcs dcs,
            int qosPriority) {
        HashFireId hashFireId = new HashFireId(id, transactionId, FireDcsObjectPayloadType.Command);
        FireDcsObject fireDcsObject = new FireDcsObject(hashFireId,
                                                        SystemTimeProvider.getTime(),
                                                        new CommandPayload(id, transactionId, commands,
                                                                getPayloadExtraDataFromExistingPayload(dcs, hashFireId)),
                                                        qosPriority);

        dcs.set(fireDcsObject);
    }

    public static boolean isSomeoneResponsible(FireMission fireMission) {
        // Plan missions count as having someone responsible even when fmResponsible is null.
        return fireMission.isIsPartOfPlan() || fireMission.getFmResponsible() != null;
    }

    /**
     * Validates the FireMission and throws exception if it is null, has no Target
     * or if its Target has no Location Point.
     *
     * @throws IllegalArgumentException
     */
    public static void validateFm(FireMission fireMission) {
        // The target is checked before its location, so a missing target throws
        // IllegalArgumentException rather than NullPointerException.
        ArgumentValidation.assertNotNull("FireMission", fireMission);
        ArgumentValidation.assertNotNull("Target", fireMission.getTarget());
        ArgumentValidation.assertNotNull("Point", fireMission.getTarget().getTargetLocation());
    }

    /**
     * Validates the FireMission and returns false if it is null, has no Target
     * or if its Target has no Location Point.
     */
    public static boolean isFmValid(FireMission fireMission) {
        try {
            // Only IllegalArgumentException is mapped to false. Other exceptions propagate.
            validateFm(fireMission);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static Id convertToId(UUID uuid) {
        // The most significant bits go to the first long and the least to the second, which
        // mirrors convertToUUID so that a round trip gives the same value.
        return new Id(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    public static UUID convertToUUID(Id id) {
        return new UUID(id.getFirstLong(), id.getSecondLong());
    }

    public static void assignFmResponsibleTrackId(FireMission fireMission, Id trackId) {
        if (trackId == null) {
            clearTrackIdOnFmOwnership(fireMission);
        }
        else {
            setTrackIdOnFmOwnership(fireMission, trackId);
        }
    }

    public static void assignFpResponsibleTrackId(FirePlanDto firePlan, Id trackId) {
        if (trackId == null) {
            clearTrackIdOnFpOwnership(firePlan);
        }
        else {
            setTrackIdOnFpOwnership(firePlan, trackId);
        }
    }

    private static void setTrackIdOnFpOwnership(FirePlanDto firePlan, Id trackId) {
        FirePlanExtensionPoint1 extension = firePlan.getExtension();
        if (extension == null) {
            extension = new FirePlanExtensionPoint1();
        }
        // setExtension is always called so that a newly created extension gets attached. An
        // existing one is simply reassigned.
        extension.setTrackId(trackId);
        firePlan.setExtension(extension);
    }

    private static void clearTrackIdOnFpOwnership(FirePlanDto firePlan) {
        FirePlanExtensionPoint1 extension = firePlan.getExtension();
        // Clearing never creates an extension. A missing one is left missing.
        if (extension != null) {
            extension.setTrackId(null);
        }
    }

    private static void setTrackIdOnFmOwnership(FireMission fm, Id trackId) {
        FireMissionExtensionPoint1 extension = fm.getExtension();
        if (extension == null) {
            extension = new FireMissionExtensionPoint1();
        }
        // setExtension is always called so that a newly created extension gets attached to the
        // mission.
        extension.setFmResponsibleTrackId(trackId);
        fm.setExtension(extension);
    }

    private static void clearTrackIdOnFmOwnership(FireMission fm) {
        FireMissionExtensionPoint1 extension = fm.getExtension();
        if (extension != null) {
            extension.setFmResponsibleTrackId(null);
        }
    }

    public static Id getTrackId(GunFireMission gunFireMission) {
        if (gunFireMission.getExtension() != null) {
            // The result is null when the gun fire mission has no extension.
            return gunFireMission.getExtension().getTrackId();
        }
        return null;
    }

    public static Id getTrackId(Gun gun) {
        if (gun.getExtension() != null) {
            return gun.getExtension().getTrackId();
        }
        return null;
    }

    public static Id getTrackId(FireMission fireMission) {
        if (fireMission.getExtension() != null) {
            // This returns the mission's responsible track id, not a gun's, and null without an
            // extension.
            return fireMission.getExtension().getFmResponsibleTrackId();
        }
        return null;
    }

    public static Id getTrackId(JointFireCell jfc) {
        if (jfc.getExtension() != null) {
            return jfc.getExtension().getTrackId();
        }
        return null;
    }

    /**
     * Returns the gfm from the provided fireMission that has the same responsible track id as the trackId.
     *
     * @param fireMission The fire mission to get the gfm from.
     * @param gunId If the gfm should be retrieved based on gun id and the provided trackId is null.
     * @param trackId The track id to match with a guns track id or null.
     * @return The gfm that has a gun associated to it with a fftTrackId that matches the provided trackId, or when
     * trackId is null the gfm with the provided gunId, or null if no gfm could be found.
     */
    public static GunFireMission getGfmFromFm(FireMission fireMission, GunId gunId, Id trackId) {
        if (trackId != null) {
            for (GunFireMission gfm : fireMission.getGunFireMissions()) {
                // The first match wins. A gun fire mission without an extension or track id never
                // matches.
                if (trackId.equals(getTrackId(gfm))) {
                    return gfm;
                }
            }
        }
        else {
            for (GunFireMission gfm : fireMission.getGunFireMissions()) {
                // Every gun fire mission must have a non-null gun id. The first match wins.
                if (gfm.getGunId().equals(gunId)) {
                    return gfm;
                }
            }
        }
        return null;
    }

    public static boolean isGunStc(GunFireMission gunFireMission) {
        return gunFireMission.getGunId() instanceof FftGunId;
    }

    public static long getGfmFftId(GunFireMission gfm) {
        // Only FFT gun ids carry an FFT id. Any other gun id throws.
        if (gfm.getGunId() instanceof FftGunId) {
            return ((FftGunId) gfm.getGunId()).getGunId();
        }
        else {
            throw new IllegalArgumentException("Not a STC Gun");
        }
    }

    public static void removeGhostGuns(GunChangeSet gunChangeSet, TrackService trackService) {
        // Removing through this iterator removes from the underlying created or updated
        // collection, so both must be modifiable.
        Iterator<Gun> iterator = Iterables.concat(gunChangeSet.getCreated(), gunChangeSet.getUpdated()).iterator();
        while (iterator.hasNext()) {
            Gun gun = iterator.next();
            if (isGhostGun(gun, trackService)) {
                iterator.remove();
            }
        }
    }

    private static boolean isGhostGun(Gun gun, TrackService trackService) {
        // A gun with a track id is never treated as a ghost. Without one, it is a ghost only when
        // the track service rejects its volatile id.
        if (getTrackId(gun) == null) {
            try {
                // The cast keeps only the low 32 bits of the FFT id.
                trackService.getTrackIdByVolatileId((int) gun.getFftId());
            }
            catch (IllegalArgumentException e) {
                return true;
            }
        }
        return false;
    }

}
