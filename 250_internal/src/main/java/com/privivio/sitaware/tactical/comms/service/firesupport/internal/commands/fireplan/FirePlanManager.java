/*
 * Keeps fire plans in the fire-support DCS. createFirePlan writes a new plan and its fire missions
 * into the DCS directly. Every later change (discard, ownership request, update) is turned into a
 * command and routed by sendCommand: a plan this track is responsible for gets the command applied
 * here through applyCommands, and any other plan gets it sent through the DCS. Commands that
 * arrive for plans this track owns come in through onCommandsCreated and pass through the same
 * applyCommands, which checks every command, applies them to a clone and writes the result back.
 * The DCS is looked up through getDcs on each use rather than once in the constructor, and every
 * such lookup happens while the shared lock is held.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.a.CommandListener;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b.FireMissionTransactionService;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireSupportCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FpCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandWrapper;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.DiscardFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.RequestFpOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates, updates and discards fire plans and hands over their ownership. A command on a fire plan
 * this track is responsible for is applied here; any other is sent through the DCS to the
 * responsible STC, whose CommandPoller hands it to its own FirePlanManager.
 */
public class FirePlanManager implements CommandListener {
    private static final Logger log = LoggerFactory.getLogger(FirePlanManager.class);

    private final NetworkServiceFactory networkServiceFactory;
    private final PlatformInformationService<Integer> platformInformationService;
    private final Id ownTrackId;
    private final CommandCache commandCache;
    private final FireSupportCache fireSupportCache;
    /**
     * Passed to each DCS object built here and to the FireServiceUtil calls that write through the
     * DCS.
     */
    private final int qosPriority;
    /**
     * Given from outside rather than created here, so other code holding the same object is kept
     * out while a plan is read, changed and written back; every getDcs call happens with it held,
     * which also guards the dcs field.
     */
    private final Object lock;
    private final FireMissionTransactionService fireMissionTransactionService;
    /**
     * Null until getDcs first stores a result; it holds whatever FireServiceUtil.tryGetDcs last
     * returned, so read it only through getDcs.
     */
    private Dcs<FireDcsObject, FireDcsObjectId> dcs = null;

    /**
     * Only stores its arguments; no DCS is looked up until a method first needs one.
     */
    public FirePlanManager(NetworkServiceFactory networkServiceFactory, PlatformInformationService<Integer> platformInformationService,
                           Id ownTrackId, CommandCache commandCache, FireSupportCache fireSupportCache, int qosPriority,
                           Object lock, FireMissionTransactionService fireMissionTransactionService) {
        this.networkServiceFactory = networkServiceFactory;
        this.platformInformationService = platformInformationService;
        this.ownTrackId = ownTrackId;
        this.commandCache = commandCache;
        this.fireSupportCache = fireSupportCache;
        this.qosPriority = qosPriority;
        this.lock = lock;
        this.fireMissionTransactionService = fireMissionTransactionService;
    }

