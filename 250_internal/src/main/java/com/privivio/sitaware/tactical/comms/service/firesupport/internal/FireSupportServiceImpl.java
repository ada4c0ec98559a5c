/*
 * Implements the fire-support service interfaces as one facade over a shared FireSupportCache and
 * a lazily obtained Dcs store. Reads of fire missions, targets, guns, forward observers, joint
 * fire cells, fire plans and transaction results come from the cache as token-based change sets.
 * Writes for targets, gun status, observers, fire cells and global fields first obtain the Dcs and
 * then write through FireServiceUtil helpers. Fire mission commands and reports are forwarded to a
 * FireMissionTransactionService, and fire plan operations to a FirePlanManager. Ammunition queries
 * and firing solutions go to an optional NABKProvider. The constructor wires these collaborators
 * together around one lock object, one command cache, a command poller and listeners for id
 * changes and gun or mission updates.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ComputeFiringSolutionArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FciItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetChargesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetFuzesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetProjectilesArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GetPropellantsArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ProjectileItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResultChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItemsResponse;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.FirePlansObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.fireplan.LocalFirePlanService;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.a.CommandPoller;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b.FireMissionTransactionService;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b.FftIdCollisionHandler;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b.GunFftIdTracker;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan.FirePlanGarbageCollector;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan.FirePlanManager;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireSupportCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.FireMissionsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GlobalFieldsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GunObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.LocalTransactionService;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.TransactionResultsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.nabk.NABKProvider;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for handling incoming and outgoing Fire Support Messages. Gives access to retrieve/store data to Fire Module,
 * using Dcs API.
 */
public class FireSupportServiceImpl implements LocalFireSupportService, FireMissionCommands, LocalFirePlanService, LocalTransactionService, FireSupportService {
    private static final Logger logger = LoggerFactory.getLogger(FireSupportServiceImpl.class);
    /**
     * Logged by each ammunition, fire control identifier and firing-solution query when no
     * NABKProvider was supplied. Those methods then return null instead of throwing.
     */
    public static final String s4UnavailableMessage = "S4 Method invoked before module is available";
    /**
     * Used when no Dcs can be obtained. getFireMissionById only logs it, while
     * discardFireMissions, addOrUpdateTarget and deleteTarget throw it.
     */
    private static final String dcsNotAvailableMessage = "DCS not available.";
    /**
     * Thrown by the gun status, forward observer, joint fire cell and clearTrackIdOnGun writes
     * when no Dcs can be obtained.
     */
    private static final String dcsUnavailableMessage = "DCS unavailable.";
    /**
     * Source of every change-set read and of the old values the write paths pass along. The same
     * instance is handed to the transaction services, the id handlers and the fire plan garbage
     * collector, so they all share one cache.
     */
    private final FireSupportCache fireSupportCache;
    private final NetworkServiceFactory networkServiceFactory;
    private final NABKProvider nabkProvider;
    private final FirePlanManager firePlanTransactionService;
    private final Id ownTrackId;
    /**
     * Read once from FireSupportSettings.DCS_QOS_PRIORITY in the constructor. It is passed to
     * every Dcs lookup and write, and to each collaborator built there.
     */
    private final int dcsQosPriority;
    /**
     * Starts null and is filled lazily. Each write path passes the current value to
     * FireServiceUtil.tryGetDcs and stores the result back, so a Dcs that becomes reachable after
     * construction is used on the next call. Every caller checks for null right after the lookup.
     */
    private Dcs<FireDcsObject, FireDcsObjectId> dcs = null;
    private final FireMissionTransactionService fireMissionTransactionService;
    /**
     * Monitor object passed to the fire mission transaction service, the fire plan manager, the id
     * collision handler and the gun id tracker, so those four share one lock. This class never
     * synchronizes on it itself.
     */
    private final Object lock = new Object();
    private PlatformInformationService<Integer> platformInformationService;
    private final TrackService trackService;
    /**
     * Last status given to setOwnGunStatus, after the accuracy and meteorological-time helpers
     * have run on it; reportOwnGunStatus re-sends it. It is null until the first call. It is
     * stored before the Dcs write, so it is kept even if that write throws.
     */
    private GunStatus ownGunStatus;

