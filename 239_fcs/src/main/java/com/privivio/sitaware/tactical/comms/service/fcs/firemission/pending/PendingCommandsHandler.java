package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.order.FireMissionChangeHelper;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.LastTimedOutPendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;

import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.FireMissionsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.transaction.TransactionResultsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Keeps track of sent commands, listens for confirmations and resends if necessary.
 *
 * Keeps track of every sent command that waits for a confirmation. If the transaction of a sent
 * command times out, the command is looked up in {@link #pendingEntries} and re-sent, until five
 * transactions have been sent for it. After that it is removed and kept as the last timed out command.
 */
public class PendingCommandsHandler implements TransactionResultsObserver, PendingCommandsProvider,
        FireMissionsObserver {
    private final static Logger logger = LoggerFactory.getLogger(PendingCommandsHandler.class);

    /**
     * Guarded by lock. It holds at most one entry per fire mission and reporter class, because
     * addPendingCommand removes the old entry before adding.
     */
    private List<PendingCommandEntry> pendingEntries;


    /**
     * Read once at construction and then used for every relevant-change check.
     */
    private Id ownTrackId;
    /**
     * Guards pendingEntries. lastTimedOutCommand is written under it but read without it.
     */
    private final Object lock = new Object();
    private final FireSupportService fireSupportService;
    private volatile LastTimedOutPendingCommand lastTimedOutCommand;

    public PendingCommandsHandler(FireSupportService fireSupportService) {
        this.ownTrackId = fireSupportService.getOwnTrackId();
        this.fireSupportService = fireSupportService;
        this.pendingEntries = new ArrayList<>();
    }

    /**
     * Receives transaction result.
     *
     * Removes the corresponding command if the transaction did not time out. Otherwise the
     * command is resent or given up.
     *
     * @param transactionResult the result.
     */
    @Override
    public void transactionResultReceived(TransactionResult transactionResult) {
        synchronized (lock) {
            // Any result that did not time out removes the entry, whether it succeeded or not.
            if (transactionResult.getExtension().isTimedOut()) {
                handleTimedOut(transactionResult.getId());
            } else {
                removeEntryFor(transactionResult.getId());
            }
        }
    }

    /**
     * Removes a {@see PendingCommandEntry} from {@see #pendingEntries} containing the
     * {@code transactionId}.
     *
     * @param transactionId the transaction id in the entry
     */
    private void removeEntryFor(TransactionId transactionId) {
        PendingCommandEntry entry = findEntry(transactionId);
        // For an unknown id, findEntry gives null and remove(null) finds no such element, so the
        // list is unchanged.
        pendingEntries.remove(entry);
    }

    /**
     * Resend the pending command, or set it to timed out if the number of resends have been
     * reached.
     *
     * Looks up the pending command entry corresponding to transaction id {@code transactionId}.
     * If the entry is found, it is either resent (if the number of corresponding transaction ids
     * is smaller than five) or removed from {@see #pendingEntries} and set
     * as #lastTimedOutCommand.
     *
     * @param transactionId transaction id in the entry
     */
    private void handleTimedOut(TransactionId transactionId) {
        PendingCommandEntry entry = findEntry(transactionId);
        if (entry != null) {
            // Five sends in total: the first plus up to four resends. With ids [t1..t4], a timeout
            // adds t5; the next timeout gives up. A timeout of any of the entry's ids counts, not
            // only the latest.
            if (entry.getTransactionIds().size() < 5) {
                // Sent while the lock is held. If this returns null, no id is added and no later
                // timeout can match this entry.
                TransactionId resendTransactionId = entry.getReporter().report();
                if (resendTransactionId != null) {
                    entry.addTransactionId(resendTransactionId);
                }
            } else {
                // Only the latest give-up is kept; earlier ones are overwritten.
                lastTimedOutCommand = createLastTimedOutCommand(entry.getReporter());

                pendingEntries.remove(entry);
            }
        }
    }

    private LastTimedOutPendingCommand createLastTimedOutCommand(PendingCommandReporter reporter) {
        // Stamped with the time the command was given up, not its report time.
        return new LastTimedOutPendingCommand(FireMissionChangeHelper.createPendingCommand(
                reporter), SystemTimeProvider.getTime());
    }

    /**
     * Find an entry with transaction of the given id.
     */
    private PendingCommandEntry findEntry(TransactionId transactionId) {
        // Scans every id of every entry, so older transactions of a resent command still match.
        for (PendingCommandEntry entry : pendingEntries) {
            for (TransactionId currentTransactionId : entry.getTransactionIds()) {
                if (currentTransactionId.equals(transactionId)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Adds a pending command and sends its report. Replaces an existing pending command
     * of the same reporter type for the fire mission.
     *
     * @param pendingCommandReporter the {@see PendingCommandReporter} to log as being pending.
     * @param fireMissionId the Id of the FireMission
     */
    public void addPendingCommand(PendingCommandReporter pendingCommandReporter, Id fireMissionId) {
        synchronized (lock) {
            // Matches the exact reporter class. After replacement, results for the old entry's
            // transactions find no entry and are ignored.
            removeEntry(fireMissionId, pendingCommandReporter.getClass());

            PendingCommandEntry pendingCommandEntry = new PendingCommandEntry(pendingCommandReporter,
                    fireMissionId);
            // The entry is kept even when report() returns null. It then shows in
            // getPendingCommands and hasPendingState, but no timeout can ever resend it.
            pendingEntries.add(pendingCommandEntry);
            TransactionId transactionId = pendingCommandReporter.report();
            if (transactionId != null) {
                pendingCommandEntry.addTransactionId(transactionId);
            }
        }
    }

    /**
     * Removes an entry corresponding to {@code fireMissionId} and {@code reporterType}.
     *
     * @param fireMissionId fire mission id to remove
     * @param reporterType  reporter type class to remove
     */
    private void removeEntry(Id fireMissionId,
            Class<? extends PendingCommandReporter> reporterType) {
        PendingCommandEntry entry = findEntryFor(fireMissionId, reporterType);
        pendingEntries.remove(entry);
    }

    /**
     * Removes all entries with FireMissionId {@code fireMissionId}
     *
     * @param fireMissionId fire mission id to remove
     */
    private void removeFireMissionEntries(Id fireMissionId) {
        List<PendingCommandEntry> fireMissionEntries = new ArrayList<>();
        for (PendingCommandEntry entry : pendingEntries) {
            if (entry.getFireMissionId().equals(fireMissionId)) {
                fireMissionEntries.add(entry);
            }
        }
        // Matches on the entry's own fireMissionId; it removes every reporter type for that
        // mission.
        pendingEntries.removeAll(fireMissionEntries);
    }

    private PendingCommandEntry findEntryFor(Id fireMissionId,
            Class<? extends PendingCommandReporter> reporterType) {
        for (PendingCommandEntry entry : pendingEntries) {
            if (entry.getFireMissionId().equals(fireMissionId) && reporterType.equals(entry.getReporter().getClass())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns whether or not this contains a PendingCommandReporter which will report the Gun Fire Mission State.
     *
     * @param fireMissionId The id of the fire mission
     * @param state         The Gun Fire Mission State to look for
     * @return true if this contains a PendingCommandReporter which will report the Gun Fire Mission State
     */
    public boolean hasPendingState(Id fireMissionId, GunFireMissionState state) {
        synchronized (lock) {
            for (PendingCommandEntry entry : pendingEntries) {
                PendingCommandReporter reporter = entry.getReporter();
                // Compares the reporter's fire mission id, not the entry's fireMissionId.
                if (reporter.getFireMission().getId().equals(fireMissionId)) {
                    if (reporter instanceof FireMissionStateReporter) {
                        FireMissionStateReporter stateReporter = (FireMissionStateReporter) reporter;
                        if (stateReporter.getState().equals(state)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<PendingCommand> getPendingCommands() {
        synchronized (lock) {
            // Builds a new list under the lock, so callers may iterate it freely.
            return pendingEntries.stream()
                    .map(entry -> FireMissionChangeHelper.createPendingCommand(entry.getReporter()))
                    .collect(Collectors.toList());
        }
    }

    @Override
    public LastTimedOutPendingCommand getLastTimedOutCommand() {
        // Read without the lock. It is null until a command has been given up.
        return lastTimedOutCommand;
    }

    /**
     * Removes related pending commands from the list when a fire mission is updated
     * with a relevant change.
     *
     * @param fireMission new state of fire mission
     */
    @Override
    public void fmUpdated(FireMission fireMission) {
        synchronized (lock) {
            // Only missions with a pending entry are checked. The fire mission held by the first
            // matching reporter is the one compared. It is never replaced, so later updates are
            // compared against the mission as it was when the command was queued.
            FireMission knownFm = findFireMission(fireMission.getId());
            if (knownFm != null) {
                try {
                    if (FireMissionChangeHelper.hasRelevantChange(knownFm, fireMission,
                            ownTrackId, fireSupportService.getFftId())) {
                        removeFireMissionEntries(fireMission.getId());
                    }
                } catch (FireSupportServiceException e) {
                    logger.error("Failed to handle fire mission update", e);
                }
            }
        }
    }

    private FireMission findFireMission(Id fmId) {
        Optional<PendingCommandEntry> found = pendingEntries.stream()
                .filter(entry -> entry.getFireMissionId().equals(fmId))
                .findAny();

        if (found.isPresent()) {
            return found.get().getReporter().getFireMission();
        }

        return null;
    }

    /**
     * Nothing to do, because entries are created only by addPendingCommand.
     */
    @Override
    public void fmAdded(FireMission fireMission) {
    }

    @Override
    public void fmDeleted(Id fireMissionId) {
        synchronized (lock) {
            removeFireMissionEntries(fireMissionId);
        }
    }
}
