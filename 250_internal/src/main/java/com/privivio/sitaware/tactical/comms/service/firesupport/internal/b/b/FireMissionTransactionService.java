/*
 * Carries out fire mission commands and answers each with a transaction id whose result is
 * published as accepted or rejected. A factory lambda builds each command from the mission stored
 * in the DCS, or for gun reports from the snapshot the gun reported against. sendCommand then
 * rejects locally when there is no mission or command. It applies the command here when this track
 * is responsible or the mission is ownerless, and otherwise sends it through the DCS.
 * onCommandsCreated is the receiving side. Mission work runs under the shared lock.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.b;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.a.CommandListener;
import com.privivio.sitaware.tactical.comms.service.firesupport.internal.commands.fireplan.FirePlanManager;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireSupportCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.command.CommandCache;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandWrapper;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AddGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AssignJfcOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.ChangePriority;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.GunResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RemoveGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Repeat;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RequestOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.UpdateFmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CeaseLoadingCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CheckFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToAdjust;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.EOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.Execute;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.FfeCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAdjustShot;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndCTF;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndFFE;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.ReportMTO;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.UpdateGfmFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.AcceptGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.PreparationReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyAdj;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyFfe;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.RejectGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportAdjustShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCannotComply;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCeaseLoading;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCheckFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportEOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportFfeShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportReadyToResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportRoundsComplete;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportSuspend;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateFmValues;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carries out the fire mission commands. A command on a fire mission this track is responsible for
 * is verified and applied here and the mission is written to the DCS; any other command is sent
 * through the DCS to the responsible STC, whose CommandPoller hands it to its own instance of this
 * class. Every call returns the transaction id whose result tells whether the command was applied.
 */
public class FireMissionTransactionService implements FireMissionCommands, CommandListener {
    private static final Logger log = LoggerFactory.getLogger(FireMissionTransactionService.class);

    private final NetworkServiceFactory networkServiceFactory;
    private final CommandCache commandCache;
    private final FireSupportCache fireSupportCache;
    /**
     * The priority passed to every DCS write, send and result publication made here.
     */
    private final int qosPriority;
    /**
     * Passed in from outside and held for every read-verify-write on a mission here. Other holders
     * of the same object are thereby kept out while a mission is checked and written.
     */
    private final Object lock;
    /**
     * Supplies this installation's short id. It is used as the FFT id and as the value put in the
     * responsible field of new missions.
     */
    private final PlatformInformationService<Integer> platformInformationService;
    /**
     * Compared with a mission's responsible track to decide where commands are applied. It also
     * finds the local gun's gun fire mission when a report has no gun id.
     */
    private final Id ownTrackId;
    /**
     * Set after construction. While it is null, updates to missions that are part of a plan are
     * not reported anywhere.
     */
    private FirePlanManager firePlanManager;
    /**
     * Cached DCS handle, replaced on every getDcs call by whatever tryGetDcs returns. It is null
     * until the DCS becomes available.
     */
    private Dcs<FireDcsObject, FireDcsObjectId> dcs = null;

    /**
     * Builds a fire mission command from the current fire mission.
     */
    private interface FmCommandFactory {
        /**
         * Called under the lock, and only with a mission that was found in the DCS.
         */
        Command create(FireMission existingFm);
    }

    /**
     * Builds a gun fire mission command from a fire mission and the gun fire mission of the reporting gun.
     */
    private interface GfmCommandFactory {
        /**
         * Called only when the gun's gun fire mission was found in the snapshot, so gfm is never
         * null here.
         */
        Command create(FireMission fm, GunFireMission gfm);
    }

    /**
     * Commands are applied on the calling thread under the shared lock, so the executor is not used.
     */
    public FireMissionTransactionService(NetworkServiceFactory networkServiceFactory, CommandCache commandCache,
                                         FireSupportCache fireSupportCache, int qosPriority, Object lock,
                                         ExecutorService executorService,
                                         PlatformInformationService<Integer> platformInformationService, Id ownTrackId) {
        this.networkServiceFactory = networkServiceFactory;
        this.commandCache = commandCache;
        this.fireSupportCache = fireSupportCache;
        this.qosPriority = qosPriority;
        this.lock = lock;
        this.platformInformationService = platformInformationService;
        this.ownTrackId = ownTrackId;
    }