    /**
     * Builds the collaborators in dependency order: the command and fire plan caches, then the
     * FireSupportCache that wraps them, then the services and handlers that take that cache. The
     * command cache uses the main scheduled and main executors.
     */
    public FireSupportServiceImpl(NetworkServiceFactory networkServiceFactory, ConfigurationService configurationService,
                                  NABKProvider nabkProvider, PlatformInformationService<Integer> platformInformationService,
                                  TrackService trackService) {
        this.platformInformationService = platformInformationService;
        this.trackService = trackService;
        CommandCache commandCache = new CommandCache(configurationService, ExecutorServiceFactory.getMainScheduledExecutorService(), ExecutorServiceFactory.getMainExecutorService());
        FirePlanCache firePlanCache = new FirePlanCache();
        this.networkServiceFactory = networkServiceFactory;
        this.nabkProvider = nabkProvider;
        // The priority must be known before FireSupportCache is built, because that cache and
        // every later collaborator receive it.
        this.dcsQosPriority = configurationService.readSetting(FireSupportSettings.DCS_QOS_PRIORITY);

        fireSupportCache = new FireSupportCache(commandCache, firePlanCache, networkServiceFactory, dcsQosPriority);

        // Derived once from the installation id and then fixed for the object's lifetime. Later
        // changes of the short installation id do not alter it, while getOwnFftId and getFftId
        // read the short id live on each call.
        ownTrackId = FireServiceUtil.convertToId(platformInformationService.getInstallationId());
        fireMissionTransactionService = new FireMissionTransactionService(networkServiceFactory, commandCache, fireSupportCache,
                dcsQosPriority, lock, ExecutorServiceFactory.getMainExecutorService(), platformInformationService, ownTrackId);
        // The fire plan manager receives the mission transaction service in its constructor, so
        // the mission service must exist first.
        firePlanTransactionService = new FirePlanManager(networkServiceFactory, platformInformationService, ownTrackId,
                commandCache, fireSupportCache, dcsQosPriority, lock, fireMissionTransactionService);

        // The reverse link from the mission service to the plan manager can only be set here, once
        // both objects exist.
        fireMissionTransactionService.setFirePlanManager(firePlanTransactionService);
        CommandPoller commandPoller = new CommandPoller(configurationService, commandCache, networkServiceFactory, dcsQosPriority,
                ExecutorServiceFactory.getMainScheduledExecutorService());
        // Both transaction services listen on the same poller, which reads from the same command
        // cache they were built with.
        commandPoller.addListener(fireMissionTransactionService);
        commandPoller.addListener(firePlanTransactionService);

        // Registered on the platform service so a change of the short installation id is handled
        // with the same lock, cache, priority and own track id as the rest of the service.
        platformInformationService.addShortInstallationIdChangeListener(
                new FftIdCollisionHandler(lock, networkServiceFactory, dcsQosPriority, ownTrackId, fireSupportCache));

        // One tracker observes both guns and fire missions. It is registered through this class's
        // own observer methods, which forward to the cache.
        GunFftIdTracker gunFftIdTracker = new GunFftIdTracker(fireSupportCache, networkServiceFactory, dcsQosPriority, ownTrackId, lock);
        addGunsObserver(gunFftIdTracker);
        addFireMissionsObserver(gunFftIdTracker);

        // No reference to the collector is kept. It receives its own single-thread scheduled
        // executor, the fire plan cache and the shared FireSupportCache.
        new FirePlanGarbageCollector(firePlanCache, ExecutorServiceFactory.getScheduledExecutorService("FirePlanGarbageCollector", 1),
                configurationService, networkServiceFactory, dcsQosPriority, fireSupportCache);
    }

    /**
     * Constructor without a NABKProvider. isS4Available then returns false, and every ammunition,
     * fire control identifier or firing-solution query logs the S4 message and returns null.
     */
    public FireSupportServiceImpl(NetworkServiceFactory networkServiceFactory, ConfigurationService configurationService,
                                  PlatformInformationService platformInformationService, TrackService trackService) {
        this(networkServiceFactory, configurationService, null, platformInformationService, trackService);
    }

    /**
     * Get all available changes of fire missions. Should receive a FireMissions snapshot when subscribed to service.
     *
     * @return all available fire missions
     */
    @Override
    public FireMissionChangeSet getFireMissions() {
        // Token 0 asks the cache for a full snapshot rather than a delta.
        return getFireMissionsSince(0);
    }

    @Override
    public FireMission getFireMissionById(Id id) {
        // Unlike the write methods, a missing Dcs here is only logged and answered with null.
        // Callers therefore get the same result as for an id that is not stored.
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            logger.error(dcsNotAvailableMessage);
            return null;
        }

        // The lookup key combines the id with the FireMission payload type. Only an object stored
        // under that pairing is found.
        HashFireId hashFireId = new HashFireId(id, FireDcsObjectPayloadType.FireMission);

        final FireDcsObject objectById = dcs.getObjectById(hashFireId);

        if (objectById != null) {
            // The cast relies on an object stored under a FireMission key carrying a
            // FireMissionPayload.
            return ((FireMissionPayload) objectById.getPayload()).getFireMission();
        }