    /**
     * Writes the plan's fire missions and then the plan, with this track responsible for it.
     *
     * @return false when the plan or one of its fire missions already exists
     */
    public boolean createFirePlan(FirePlan firePlan, String originator) throws FireSupportServiceException {
        // The lock is held from the existence checks through the writes, so no other call of this
        // manager can store the same plan or missions in between.
        synchronized (lock) {
            Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
            // Here a missing DCS throws, whereas the command methods log it and return null.
            if (dcs == null) {
                throw new FireSupportServiceException("DCS not available.");
            }
            if (firePlan == null || !FirePlanUtil.isIdSetOnAllFms(firePlan)) {
                throw new FireSupportServiceException("Invalid formatted FirePlan." + firePlan);
            }
            // A caller's id is kept and only a missing one becomes a random UUID, so even with a
            // generated id the check below can still fail through one of the plan's missions.
            if (firePlan.getId() == null) {
                firePlan.setId(FireServiceUtil.convertToId(UUID.randomUUID()));
            }
            // An existing plan with this id or any already stored mission refuses the whole plan
            // before anything is written, so a refused create leaves the DCS as it was.
            if (FirePlanUtil.doesFirePlanExistInDcs(firePlan, dcs) || FirePlanUtil.doesFmInTheFpExistInDcs(firePlan, dcs)) {
                return false;
            }
            // One timestamp serves the plan and every mission, so they all carry the same
            // lastModified.
            long now = SystemTimeProvider.getTime();
            FirePlanUtil.setResponsibleToLocal(firePlan, platformInformationService.getShortInstallationId(), ownTrackId);
            firePlan.setLastModified(now);
            firePlan.setLastModifiedBy(originator);
            // A createdBy already on the plan is kept, while lastModifiedBy is always overwritten
            // with the originator.
            if (firePlan.getCreatedBy() == null) {
                firePlan.setCreatedBy(originator);
            }
            // The plan refers to each fire mission by its lastModified, so the missions are stamped
            // before the plan is built from them.
            for (FirePlanFireMission fm : firePlan.getFireMissions()) {
                fm.setIsPartOfPlan(true);
                fm.setLastModified(now);
                fm.setLastModifiedBy(originator);
            }
            FireServiceUtil.setApproverIfCofSet(firePlan, originator);
            FirePlanUtil.setObjectsInDcs(dcs, FirePlanUtil.createFireMissionDcsObjects(firePlan.getFireMissions(), qosPriority));
            dcs.set(FirePlanUtil.createFirePlanDcsObject(firePlan, qosPriority));
            return true;
        }
    }

    /**
     * An unknown plan gets no DiscardFirePlan; sendCommand then rejects the transaction locally,
     * yet the caller still receives its id. The command carries the plan's state as read at this
     * moment.
     */
    public TransactionId discardFirePlan(Id id) {
        synchronized (lock) {
            FirePlanDto existing = getFirePlanDto(id);
            return sendCommand(id, existing,
                    existing == null ? null : new DiscardFirePlan(id, SystemTimeProvider.getTime(), existing.getState()));
        }
    }

    /**
     * Makes this track responsible for the fire plan.
     */
    public TransactionId requestFirePlanOwnership(Id id, String originator) {
        // The command names this installation's short id and own track as the new owner; when this
        // track already is responsible, sendCommand applies it here at once.
        synchronized (lock) {
            RequestFpOwnership command = new RequestFpOwnership();
            command.setObjectId(id);
            command.setLastModified(SystemTimeProvider.getTime());
            command.setOriginator(originator);
            command.setFftId(platformInformationService.getShortInstallationId());
            command.setOwnerTrackId(ownTrackId);
            return sendCommand(id, getFirePlanDto(id), command);
        }
    }

    /**
     * Applies the changes on a fire plan this track is responsible for, provided the plan still is
     * the original the caller changed.
     */
    public boolean updateOwnFirePlan(String originator, FirePlan newFirePlan, FirePlan originalFirePlan) {
        synchronized (lock) {
            // newFirePlan must not be null; its id picks the stored plan that is compared and
            // changed.
            FirePlanDto existing = getFirePlanDto(newFirePlan.getId());
            // Unlike updateFirePlan, this method never sends a command to another STC: a plan
            // owned elsewhere is refused with false.
            if (existing == null || !FireServiceUtil.isResponsibleForFp(existing, ownTrackId)) {
                log.warn("Unable to update Fire Plan {}, it is not owned by this track", newFirePlan.getId());
                return false;
            }
            // isOriginalEqualsExisting clears the lists of what it is given.
            if (!FirePlanUtil.isOriginalEqualsExisting((FirePlan) originalFirePlan.clone(), (FirePlanDto) existing.clone())) {
                log.info("Unable to update Fire Plan {}, it has been changed", newFirePlan.getId());
                return false;
            }
            try {
                // A refused command (-1) gives false; a command that deletes the plan returns 0
                // and counts as success.
                return applyCommands(existing, Collections.singletonList(
                        FirePlanUtil.getUpdateFpCommand(newFirePlan, existing, originator))) >= 0;
            } catch (FireSupportServiceException e) {
                log.error("Unable to update Fire Plan", e);
                return false;
            }
        }
    }