    /**
     * Optional. applyCommands checks for null before notifying.
     */
    public void setFirePlanManager(FirePlanManager firePlanManager) {
        this.firePlanManager = firePlanManager;
    }

    //-----------------------------------------------------------------------------
    // CREATE AND UPDATE OWN FIRE MISSIONS
    //-----------------------------------------------------------------------------

    @Override
    public boolean createFireMission(FireMission fireMission) throws FireSupportServiceException {
        // The existence check and the write run under one lock, so two creations of the same id
        // through this lock cannot both pass the check.
        synchronized (lock) {
            Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
            // Unlike the command methods, which return null in this case, creation reports a
            // missing DCS by exception.
            if (dcs == null) {
                throw new FireSupportServiceException("DCS not available.");
            }
            if (fireMission.getId() == null) {
                // A mission may arrive without an id. A random UUID converted to an Id is then set
                // on the caller's own object.
                fireMission.setId(FireServiceUtil.convertToId(UUID.randomUUID()));
            }
            // A mission that already exists is not overwritten.
            if (getFireMission(fireMission.getId()) != null) {
                log.info("Fire Mission {} does already exist.", fireMission.getId());
                return false;
            }
            // A new mission nobody answers for is answered for by this track.
            if (!FireServiceUtil.isSomeoneResponsible(fireMission)) {
                // The int short installation id is widened to long for the responsible field,
                // again on the caller's object.
                fireMission.setFmResponsible((long) platformInformationService.getShortInstallationId());
            }
            // A standalone mission (not part of a plan) that has no track and that this
            // installation answers for is bound to this track. Later isResponsibleForFm checks
            // then find it here. A mission another installation answers for is left without a
            // track.
            if (!fireMission.isIsPartOfPlan() && FireServiceUtil.getTrackId(fireMission) == null
                    && fireMission.getFmResponsible() == (long) platformInformationService.getShortInstallationId()) {
                FireServiceUtil.assignFmResponsibleTrackId(fireMission, ownTrackId);
            }
            FireServiceUtil.setApproverIfCofSet(fireMission, fireMission.getLastModifiedBy());
            try {
                // Null stands where applyCommands passes the mission as it was before the change,
                // since a new mission has no earlier version.
                FireServiceUtil.forceUpdateFireMission(fireMission, null, dcs, qosPriority);
            } catch (ExecutionException e) {
                // DCS write failures become a service exception carrying the cause's message.
                throw new FireSupportServiceException("Unable to create Fire Mission: " + e.getMessage());
            } catch (InterruptedException e) {
                // Restores the interrupt flag before turning the interruption into a service
                // exception.
                Thread.currentThread().interrupt();
                throw new FireSupportServiceException("Interrupted while creating Fire Mission");
            }
            // True means written; the earlier false means the id already existed.
            return true;
        }
    }