        return null;
    }

    @Override
    public void discardFireMission(Id id) throws FireSupportServiceException {
        // Wraps the single id in a set so it goes through the same checks and deletion path as a
        // batch.
        discardFireMissions(new HashSet<>(Arrays.asList(id)));
    }

    @Override
    public void discardFireMissions(Set<Id> ids) throws FireSupportServiceException {
        // A null set fails fast with an unchecked NullPointerException rather than the checked
        // service exception. A null element inside the set is not checked here.
        if (ids == null) {
            throw new NullPointerException("ids may not be null");
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsNotAvailableMessage);
        }

        // Deletion runs in two passes. The loop below only checks and collects, so an exception
        // for any mission is thrown before anything is deleted. Ids with no stored object, or
        // whose payload holds no mission, are skipped silently.
        List<FireMission> fireMissions = new ArrayList<>();

        for (Id id : ids) {
            HashFireId hashFireId = new HashFireId(id, FireDcsObjectPayloadType.FireMission);

            FireDcsObject objectById = dcs.getObjectById(hashFireId);

            if (objectById == null) {
                continue;
            }

            FireMissionPayload fireMissionPayload = (FireMissionPayload) objectById.getPayload();

            FireMission fireMission = fireMissionPayload.getFireMission();

            if (fireMission == null) {
                continue;
            }

            // A mission that belongs to a fire plan cannot be discarded on its own. One such id
            // aborts the whole call, including ids already checked.
            if (fireMission.isIsPartOfPlan()) {
                logger.error("Unable to discard Fire Mission, Fire Mission is part of plan");
                throw new FireSupportServiceException("Unable to discard Fire Mission, Fire Mission is part of plan");
            }

            FireMissionState state = fireMission.getState();

            // Only INITIALIZED or END_OF_MISSION missions may be discarded. For example,
            // discarding {a, b} where a is INITIALIZED and b is in any other state throws, and a
            // is kept as well because deletion has not started.
            if (FireMissionState.INITIALIZED.equals(state) || FireMissionState.END_OF_MISSION.equals(state)) {
                fireMissions.add(fireMission);
            } else {
                throw new FireSupportServiceException("");
            }
        }

        // Reached only when every mission found passed both checks. Each collected mission is then
        // deleted through the Dcs one at a time.
        for (FireMission fireMission : fireMissions) {
            FireServiceUtil.deleteFireMission(fireMission, dcs, dcsQosPriority);
        }
    }

    /**
     * Gets all fire mission changesets since previous snapshot. This method provides a paging interface, callers can
     * call repeatedly and get a snapshot of the current fire mission state.
     *
     * @param token previously returned token, or 0 to get a full snapshot of fire missions
     * @return a set of fire mission changes since token
     */
    @Override
    public FireMissionChangeSet getFireMissionsSince(long token) {
        // Each change set answers a token; passing back the token from the previous result pages
        // on from there.
        return fireSupportCache.getFireMissionChangeSet(token);
    }

    /**
     * Add or update Target location.
     *
     * @param target information about Target location
     */
    @Override
    public void addOrUpdateTarget(RecordedTarget target) throws FireSupportServiceException {
        // The id and the location are both required. The message appends the target's string form,
        // or "null", to help diagnosis.
        if (target == null || target.getId() == null || target.getTargetLocation() == null) {
            throw new FireSupportServiceException("Invalid formatted Target." + target);
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsNotAvailableMessage);
        }

        // The cached previous version is read before the write and passed to updateTarget together
        // with the new target.
        RecordedTarget oldTarget = fireSupportCache.getTarget(target.getId());

        FireServiceUtil.updateTarget(target, dcs, target.getId(), oldTarget, dcsQosPriority);
    }

    /**
     * Get started Targets. Should receive a RecordedTargets snapshot when subscribed to service.
     *
     * @return information about current Targets
     */
    public TargetChangeSet getTargets() {
        return getTargetsSince(0);
    }

    /**
     * Gets target changesets since previous snapshot. This method provides a paging interface, callers can call
     * repeatedly and get a snapshot of the current target state.
     *
     * @param token previously returned token, or 0 to get a full snapshot of targets
     * @return a set of target changes since token
     */
    public TargetChangeSet getTargetsSince(long token) {
        return fireSupportCache.getTargetChangeSet(token);
    }

    /**
     * Discards target.
     *
     * @param id unique Id of Target
     */
    public void deleteTarget(Id id) throws FireSupportServiceException {
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsNotAvailableMessage);
        }

        RecordedTarget oldTarget = fireSupportCache.getTarget(id);

        // Deletion reuses the same updateTarget path, with a null new target and the cached old
        // one.
        FireServiceUtil.updateTarget(null, dcs, id, oldTarget, dcsQosPriority);
    }

    /**
     * Gets the gun for this track.
     *
     * @return information about the gun for this track
     */
    @Override
    public Gun getLocalGun() {
        // Looked up by the fixed own track id, whereas setGunStatus and clearTrackIdOnGun look
        // guns up by a numeric fftId.
        return fireSupportCache.getGun(ownTrackId);
    }

    /**
     * Gets all of the guns.
     *
     * @return information about all guns
     */
    @Override
    public GunChangeSet getGuns() {
        return getGunsSince(0);
    }

    /**
     * Get guns gunStatus since token. This method provides a paging interface, callers can
     * call repeatedly and get a snapshot of the current gun state.
     *
     * @param token previously returned token
     * @return information about all guns in the snapshot since token
     */
    public GunChangeSet getGunsSince(long token) {
        GunChangeSet gunChangeSet = fireSupportCache.getGunChangeSet(token);
        // The cached change set is filtered against the track service before it is returned. Full
        // snapshots are filtered too, because getGuns delegates here with token 0.
        FireServiceUtil.removeGhostGuns(gunChangeSet, trackService);
        return gunChangeSet;
    }

    /**
     * Set the gun's status on the specified gun fftId.
     *
     * @param fftId     for which gun
     * @param gunStatus contains status for gun
     */
    @Override
    public void setGunStatus(long fftId, GunStatus gunStatus) throws FireSupportServiceException {
        if (gunStatus == null) {
            throw new FireSupportServiceException("gunStatus may not be null.");
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsUnavailableMessage);
        }

        // The cached gun is read before the write so ensureMeteorologicalDataTimeSet can be given
        // the previous state.
        Gun oldGun = fireSupportCache.getGun(fftId);
        // Both helpers run before updateGunStatus, so whatever they set on gunStatus is part of
        // the write.
        FireServiceUtil.setAccuracy(gunStatus);
        FireServiceUtil.ensureMeteorologicalDataTimeSet(gunStatus, oldGun);
        // The track id argument is null here. setOwnGunStatus instead passes the own track id
        // along with the live short installation id.
        FireServiceUtil.updateGunStatus(fftId, null, gunStatus, dcs, dcsQosPriority);
    }

    /**
     * Set the gun's status on this track.
     * The status is remembered so it can be reported again later.
     *
     * @param gunStatus containing status for gun on this track
     */
    @Override
    public void setOwnGunStatus(GunStatus gunStatus) throws FireSupportServiceException {
        if (gunStatus == null) {
            throw new FireSupportServiceException("gunStatus may not be null.");
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsUnavailableMessage);
        }

        // The previous own gun is found by track id, not by fftId, matching getLocalGun.
        Gun oldGun = fireSupportCache.getGun(ownTrackId);
        FireServiceUtil.setAccuracy(gunStatus);
        FireServiceUtil.ensureMeteorologicalDataTimeSet(gunStatus, oldGun);
        // Remembered before the write so reportOwnGunStatus can replay exactly this, already
        // adjusted, object.
        ownGunStatus = gunStatus;
        // Written under the current short installation id, read on each call, and tied to the own
        // track id fixed at construction.
        FireServiceUtil.updateGunStatus(platformInformationService.getShortInstallationId(), ownTrackId, gunStatus, dcs, dcsQosPriority);
    }

    /**
     * Get Forward Controllers currently active in Fire Module. Should receive a ForwardObservers snapshot when subscribed
     * to service.
     *
     * @return information about a Forward Controllers.
     */
    @Override
    public ForwardObserverChangeSet getForwardObservers() {
        return getForwardObserversSince(0);
    }

    /**
     * Gets all forward observer changesets since previous snapshot. This method provides a paging interface, callers can
     * call repeatedly and get a snapshot of the current forward observers.
     *
     * @param token previously returned token, or 0 to get a full snapshot of forward observers
     * @return a set of forward observer changes since token
     */
    public ForwardObserverChangeSet getForwardObserversSince(long token) {
        return fireSupportCache.getForwardObserverChangeSet(token);
    }

    /**
     * Add Forward Observer to Fire Module.
     *
     * @param forwardObserver Forward Controller to add to Fire Module
     */
    @Override
    public void addForwardObserver(ForwardObserver forwardObserver) throws FireSupportServiceException {
        if (forwardObserver == null) {
            throw new FireSupportServiceException("forwardObserver may not be null.");
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsUnavailableMessage);
        }
        // The observer is written as given. Unlike targets and guns, no cached old value is looked
        // up first.
        FireServiceUtil.updateForwardObserver(forwardObserver, dcs, dcsQosPriority);
    }

    /**
     * Get Joint Fire Cells currently active in Fire Module. Should receive a JointFireCells snapshot when subscribed
     * to service.
     *
     * @return information about a Joint Fire Cell
     */
    @Override
    public JointFireCellChangeSet getJointFireCells() {
        return getJointFireCellsSince(0);
    }

    /**
     * Gets all Joint Fire Cell changesets since previous snapshot. This method provides a paging interface, callers can
     * call repeatedly and get a snapshot of the current Joint Fire Cells.
     *
     * @param token previously returned token, or 0 to get a full snapshot of Joint Fire Cells
     * @return a set of Joint Fire Cell changes since token
     */
    public JointFireCellChangeSet getJointFireCellsSince(long token) {
        return fireSupportCache.getJointFireCellChangeSet(token);
    }

    /**
     * Add Joint Fire Cell to Fire Module.
     *
     * @param jointFireCell Joint Fire Cell to add to Fire Module
     */
    @Override
    public void addJointFireCell(JointFireCell jointFireCell) throws FireSupportServiceException {
        if (jointFireCell == null) {
            throw new FireSupportServiceException("forwardObserver may not be null.");
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsUnavailableMessage);
        }
        // As with forward observers, the cell is written without reading a previous version from
        // the cache.
        FireServiceUtil.updateJointFireCell(jointFireCell, dcs, dcsQosPriority);
    }

    /**
     * Get current global settings for fire modules
     * @return GlobalFields with settings
     */
    @Override
    public GlobalFields getGlobalFields() {
        // Served from the cache alone, so it needs no Dcs and works before one has been obtained.
        return fireSupportCache.getGlobalFields();
    }

    /**
     * Set new global settings for fire modules
     * @param globalFields new values that will be set for global settings
     * @throws FireSupportServiceException if globalFields is null or the DCS is unavailable
     */
    @Override
    public void setGlobalFields(GlobalFields globalFields) throws FireSupportServiceException {
        if (globalFields == null) {
            throw new FireSupportServiceException("globalFields may not be null.");
        }

        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException("DSC unavailable");
        }

        // Unlike the other writes, no cache lookup precedes this one. The globals are passed
        // straight to the Dcs helper.
        FireServiceUtil.updateGlobalFields(globalFields, dcs, dcsQosPriority);
    }

    /**
     * Checks if S4 is available
     *
     * @return false if S4 module is unavailable
     */
    @Override
    public boolean isS4Available() {
        // The only condition is whether a NABKProvider was supplied at construction. The field is
        // final, so the answer never changes for this instance.
        return nabkProvider != null;
    }

    /**
     * Gets all weapon items included in activated Ammunition Pack/AP.
     *
     * @return A WeaponItemsResponse which might contain WeaponItems. If S4 is unavailable null will be returned.
     */
    @Override
    public WeaponItemsResponse getWeapons() {
        // Each S4 method checks availability first; without a provider it logs and returns null
        // instead of throwing.
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        return nabkProvider.getWeapons();
    }

    /**
     * Gets all projectile items included in activated Ammunition Pack/AP.
     *
     * @param input Argument containing parameters for querying all Projectiles.
     * @return A ProjectileItemsResponse containing the available ProjectileItems.
     * If S4 is unavailable null will be returned.
     */
    @Override
    public ProjectileItemsResponse getProjectiles(GetProjectilesArg input) throws FireSupportServiceException {
        // The availability check comes before the null check. Without a provider, even a null
        // input returns null instead of throwing; with one, a null input throws.
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        if (input == null) {
            throw new FireSupportServiceException("GetProjectilesArg may not be null.");
        }

        // The provider's answer is returned as is, with no caching or post-processing here.
        return nabkProvider.getProjectiles(input);
    }

    /**
     * Gets the compatible fuze items for the input projectile.
     *
     * @param input Argument containing parameters for querying all fuzes.
     * @return An FuzeItemsResponse containing all FuzeItems for the given Projectile. If S4 is unavailable null will be returned.
     */
    @Override
    public FuzeItemsResponse getFuzes(GetFuzesArg input) throws FireSupportServiceException {
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        if (input == null) {
            throw new FireSupportServiceException("GetFuzesArg may not be null.");
        }

        return nabkProvider.getFuzes(input);
    }

    /**
     * Gets the compatible propellant items for the input projectile.
     *
     * @param input Argument containing parameters for querying all propellants.
     * @return An FciItemsResponse containing all propellant items for the given Projectile.
     * If S4 is unavailable null will be returned.
     */
    @Override
    public FciItemsResponse getPropellants(GetPropellantsArg input) throws FireSupportServiceException {
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        if (input == null) {
            throw new FireSupportServiceException("GetPropellantsArg may not be null.");
        }

        return nabkProvider.getPropellants(input);
    }

    /**
     * Gets the compatible charge items for the input projectile.
     *
     * @param input Argument containing parameters for querying all charges.
     * @return An FciItemsResponse containing all charge items for the given Projectile.
     * If S4 is unavailable null will be returned.
     */
    @Override
    public FciItemsResponse getCharges(GetChargesArg input) throws FireSupportServiceException {
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        if (input == null) {
            throw new FireSupportServiceException("GetChargesArg may not be null.");
        }

        return nabkProvider.getCharges(input);
    }

    /**
     * Gets the ID for the active Fire Control Interface.
     *
     * @return Identifier of Fire Control Interface type. If S4 is unavailable null will be returned.
     */
    @Override
    public String getFciIdentifier() throws FireSupportServiceException {
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        // No input is needed here, so availability is the only check.
        return nabkProvider.getFciIdentifier();
    }

    /**
     * Compute firing solutions for input fire mission.
     *
     * @param input Fire mission to compute solutions for.
     * @return All possible solutions for fire mission.
     * If S4 is unavailable null will be returned.
     */
    @Override
    public FiringSolutionResponse computeFiringSolutions(ComputeFiringSolutionArg input) throws FireSupportServiceException {
        if (!isS4Available()) {
            logger.error(s4UnavailableMessage);
            return null;
        }

        if (input == null) {
            throw new FireSupportServiceException("GetChargesArg may not be null.");
        }

        // Firing solutions come entirely from the provider; no Dcs or cache is involved.
        return nabkProvider.computeFiringSolutions(input);
    }

    @Override
    public boolean createFireMission(FireMission fireMission) throws FireSupportServiceException {

        // The mission is validated by FireServiceUtil.validateFm before it reaches the transaction
        // service. The boolean result comes from the transaction service.
        FireServiceUtil.validateFm(fireMission);
        return fireMissionTransactionService.createFireMission(fireMission);
    }

    /**
     * From here on, each fire mission request and report method forwards its arguments unchanged
     * to the fire mission transaction service and returns the TransactionId it produces. This
     * class adds no checks and no Dcs lookup on these paths.
     */
    @Override
    public TransactionId rejectFireMission(FireMission params, String originator) {
        return fireMissionTransactionService.rejectFireMission(params, originator);
    }

    @Override
    public TransactionId requestClearToFire(Id fmId, String originator) {
        return fireMissionTransactionService.requestClearToFire(fmId, originator);
    }

    @Override
    public TransactionId requestFFE(Id fmId, String originator) {
        return fireMissionTransactionService.requestFFE(fmId, originator);
    }

    @Override
    public TransactionId requestCeaseLoading(Id fmId, String originator) {
        return fireMissionTransactionService.requestCeaseLoading(fmId, originator);
    }

    @Override
    public TransactionId requestCheckFire(Id fmId, String originator) {
        return fireMissionTransactionService.requestCheckFire(fmId, originator);
    }

    @Override
    public TransactionId requestRepeat(Id fmId, String originator) {
        return fireMissionTransactionService.requestRepeat(fmId, originator);
    }

    @Override
    public TransactionId requestMoveAndFFE(FireMission params, String originator) {
        return fireMissionTransactionService.requestMoveAndFFE(params, originator);
    }

    @Override
    public TransactionId requestMoveAndCTF(FireMission params, String originator) {
        return fireMissionTransactionService.requestMoveAndCTF(params, originator);
    }

    @Override
    public TransactionId requestMove(FireMission params, String originator) {
        return fireMissionTransactionService.requestMove(params, originator);
    }

    @Override
    public TransactionId requestEOM(Id fmId, String originator) {
        return fireMissionTransactionService.requestEOM(fmId, originator);
    }

    @Override
    public TransactionId requestAdjustShot(FireMission params, String originator) {
        return fireMissionTransactionService.requestAdjustShot(params, originator);
    }

    @Override
    public TransactionId requestClearToAdjust(FireMission params, String originator) {
        return fireMissionTransactionService.requestClearToAdjust(params, originator);
    }

    @Override
    public TransactionId gunResume(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.gunResume(fmId, gunId, originator);
    }

    @Override
    public TransactionId requestExecute(Id fmId, String originator) {
        return fireMissionTransactionService.requestExecute(fmId, originator);
    }

    @Override
    public TransactionId requestUpdateFmValues(FireMission params, String originator) throws FireSupportServiceException {
        return fireMissionTransactionService.requestUpdateFmValues(params, originator);
    }

    @Override
    public TransactionId requestAddGfm(Id fmId, GunFireMission gfm, String originator) {
        return fireMissionTransactionService.requestAddGfm(fmId, gfm, originator);
    }

    @Override
    public TransactionId requestRemoveGfm(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.requestRemoveGfm(fmId, gunId, originator);
    }

    @Override
    public TransactionId requestRemoveGfmV2(Id fmId, GunFireMission gfm, String originator) {
        return fireMissionTransactionService.requestRemoveGfmV2(fmId, gfm, originator);
    }

    @Override
    public TransactionId requestChangePriority(FireMission params, String originator) {
        return fireMissionTransactionService.requestChangePriority(params, originator);
    }

    @Override
    public TransactionId requestFoOwnership(Id fmId, String originator) {
        return fireMissionTransactionService.requestFoOwnership(fmId, originator);
    }

    @Override
    public TransactionId assignJfcOwnership(Id fmId, JointFireCell jfc, String originator) {
        return fireMissionTransactionService.assignJfcOwnership(fmId, jfc, originator);
    }

    @Override
    public TransactionId reportAccepted(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportAccepted(fmId, gunId, originator);
    }

    /**
     * The WithSnapshot variants take a full FireMission instead of an id, plus an explicit
     * reportTime, and forward all of them in the same order.
     */
    @Override
    public TransactionId reportAcceptedWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return fireMissionTransactionService.reportAcceptedWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportRejected(Id fmId, GunFireMission gfm, String originator) {
        return fireMissionTransactionService.reportRejected(fmId, gfm, originator);
    }

    @Override
    public TransactionId reportRejectedWithSnapshot(FireMission snapshotFm, GunFireMission updatedGfm, String originator,
                                                    long reportTime) {
        return fireMissionTransactionService.reportRejectedWithSnapshot(snapshotFm, updatedGfm, originator, reportTime);
    }

    @Override
    public TransactionId reportPreparationReady(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportPreparationReady(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportPreparationReadyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                            long reportTime) {
        return fireMissionTransactionService.reportPreparationReadyWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportAdjReady(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportAdjReady(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportAdjReadyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                    long reportTime) {
        return fireMissionTransactionService.reportAdjReadyWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportFfeReady(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportFfeReady(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportFfeReadyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                    long reportTime) {
        return fireMissionTransactionService.reportFfeReadyWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportCeaseLoading(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportCeaseLoading(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportCeaseLoadingWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                        long reportTime) {
        return fireMissionTransactionService.reportCeaseLoadingWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportCheckFire(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportCheckFire(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportCheckFireWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                     long reportTime) {
        return fireMissionTransactionService.reportCheckFireWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportShotFired(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportShotFired(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportShotFiredWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                     long reportTime) {
        return fireMissionTransactionService.reportShotFiredWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportAdjustShotFired(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportAdjustShotFired(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportAdjustShotFiredWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                           long reportTime) {
        return fireMissionTransactionService.reportAdjustShotFiredWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportRoundsComplete(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportRoundsComplete(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportRoundsCompleteWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                          long reportTime) {
        return fireMissionTransactionService.reportRoundsCompleteWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportEOM(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportEOM(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportEOMWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return fireMissionTransactionService.reportEOMWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportCannotComply(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportCannotComply(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportCannotComplyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                        long reportTime) {
        return fireMissionTransactionService.reportCannotComplyWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportSuspend(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.reportSuspend(fmId, gunId, originator);
    }

    @Override
    public TransactionId reportSuspendWithSnapshot(FireMission snapshotFm, GunId gunId, String originator,
                                                   long reportTime) {
        return fireMissionTransactionService.reportSuspendWithSnapshot(snapshotFm, gunId, originator, reportTime);
    }

    @Override
    public TransactionId reportMTO(Id fmId, GunId gunId, MessageToObserver messageToObserver, String originator) {
        return fireMissionTransactionService.reportMTO(fmId, gunId, messageToObserver, originator);
    }

    @Override
    public TransactionId reportMTOWithSnapshot(FireMission snapshotFm, GunId gunId,
                                               MessageToObserver messageToObserver, String originator, long reportTime) {
        return fireMissionTransactionService.reportMTOWithSnapshot(snapshotFm, gunId, messageToObserver, originator,
                reportTime);
    }

    @Override
    public TransactionId reportMTOAndCSIL(Id fmId, GunId gunId, MessageToObserver messageToObserver, String originator,
                                          Long carrierShellImpactLength) {
        // The carrier shell impact length is passed through as a boxed Long exactly as received.
        return fireMissionTransactionService.reportMTOAndCSIL( fmId, gunId, messageToObserver, originator,
                carrierShellImpactLength);
    }

    @Override
    public TransactionId reportMTOAndCSILWithSnapshot(FireMission snapshotFm, GunId gunId,
                                                      MessageToObserver messageToObserver, String originator, Long carrierShellImpactLength,
                                                      long reportTime) {
        return fireMissionTransactionService.reportMTOAndCSILWithSnapshot(snapshotFm, gunId, messageToObserver, originator,
                carrierShellImpactLength, reportTime);
    }

    /**
     * Unlike requestAddGfm, requestRemoveGfm and requestRemoveGfmV2 above, this forwards a
     * GunFireMission to update within the mission identified by fmId.
     */
    @Override
    public TransactionId requestUpdateGfm(Id fmId, GunFireMission gfm, String originator) {
        return fireMissionTransactionService.requestUpdateGfm(fmId, gfm, originator);
    }

    @Override
    public TransactionId requestGunResume(Id fmId, GunId gunId, String originator) {
        return fireMissionTransactionService.requestGunResume(fmId, gunId, originator);
    }

    @Override
    public TransactionId requestOwnership(Id fmId, String originator) {
        return fireMissionTransactionService.requestOwnership(fmId, originator);
    }

    @Override
    public boolean updateOwnFM(String originator, FireMission newFm, FireMission originalFm) {
        // Only the new version is validated; originalFm is passed on unchecked.
        FireServiceUtil.validateFm(newFm);
        return fireMissionTransactionService.updateOwnFM(originator, newFm, originalFm);
    }

    @Override
    public long getOwnFftId() {
        // Read from the platform service on every call, so it follows changes of the short
        // installation id, unlike getOwnTrackId.
        return platformInformationService.getShortInstallationId();
    }

    @Override
    public Id getOwnTrackId() {
        // Fixed at construction from the installation id.
        return this.ownTrackId;
    }

    @Override
    public long getFftId() {
        // Returns the same value as getOwnFftId, with an explicit cast to long.
        return (long) platformInformationService.getShortInstallationId();
    }

    @Override
    public FirePlanChangeSet getFirePlans() {
        // Fire plans follow the same token convention as the other change sets: 0 returns a full
        // snapshot.
        return getFirePlansSince(0);
    }

    @Override
    public FirePlanChangeSet getFirePlansSince(long token) {
        return fireSupportCache.getFirePlanChangeSet(token);
    }

    @Override
    public FirePlan getFirePlanById(Id id) {
        // Served from the cache by fire plan id. Unlike getFireMissionById, it does not touch the
        // Dcs.
        return fireSupportCache.getFirePlanByFpId(id);
    }

    @Override
    public TransactionId discardFirePlan(Id id) {
        // Fire plan changes are forwarded to the fire plan manager. It was built with the same
        // lock and cache as the mission service.
        return firePlanTransactionService.discardFirePlan(id);
    }

    @Override
    public boolean createFirePlan(FirePlan firePlan, String originator) throws FireSupportServiceException {
        return firePlanTransactionService.createFirePlan(firePlan, originator);
    }

    @Override
    public TransactionId requestFirePlanOwnership(Id id, String originator) {
        return firePlanTransactionService.requestFirePlanOwnership(id, originator);
    }

    @Override
    public boolean updateOwnFirePlan(String originator, FirePlan newFirePlan, FirePlan originalFirePlan) {
        return firePlanTransactionService.updateOwnFirePlan(originator, newFirePlan, originalFirePlan);
    }

    @Override
    public TransactionId updateFirePlan(String originator, FirePlan newFirePlan) {
        return firePlanTransactionService.updateFirePlan(originator, newFirePlan);
    }

    @Override
    public TransactionResultChangeSet getTransactions() {
        // Token 0 returns every transaction result the cache holds.
        return getTransactionsSince(0);
    }

    @Override
    public TransactionResultChangeSet getTransactionsSince(long token) {
        return fireSupportCache.getTransactionResultsChangeSet(token);
    }

    public void addFireMissionsObserver(FireMissionsObserver fireMissionsObserver) {
        // Observers are kept and notified by the cache, not by this class. The constructor uses
        // this method and addGunsObserver to register the gun id tracker.
        fireSupportCache.addFireMissionsObserver(fireMissionsObserver);
    }

    public void addGlobalFieldsObserver(GlobalFieldsObserver globalFieldsObserver) {
        fireSupportCache.addGlobalFieldsObserver(globalFieldsObserver);
    }

    public void addGunsObserver(GunObserver gunsObserver) {
        fireSupportCache.addGunObserver(gunsObserver);
    }

    @Override
    public void clearTrackIdOnGun(long fftId) throws FireSupportServiceException {
        // The Dcs is obtained before the cache lookup, so an unavailable Dcs throws even for an
        // fftId that is not cached.
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, dcsQosPriority);
        if (dcs == null) {
            throw new FireSupportServiceException(dcsUnavailableMessage);
        }
        Gun oldGun = fireSupportCache.getGun(fftId);
        // Does nothing when no gun is cached for this fftId.
        if (oldGun != null) {
            // lastModified on the status returned by the cache is replaced with the result of
            // getNowOrNewerTimeStamp applied to the stored value, before the status is written
            // back.
            oldGun.getStatus()
                    .setLastModified(FireServiceUtil.getNowOrNewerTimeStamp(oldGun.getStatus().getLastModified()));
            // The status is rewritten with a null track id, the same form setGunStatus uses.
            FireServiceUtil.updateGunStatus(fftId, null, oldGun.getStatus(), dcs, dcsQosPriority);
        }
    }

    @Override
    public void reportOwnGunStatus() throws FireSupportServiceException {
        // Does nothing until setOwnGunStatus has stored a status. Replaying goes through the whole
        // setOwnGunStatus path, so a Dcs must be available, the helpers run again against the
        // currently cached own gun, and the stored field is reassigned to the same object.
        if (ownGunStatus != null) {
            setOwnGunStatus(ownGunStatus);
        }
    }

    @Override
    public void addFirePlansObserver(FirePlansObserver firePlansObserver) {
        // Like the other observer registrations, this one is forwarded to the cache, which keeps
        // and notifies the observers.
        fireSupportCache.addFirePlansObserver(firePlansObserver);
    }

    @Override
    public void addTransactionResultsObserver(TransactionResultsObserver transactionResultsObserver) {
        fireSupportCache.addTransactionResultsObserver(transactionResultsObserver);
    }
}