    public TransactionId updateFirePlan(String originator, FirePlan newFirePlan) {
        synchronized (lock) {
            FirePlanDto existing = getFirePlanDto(newFirePlan.getId());
            // A command that cannot be built is logged and left null, so sendCommand rejects the
            // transaction instead of the exception reaching the caller.
            Command command = null;
            try {
                command = existing == null ? null : FirePlanUtil.getUpdateFpCommand(newFirePlan, existing, originator);
            } catch (FireSupportServiceException e) {
                log.error("Unable to update Fire Plan", e);
            }
            // Null comes back only when no DCS is available; otherwise the caller gets a
            // transaction id whose result is given here or by the responsible STC.
            return sendCommand(newFirePlan.getId(), existing, command);
        }
    }

    /**
     * Called when a fire mission of a plan got a new version. A plan that refers to its missions by
     * version is moved to the new one, so it stays complete.
     */
    public void fireMissionUpdated(Id fmId, long version) {
        synchronized (lock) {
            // The plan is found through the fire support cache by mission id, but what gets
            // changed is the DTO stored in the DCS.
            FirePlan firePlan = fireSupportCache.getFirePlanByFmId(fmId);
            FirePlanDto existing = firePlan == null ? null : getFirePlanDto(firePlan.getId());
            // Nothing happens when there is no stored plan, when the plan does not refer to
            // mission versions, or when another track is responsible for it.
            if (existing == null || !FirePlanUtil.doesFirePlanReferenceFmVersion(existing)
                    || !FireServiceUtil.isResponsibleForFp(existing, ownTrackId)) {
                return;
            }
            // The clone is edited so forceUpdateFirePlanDto receives both the new and the
            // unchanged state. Every entry with this mission id is moved: entries (A,3) and (B,5)
            // with fmId A and version 4 become (A,4) and (B,5).
            FirePlanDto updated = (FirePlanDto) existing.clone();
            for (FirePlanFireMissionDto fmDto : updated.getFirePlanFireMissionDtos()) {
                if (fmId.equals(fmDto.getFireMissionId())) {
                    fmDto.setFireMissionVersion(version);
                }
            }
            // No command or transaction is made here; the new version is written directly because
            // this track owns the plan.
            FireServiceUtil.forceUpdateFirePlanDto(updated, existing, getDcs(), qosPriority);
        }
    }

    /**
     * Applies the commands sent to the fire plans this track is responsible for, and sends the
     * result back through the DCS.
     */
    @Override
    public void onCommandsCreated(Id objectId, long transactionId, List<Command> newCommands) {
        // An empty list has nothing to apply and gets no result.
        if (newCommands.isEmpty()) {
            return;
        }
        // Only the first command is looked at, unwrapped when it is a CommandWrapper; any further
        // commands in the list are ignored, and a command that is not an FpCommand is left alone.
        Command command = newCommands.get(0) instanceof CommandWrapper
                ? ((CommandWrapper) newCommands.get(0)).getCommand() : newCommands.get(0);
        if (!(command instanceof FpCommand)) {
            return;
        }
        synchronized (lock) {
            // The pair of object id and transaction number is the key checked; a pair the command
            // cache reports as handled is skipped before any work.
            if (commandCache.hasBeenHandled(new ImmutablePair<>(objectId, transactionId))) {
                return;
            }
            FirePlanDto existing = getFirePlanDto(objectId);
            // A command for a plan that no longer exists, or that this track does not own, gets no
            // result from here.
            if (existing == null || !FireServiceUtil.isResponsibleForFp(existing, ownTrackId)) {
                return;
            }
            // Success is version >= 0, so a deletion (0) is reported as accepted and a refusal
            // (-1) as rejected, with that version carried in the result.
            long version = applyCommands(existing, Collections.singletonList(command));
            Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
            FireDcsObject result = FireServiceUtil.createResultDcsObject(objectId, transactionId, command,
                    version >= 0, version, qosPriority, dcs);
            commandCache.putCommand(result);
            FireServiceUtil.handleCommandResult(result, true, dcs, networkServiceFactory, qosPriority, commandCache);
        }
    }