    @Override
    public boolean updateOwnFM(String originator, FireMission newFm, FireMission originalFm) {
        synchronized (lock) {
            // The stored mission is read under the lock. The commands are verified against it, not
            // against originalFm.
            FireMission existingFm = getFireMission(newFm.getId());
            // Returns false for a missing mission or one another track answers for. Nothing is
            // forwarded in that case, unlike with the command methods.
            if (existingFm == null || !FireServiceUtil.isResponsibleForFm(existingFm, ownTrackId, fireSupportCache)) {
                log.warn("Unable to update Fire Mission {}, it is not owned by this track", newFm.getId());
                return false;
            }
            // The commands are built against the original the caller changed, so their assumptions
            // fail when the mission has changed since.
            List<Command> commands = new ArrayList<>(CommandUtil.getJfcCommandIfFmMoved(originalFm, newFm, originator));
            // Single-command builders may return null, which addIfNotNull drops. The list builders
            // are added whole.
            addIfNotNull(commands, CommandUtil.getJfcUpdateFmCommand(newFm, originalFm, originator));
            addIfNotNull(commands, CommandUtil.getJfcOwnershipChangeCommand(originalFm, newFm, originator));
            // The list order is the application order in applyCommands. The JFC move, field update
            // and ownership change run first, then gun fire mission additions, removals, resumes
            // and changes, and finally repeat, execute and the state change.
            commands.addAll(CommandUtil.getAddRemoveGfmCommands(originalFm, newFm, originator));
            commands.addAll(CommandUtil.getGunResumedCommands(originalFm, newFm, originator));
            commands.addAll(CommandUtil.getGfmChangedCommands(newFm, originalFm, originator));
            addIfNotNull(commands, CommandUtil.getRepeatCommand(originalFm, newFm, originator));
            addIfNotNull(commands, CommandUtil.getExecuteCommand(originalFm, newFm, originator));
            addIfNotNull(commands, CommandUtil.getFmStateChangeCommand(originalFm, newFm, originator));
            // When original and new differ in nothing that yields a command, nothing is written
            // and the update counts as done.
            if (commands.isEmpty()) {
                return true;
            }
            // Every command must pass verification against the stored mission, or nothing is
            // written. A returned version of 0 or more means the write went through.
            return applyCommands(existingFm, commands) >= 0;
        }
    }

    //-----------------------------------------------------------------------------
    // FIRE MISSION COMMANDS
    //-----------------------------------------------------------------------------

    @Override
    public TransactionId rejectFireMission(FireMission params, String originator) {
        // params carries both the mission id and the rejection values. The command pairs them with
        // the stored mission.
        return requestFmCommand(params.getId(), fm -> new RejectFm(fm, params, originator));
    }

    @Override
    public TransactionId requestClearToFire(Id fmId, String originator) {
        // Like every command method below, this returns at once with a transaction id. Whether the
        // command took effect is known only from that transaction's result.
        return requestFmCommand(fmId, fm -> new ClearToFireCommand(fm, originator));
    }