    @Override
    public void onCommandsExpired(Id objectId, long transactionId, List<Command> expiredCommands) {
        // Expiry is only logged; no plan or cache changes.
        log.debug("Fire Plan commands for {} in transaction {} expired", objectId, transactionId);
    }

    /**
     * Callers hold the lock. There are three routes: no plan or no command rejects at once, an
     * owned plan is applied here and accepted or rejected locally, and any other plan has the
     * command sent so its owner applies it, with the result following later under the same
     * transaction id.
     */
    private TransactionId sendCommand(Id fpId, FirePlanDto existing, Command command) {
        Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
        if (dcs == null) {
            log.error("DCS not available.");
            return null;
        }
        // A fresh random id per call, so sending the same request twice makes two transactions.
        TransactionId transactionId = FireServiceUtil.getRandomId();
        if (existing == null || command == null) {
            FireServiceUtil.rejectCommandLocally(fpId, transactionId.getId(), dcs, networkServiceFactory, qosPriority, commandCache);
        } else if (FireServiceUtil.isResponsibleForFp(existing, ownTrackId)) {
            if (applyCommands(existing, Collections.singletonList(command)) >= 0) {
                FireServiceUtil.acceptCommandLocally(fpId, transactionId.getId(), dcs, networkServiceFactory, qosPriority, commandCache);
            } else {
                FireServiceUtil.rejectCommandLocally(fpId, transactionId.getId(), dcs, networkServiceFactory, qosPriority, commandCache);
            }
        } else {
            // Only this route leaves the outcome open when the method returns.
            FireServiceUtil.sendCommand(fpId, transactionId.getId(), Collections.singletonList(command), dcs, qosPriority);
        }
        return transactionId;
    }

    /**
     * A plan the command leaves as null is deleted; any other result is written as the new version.
     *
     * @return the new version of the fire plan, or -1 when a command was refused
     */
    private long applyCommands(FirePlanDto existing, List<? extends Command> commands) {
        // Callers hold the lock. Every command is checked before any is applied, so one refused
        // command leaves the DCS unchanged.
        Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
        // Commands work on a clone, and existing stays as read so forceUpdateFirePlanDto can
        // compare against it and the logs can name its id.
        FirePlanDto firePlan = (FirePlanDto) existing.clone();
        for (Command command : commands) {
            if (!((FpCommand) command).verifyAssumedFields(firePlan) || !((FpCommand) command).verifyParams(firePlan, dcs)) {
                log.info("Command {} refused on Fire Plan {}", command.getClass().getSimpleName(), existing.getId());
                return -1;
            }
        }
        try {
            for (Command command : commands) {
                // Each command receives the plan the one before returned.
                firePlan = ((FpCommand) command).applyCommand(firePlan, fireMissionTransactionService, dcs, qosPriority);
                // A deletion returns 0 rather than a version, and callers count it as success.
                if (firePlan == null) {
                    FireServiceUtil.deleteFirePlan(existing.getId(), dcs, qosPriority);
                    return 0;
                }
            }
            return FireServiceUtil.forceUpdateFirePlanDto(firePlan, existing, dcs, qosPriority);
        } catch (RuntimeException e) {
            log.error("Unable to apply commands on Fire Plan " + existing.getId(), e);
            return -1;
        }
    }

    private Dcs<FireDcsObject, FireDcsObjectId> getDcs() {
        // The previous result is handed back to tryGetDcs and its answer replaces the field, which
        // may leave it null; callers must handle a null DCS.
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, qosPriority);
        return dcs;
    }

    private FirePlanDto getFirePlanDto(Id fpId) {
        Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
        // A missing DCS and a null id both read as no plan, so callers treat them like an unknown
        // plan.
        if (dcs == null || fpId == null) {
            return null;
        }
        // Plans are keyed by their id together with the FirePlan payload type, so a mission with
        // the same id is a different object.
        FireDcsObject object = dcs.getObjectById(new HashFireId(fpId, FireDcsObjectPayloadType.FirePlan));
        return object == null ? null : ((FirePlanPayload) object.getPayload()).getFirePlanDto();
    }
}