    @Override
    public TransactionId requestFFE(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> new FfeCommand(fm, originator));
    }

    @Override
    public TransactionId requestCeaseLoading(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> new CeaseLoadingCommand(fm, originator));
    }

    @Override
    public TransactionId requestCheckFire(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> new CheckFireCommand(fm, originator));
    }

    @Override
    public TransactionId requestRepeat(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> new Repeat(fm, originator));
    }

    @Override
    public TransactionId requestMoveAndFFE(FireMission params, String originator) {
        return requestFmCommand(params.getId(), fm -> new MoveAndFFE(params, fm, originator, false));
    }

    @Override
    public TransactionId requestMoveAndCTF(FireMission params, String originator) {
        return requestFmCommand(params.getId(), fm -> new MoveAndCTF(params, fm, originator, false));
    }

    @Override
    public TransactionId requestMove(FireMission params, String originator) {
        // Built by CommandUtil rather than by a constructor, from the parameters and the stored
        // mission.
        return requestFmCommand(params.getId(), fm -> CommandUtil.createMoveCommand(params, originator, fm));
    }

    @Override
    public TransactionId requestEOM(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> new EOM(fm, originator));
    }

    @Override
    public TransactionId requestAdjustShot(FireMission params, String originator) {
        return requestFmCommand(params.getId(), fm -> new MoveAdjustShot(params, fm, originator, false));
    }

    @Override
    public TransactionId requestClearToAdjust(FireMission params, String originator) {
        return requestFmCommand(params.getId(), fm -> new ClearToAdjust(fm, params, originator));
    }

    @Override
    public TransactionId gunResume(Id fmId, GunId gunId, String originator) {
        return requestFmCommand(fmId, fm -> {
            // The lookup uses the gun id only. A gun no longer in the mission still gets a resume
            // command, with a null track id.
            GunFireMission gfm = FireServiceUtil.getGfmFromFm(fm, gunId, null);
            return new GunResume(fm, originator, gunId, gfm == null ? null : FireServiceUtil.getTrackId(gfm));
        });
    }

    @Override
    public TransactionId requestExecute(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> new Execute(fm, originator));
    }

    @Override
    public TransactionId requestUpdateFmValues(FireMission params, String originator) throws FireSupportServiceException {
        // The only command method that checks its input before building, and it signals a bad
        // input by exception.
        if (params == null || params.getId() == null) {
            throw new FireSupportServiceException("Invalid formatted FireMission." + params);
        }
        return requestFmCommand(params.getId(),
                fm -> new UpdateFmCommand(fm, new UpdateFmValues(params, fm, false), originator));
    }

    @Override
    public TransactionId requestAddGfm(Id fmId, GunFireMission gfm, String originator) {
        return requestFmCommand(fmId, fm -> new AddGfm(fm, gfm, originator));
    }

    @Override
    public TransactionId requestRemoveGfm(Id fmId, GunId gunId, String originator) {
        return requestFmCommand(fmId, fm -> {
            // A gun missing from the stored mission still yields a removal, built from the mission
            // id, the current time and the gun id alone.
            GunFireMission gfm = FireServiceUtil.getGfmFromFm(fm, gunId, null);
            return gfm != null ? new RemoveGfm(fm, gfm, originator)
                    : new RemoveGfm(fm.getId(), SystemTimeProvider.getTime(), originator, gunId, null, null);
        });
    }

    @Override
    public TransactionId requestRemoveGfmV2(Id fmId, GunFireMission gfm, String originator) {
        // Here the caller supplies the gun fire mission itself, so no lookup in the stored mission
        // is made.
        return requestFmCommand(fmId, fm -> new RemoveGfm(fm, gfm, originator));
    }

    @Override
    public TransactionId requestChangePriority(FireMission params, String originator) {
        return requestFmCommand(params.getId(), fm -> {
            ChangePriority command = new ChangePriority();
            command.setObjectId(fm.getId());
            command.setLastModified(SystemTimeProvider.getTime());
            command.setOriginator(originator);
            // The stored priority is set as the priority assumption, and the caller's priority as
            // the new value.
            command.setPriorityAssumption(fm.getPriority());
            command.setPriorityParam(params.getPriority());
            return command;
        });
    }

    /**
     * Makes the originator the forward observer of the fire mission.
     */
    @Override
    public TransactionId requestFoOwnership(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> {
            // The clone leaves the stored mission untouched. The command is an ordinary field
            // update from the stored mission to a copy that differs only in the forward observer.
            FireMission newFm = (FireMission) fm.clone();
            newFm.setForwardObserver(originator);
            return new UpdateFmCommand(fm, new UpdateFmValues(newFm, fm, false), originator);
        });
    }

    @Override
    public TransactionId assignJfcOwnership(Id fmId, JointFireCell jfc, String originator) {
        return requestFmCommand(fmId, fm -> new AssignJfcOwnership(fm, jfc, originator));
    }

    /**
     * Makes this track responsible for the fire mission.
     */
    @Override
    public TransactionId requestOwnership(Id fmId, String originator) {
        return requestFmCommand(fmId, fm -> {
            RequestOwnership command = new RequestOwnership();
            command.setObjectId(fm.getId());
            command.setLastModified(SystemTimeProvider.getTime());
            command.setOriginator(originator);
            // Carries this installation's FFT id and this track's id as the new owner's.
            command.setFftId(getOwnFftId());
            command.setTrackId(ownTrackId);
            return command;
        });
    }

    //-----------------------------------------------------------------------------
    // GUN FIRE MISSION REPORTS
    //-----------------------------------------------------------------------------

    @Override
    public TransactionId reportAccepted(Id fmId, GunId gunId, String originator) {
        // The plain report forms read the stored mission now and stamp the current time. The gun
        // thus reports against whatever the DCS holds at this moment.
        return reportAcceptedWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportAcceptedWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        // The mission id comes from the snapshot itself. Each snapshot form passes the caller's
        // own report time through.
        return reportAcceptedWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportAcceptedWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new AcceptGfm(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportRejected(Id fmId, GunFireMission gfm, String originator) {
        // The gun is found by the gun id inside the given gun fire mission, which also carries the
        // rejection values.
        return reportRejectedWithSnapshot(fmId, getFireMission(fmId), gfm, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportRejectedWithSnapshot(FireMission snapshotFm, GunFireMission updatedGfm, String originator, long reportTime) {
        return reportRejectedWithSnapshot(snapshotFm.getId(), snapshotFm, updatedGfm, originator, reportTime);
    }

    private TransactionId reportRejectedWithSnapshot(Id fmId, FireMission snapshotFm, GunFireMission updatedGfm, String originator, long reportTime) {
        // RejectGfm receives both the gun fire mission found in the snapshot and the caller's
        // updated one.
        return reportGfmCommand(fmId, snapshotFm, updatedGfm.getGunId(),
                (fm, gfm) -> new RejectGfm(fm, gfm, updatedGfm, originator, reportTime));
    }

    @Override
    public TransactionId reportPreparationReady(Id fmId, GunId gunId, String originator) {
        return reportPreparationReadyWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportPreparationReadyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportPreparationReadyWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportPreparationReadyWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        // Same shape as every report below: only the command class the factory builds differs.
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new PreparationReady(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportAdjReady(Id fmId, GunId gunId, String originator) {
        return reportAdjReadyWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportAdjReadyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportAdjReadyWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportAdjReadyWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReadyAdj(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportFfeReady(Id fmId, GunId gunId, String originator) {
        return reportFfeReadyWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportFfeReadyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportFfeReadyWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportFfeReadyWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReadyFfe(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportCeaseLoading(Id fmId, GunId gunId, String originator) {
        return reportCeaseLoadingWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportCeaseLoadingWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportCeaseLoadingWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportCeaseLoadingWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportCeaseLoading(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportCheckFire(Id fmId, GunId gunId, String originator) {
        return reportCheckFireWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportCheckFireWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportCheckFireWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportCheckFireWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportCheckFire(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportShotFired(Id fmId, GunId gunId, String originator) {
        return reportShotFiredWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportShotFiredWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportShotFiredWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportShotFiredWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportFfeShotFired(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportAdjustShotFired(Id fmId, GunId gunId, String originator) {
        return reportAdjustShotFiredWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportAdjustShotFiredWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportAdjustShotFiredWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportAdjustShotFiredWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportAdjustShotFired(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportRoundsComplete(Id fmId, GunId gunId, String originator) {
        return reportRoundsCompleteWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportRoundsCompleteWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportRoundsCompleteWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportRoundsCompleteWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportRoundsComplete(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportEOM(Id fmId, GunId gunId, String originator) {
        return reportEOMWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportEOMWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportEOMWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportEOMWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportEOM(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportCannotComply(Id fmId, GunId gunId, String originator) {
        return reportCannotComplyWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportCannotComplyWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportCannotComplyWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportCannotComplyWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportCannotComply(fm, gfm, originator, reportTime));
    }

    @Override
    public TransactionId reportSuspend(Id fmId, GunId gunId, String originator) {
        return reportSuspendWithSnapshot(fmId, getFireMission(fmId), gunId, originator, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportSuspendWithSnapshot(FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportSuspendWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, originator, reportTime);
    }

    private TransactionId reportSuspendWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId, String originator, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> new ReportSuspend(fm, gfm, originator, reportTime));
    }

    /**
     * A report without an impact length keeps the gun fire mission's current one.
     */
    @Override
    public TransactionId reportMTO(Id fmId, GunId gunId, MessageToObserver messageToObserver, String originator) {
        return reportMTOAndCSIL(fmId, gunId, messageToObserver, originator, null);
    }

    @Override
    public TransactionId reportMTOWithSnapshot(FireMission snapshotFm, GunId gunId, MessageToObserver messageToObserver,
                                               String originator, long reportTime) {
        return reportMTOAndCSILWithSnapshot(snapshotFm, gunId, messageToObserver, originator, null, reportTime);
    }

    @Override
    public TransactionId reportMTOAndCSIL(Id fmId, GunId gunId, MessageToObserver messageToObserver, String originator,
                                          Long carrierShellImpactLength) {
        // The impact length goes through unchanged, so the null from reportMTO reaches ReportMTO
        // as null.
        return reportMTOAndCSILWithSnapshot(fmId, getFireMission(fmId), gunId, messageToObserver, originator,
                carrierShellImpactLength, SystemTimeProvider.getTime());
    }

    @Override
    public TransactionId reportMTOAndCSILWithSnapshot(FireMission snapshotFm, GunId gunId, MessageToObserver messageToObserver,
                                                      String originator, Long carrierShellImpactLength, long reportTime) {
        return reportMTOAndCSILWithSnapshot(snapshotFm.getId(), snapshotFm, gunId, messageToObserver, originator,
                carrierShellImpactLength, reportTime);
    }

    private TransactionId reportMTOAndCSILWithSnapshot(Id fmId, FireMission snapshotFm, GunId gunId,
                                                       MessageToObserver messageToObserver, String originator,
                                                       Long carrierShellImpactLength, long reportTime) {
        return reportGfmCommand(fmId, snapshotFm, gunId, (fm, gfm) -> {
            // Cloned so the snapshot's gun fire mission stays unchanged. The command then holds
            // the old gun fire mission and a copy that differs only in the message to observer.
            GunFireMission newGfm = (GunFireMission) gfm.clone();
            newGfm.setMessageToObserver(messageToObserver);
            return new ReportMTO(fm, gfm, newGfm, originator, carrierShellImpactLength, reportTime);
        });
    }

    @Override
    public TransactionId requestGunResume(Id fmId, GunId gunId, String originator) {
        // Sent as a gun fire mission report built from the current stored mission, unlike
        // gunResume, which is a fire mission command.
        return reportGfmCommand(fmId, getFireMission(fmId), gunId,
                (fm, gfm) -> new ReportReadyToResume(fm, gfm, originator, SystemTimeProvider.getTime()));
    }

    @Override
    public TransactionId requestUpdateGfm(Id fmId, GunFireMission gfm, String originator) {
        // The caller's gun fire mission supplies the new fields. Its gun id also selects which
        // existing gun fire mission is updated.
        return reportGfmCommand(fmId, getFireMission(fmId), gfm.getGunId(),
                (fm, existingGfm) -> new UpdateGfmFields(fm, gfm, existingGfm, originator, SystemTimeProvider.getTime()));
    }

    @Override
    public long getOwnFftId() {
        // The int short installation id, returned widened to long.
        return platformInformationService.getShortInstallationId();
    }

    //-----------------------------------------------------------------------------
    // COMMANDS FROM OTHER STCS
    //-----------------------------------------------------------------------------

    /**
     * Applies the commands sent to the fire missions this track is responsible for, and sends the
     * result back through the DCS. Commands on other objects, and commands that already have a
     * result, are left alone.
     */
    @Override
    public void onCommandsCreated(Id objectId, long transactionId, List<Command> newCommands) {
        // Unwrapped first, so the type check and the application see the inner commands.
        List<Command> commands = unwrap(newCommands);
        // Only the first command's type is looked at. An empty list, or one starting with another
        // kind of command, is ignored here.
        if (commands.isEmpty() || !(commands.get(0) instanceof FmCommand || commands.get(0) instanceof GfmCommand)) {
            return;
        }
        synchronized (lock) {
            // The pair of object id and transaction id identifies one transaction. If it is
            // already handled, it is skipped so its commands are applied only once.
            if (commandCache.hasBeenHandled(new ImmutablePair<>(objectId, transactionId))) {
                return;
            }
            FireMission existingFm = getFireMission(objectId);
            // Only the responsible track applies received commands. Ownerless missions, which
            // sendCommand applies locally, are not applied here.
            if (existingFm == null || !FireServiceUtil.isResponsibleForFm(existingFm, ownTrackId, fireSupportCache)) {
                return;
            }
            // A version of -1 (refused or failed) gives a failed result. The version is passed on
            // either way.
            long version = applyCommands(existingFm, commands);
            Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
            // The result is built from the first command only; success means a version of 0 or
            // more.
            FireDcsObject result = FireServiceUtil.createResultDcsObject(objectId, transactionId, commands.get(0),
                    version >= 0, version, qosPriority, dcs);
            // The result is cached here as well, so the command is not applied again before the
            // result comes back from the DCS.
            commandCache.putCommand(result);
            FireServiceUtil.handleCommandResult(result, true, dcs, networkServiceFactory, qosPriority, commandCache);
        }
    }

    @Override
    public void onCommandsExpired(Id objectId, long transactionId, List<Command> expiredCommands) {
        // Expired commands are only logged, and no result is published for them here.
        log.debug("Fire Mission commands for {} in transaction {} expired", objectId, transactionId);
    }

    //-----------------------------------------------------------------------------
    // HELPERS
    //-----------------------------------------------------------------------------

    private TransactionId requestFmCommand(Id fmId, FmCommandFactory factory) {
        // Reading the mission and building the command under one lock keeps both on the same
        // stored version.
        synchronized (lock) {
            FireMission existingFm = getFireMission(fmId);
            // With no stored mission the factory is not called, and sendCommand rejects the null
            // command locally.
            return sendCommand(fmId, existingFm, existingFm == null ? null : factory.create(existingFm));
        }
    }

    /**
     * The command is built from the snapshot the gun reports against, and applied to, or sent for,
     * the current version of the fire mission. A report without a gun id is the local gun's (the FCS
     * integration reports so), found by this track's id as the gun's track id.
     */
    private TransactionId reportGfmCommand(Id fmId, FireMission snapshotFm, GunId gunId, GfmCommandFactory factory) {
        synchronized (lock) {
            // A null snapshot, or a gun not found in it, leaves command null, which sendCommand
            // rejects locally.
            GunFireMission gfm = snapshotFm == null ? null
                    : FireServiceUtil.getGfmFromFm(snapshotFm, gunId, gunId == null ? ownTrackId : null);
            Command command = gfm == null ? null : factory.create(snapshotFm, gfm);
            // The stored mission is read again here, so routing and verification use the current
            // version rather than the snapshot.
            return sendCommand(fmId, getFireMission(fmId), command);
        }
    }

    /**
     * A command on a fire mission this track answers for, or that nobody answers for, is applied
     * here and its result is cached locally. Any other command is sent to the responsible STC.
     */
    private TransactionId sendCommand(Id fmId, FireMission existingFm, Command command) {
        Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
        if (dcs == null) {
            log.error("DCS not available.");
            // Without a DCS no transaction is started and the caller gets null instead of an id.
            return null;
        }
        // A fresh random id on each call, so repeating a request starts a new transaction.
        TransactionId transactionId = FireServiceUtil.getRandomId();
        if (existingFm == null || command == null) {
            // A missing mission or command still yields a transaction id, and its result is a
            // rejection.
            FireServiceUtil.rejectCommandLocally(fmId, transactionId.getId(), dcs, networkServiceFactory, qosPriority, commandCache);
        } else if (FireServiceUtil.isResponsibleForFm(existingFm, ownTrackId, fireSupportCache) || isOwnerless(existingFm)) {
            // Verification happens inside applyCommands. A refused command or a failed write is a
            // rejection of this transaction.
            if (applyCommands(existingFm, Collections.singletonList(command)) >= 0) {
                FireServiceUtil.acceptCommandLocally(fmId, transactionId.getId(), dcs, networkServiceFactory, qosPriority, commandCache);
            } else {
                FireServiceUtil.rejectCommandLocally(fmId, transactionId.getId(), dcs, networkServiceFactory, qosPriority, commandCache);
            }
        } else {
            // Sent under the same transaction id that is returned to the caller. The result for it
            // comes from the STC that applies the command.
            FireServiceUtil.sendCommand(fmId, transactionId.getId(), Collections.singletonList(command), dcs, qosPriority);
        }
        return transactionId;
    }

    private static boolean isOwnerless(FireMission fm) {
        // For example, a standalone mission with no track id is ownerless. A plan's mission
        // without a track is not, so this rule never takes a plan mission over.
        return !fm.isIsPartOfPlan() && FireServiceUtil.getTrackId(fm) == null;
    }

    /**
     * All commands are checked against the current mission before any is applied, since they were
     * all built from the same version of it. The updated mission is written to the DCS.
     *
     * @return the new version of the fire mission, or -1 when a command was refused
     */
    private long applyCommands(FireMission existingFm, List<? extends Command> commands) {
        // Works on a clone, so a refusal or failure leaves the stored mission untouched. The DCS
        // write then gets both the old and the new mission.
        FireMission fm = (FireMission) existingFm.clone();
        for (Command command : commands) {
            // Every command is checked against the unchanged clone before any is applied. Example:
            // with three commands where the second fails verification, none is applied and -1 is
            // returned.
            if (!verify(command, fm)) {
                log.info("Command {} refused on Fire Mission {}", command.getClass().getSimpleName(), fm.getId());
                return -1;
            }
        }
        try {
            for (Command command : commands) {
                if (command instanceof FmCommand) {
                    // A fire mission command returns the changed mission, and the next command
                    // works on that.
                    fm = ((FmCommand) command).applyCommand(fm);
                } else {
                    GfmCommand gfmCommand = (GfmCommand) command;
                    // The gun fire mission is looked up again in the current fm, after earlier
                    // commands may have changed it. The return value is not used.
                    gfmCommand.applyCommand(CommandUtil.getGfmFromFm(fm, gfmCommand), fm);
                }
            }
            long version = FireServiceUtil.forceUpdateFireMission(fm, existingFm, getDcs(), qosPriority);
            // A plan mission is reported to the fire plan manager with its new version, when a
            // manager is set.
            if (fm.isIsPartOfPlan() && firePlanManager != null) {
                firePlanManager.fireMissionUpdated(fm.getId(), version);
            }
            return version;
        } catch (ExecutionException | RuntimeException e) {
            log.error("Unable to apply commands on Fire Mission " + existingFm.getId(), e);
            return -1;
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The interruption counts as a refusal.
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    private static boolean verify(Command command, FireMission fm) {
        if (command instanceof FmCommand) {
            // Both checks must pass for a fire mission command.
            return ((FmCommand) command).verifyAssumedFields(fm) && ((FmCommand) command).verifyParams(fm);
        }
        if (command instanceof GfmCommand) {
            GunFireMission gfm = CommandUtil.getGfmFromFm(fm, (GfmCommand) command);
            // A gun fire mission command on a gun no longer in the mission is refused before its
            // checks run.
            return gfm != null && ((GfmCommand) command).verifyAssumedFields(gfm, fm)
                    && ((GfmCommand) command).verifyParams(gfm, fm);
        }
        // Any other command type is refused.
        return false;
    }

    private static List<Command> unwrap(List<Command> commands) {
        List<Command> result = new ArrayList<>();
        for (Command command : commands) {
            // Wrappers are opened one level only.
            result.add(command instanceof CommandWrapper ? ((CommandWrapper) command).getCommand() : command);
        }
        return result;
    }

    private static void addIfNotNull(List<Command> commands, Command command) {
        if (command != null) {
            commands.add(command);
        }
    }

    private Dcs<FireDcsObject, FireDcsObjectId> getDcs() {
        // Each call may replace the cached handle, so every operation fetches it through here
        // instead of reusing an earlier value.
        dcs = FireServiceUtil.tryGetDcs(dcs, networkServiceFactory, qosPriority);
        return dcs;
    }

    private FireMission getFireMission(Id fmId) {
        Dcs<FireDcsObject, FireDcsObjectId> dcs = getDcs();
        if (dcs == null || fmId == null) {
            return null;
        }
        // Fire mission objects are keyed by the mission id together with the FireMission payload
        // type.
        FireDcsObject object = dcs.getObjectById(new HashFireId(fmId, FireDcsObjectPayloadType.FireMission));
        // An absent object gives null, which every caller treats as an unknown mission.
        return object == null ? null : ((FireMissionPayload) object.getPayload()).getFireMission();
    }
}
