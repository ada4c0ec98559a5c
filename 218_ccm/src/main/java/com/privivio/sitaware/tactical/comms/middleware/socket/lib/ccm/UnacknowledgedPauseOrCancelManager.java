package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Cancel;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Pause;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItemWithTransmissionId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unacknowledged Cancel and Pause messages are retransmitted some times actively, then
 * continuing passively.
 */
public class UnacknowledgedPauseOrCancelManager {

    /**
     * Keeps at most one Pause state and one Cancel state per transmission id. Public methods are
     * synchronized on this instance, and the private helpers rely on the caller holding that
     * monitor.
     */
    private static final Logger logger = LoggerFactory.getLogger(UnacknowledgedPauseOrCancelManager.class);

    /**
     * Map of unacknowledged Pause messages keyed on their Transmission ID.
     */
    private final Map<Long, UnacknowledgedPauseOrCancelState> unacknowledgedPauses;

    /**
     * Map of unacknowledged Cancel messages keyed on their Transmission ID.
     */
    private final Map<Long, UnacknowledgedPauseOrCancelState> unacknowledgedCancels;

    /**
     * The maximum number of times unacknowledged Pause messages should be retransmitted.
     */
    private final int maxNumberOfPauseRetransmissions;

    /**
     * The maximum number of times unacknowledged Cancel messages should be retransmitted.
     */
    private final int maxNumberOfCancelRetransmissions;


    /**
     * Each new state gets the limit for its own kind. The limits count retransmissions after the
     * first send.
     */
    public UnacknowledgedPauseOrCancelManager(int maxNumberOfPauseRetransmissions,
                                              int maxNumberOfCancelRetransmissions) {
        this.maxNumberOfPauseRetransmissions = maxNumberOfPauseRetransmissions;
        this.maxNumberOfCancelRetransmissions = maxNumberOfCancelRetransmissions;
        unacknowledgedPauses = new HashMap<>();
        unacknowledgedCancels = new HashMap<>();
    }

    /**
     * Returns the unacknowledged messages that are due for active retransmission on the given transmission ID.
     *
     * @param address the address that the unacknowledged messages must be for
     * @param transmissionId the transmission ID used to check whether a retransmission is due
     * @return the Pause and Cancel control messages waiting for acknowledgement
     */
    public synchronized List<TransmissionItemWithTransmissionId> getActiveRetransmissions(CcmIpAddress address, long transmissionId) {
        return getRetransmissions(address, transmissionId, true);
    }

    /**
     * Returns the unacknowledged messages that are due for passive retransmission on the given transmission ID.
     *
     * @param address the address that the unacknowledged messages must be for
     * @param transmissionId the transmission ID used to check whether a retransmission is due
     * @return the Pause and Cancel control messages waiting for acknowledgement
     */
    public synchronized List<TransmissionItemWithTransmissionId> getPassiveRetransmissions(CcmIpAddress address, long transmissionId) {
        return getRetransmissions(address, transmissionId, false);
    }

    /**
     * Pauses are listed before Cancels. Within each group the order follows HashMap iteration and
     * is not fixed.
     */
    private List<TransmissionItemWithTransmissionId> getRetransmissions(CcmIpAddress address, long transmissionId, boolean isActive) {
        List<TransmissionItemWithTransmissionId> itemsReadyForRetransmission = new ArrayList<>();

        // Add unacknowledged pause messages
        //
        for (UnacknowledgedPauseOrCancelState pauseState : unacknowledgedPauses.values()) {
            addStateIfReadyForRetransmission(address, transmissionId, isActive, itemsReadyForRetransmission, pauseState);
        }

        // Add unacknowledged cancel messages
        //
        for (UnacknowledgedPauseOrCancelState cancelState : unacknowledgedCancels.values()) {
            addStateIfReadyForRetransmission(address, transmissionId, isActive, itemsReadyForRetransmission, cancelState);
        }

        return itemsReadyForRetransmission;
    }

    /**
     * The active query returns states still within their retransmission budget, the passive query
     * returns exhausted ones. A state therefore appears in at most one of the two for the same
     * call. The address is compared with ==, so only the same CcmIpAddress instance matches, not
     * an equal one.
     */
    private void addStateIfReadyForRetransmission(CcmIpAddress address,
                                                  long transmissionId,
                                                  boolean isActive,
                                                  List<TransmissionItemWithTransmissionId> itemsReadyForRetransmission,
                                                  UnacknowledgedPauseOrCancelState pauseState) {
        // Only add the item for retransmission if
        //
        //   a) it is to the correct recipient,
        //   b) if the retransmission interval has elapsed,
        //   c) if the item is (un)ready to be retransmitted active depending on the value of isActive.
        //
        if (pauseState.getAddress() == address &&
                pauseState.isTimeForRetransmission(transmissionId) &&
                isActive != pauseState.doneActiveRetransmitting()
                ) {
            itemsReadyForRetransmission.add(pauseState.getTransmissionItem());
        }
    }

    /**
     * Signals to the UnacknowledgedPauseOrCancelManager that a Pause message has been transmitted, either in its
     * first instance or as a retransmission of a previous transmission.
     *
     * @param pause the Pause message to be transmitted
     * @param address the address that the pause message is to be sent to
     */
    public synchronized void pauseTransmitted(Pause pause, CcmIpAddress address) {
        // States are keyed by transmission id alone. A second Pause with the same id counts as a
        // retransmission even for another address, and the address from the first send is kept.
        UnacknowledgedPauseOrCancelState pauseState = lookupPauseState(pause);

        if (pauseState == null) {
            // This is the first time we see this pause, so add it to the map of unacknowledged pauses
            //
            logger.debug("First Pause transmission. Adding to map.");
            pauseState = new UnacknowledgedPauseOrCancelState(pause, address, maxNumberOfPauseRetransmissions);
            unacknowledgedPauses.put(pause.getTransmissionId(), pauseState);
        } else {
            // We have seen this Pause before, so now we must update the state to note that we
            // have done another retransmission
            //
            logger.debug("Retransmit of Pause detected. Updating retransmission count.");
            // Each later send of the same Pause advances its count. Once the limit is reached it
            // moves from active to passive retransmission.
            pauseState.retransmitted();

            if (pauseState.doneActiveRetransmitting()) {
                logger.debug("Number of maximum retransmissions exhausted. Switching to passive retransmit mode.");
            }
        }
    }

    /**
     * Signals to the UnacknowledgedPauseOrCancelManager that a Cancel message has been transmitted, either in its
     * first instance or as a retransmission of a previous transmission.
     *
     * @param cancel the Cancel message to be transmitted
     * @param address the address that the cancel message is to be sent to
     */
    public synchronized void cancelTransmitted(Cancel cancel, CcmIpAddress address) {
        UnacknowledgedPauseOrCancelState cancelState = lookupCancelState(cancel);

        if (cancelState == null) {
            // This is the first time we see this cancel, so add it to the map of unacknowledged cancels
            //
            logger.debug("First Cancel transmission. Adding to map.");
            cancelState = new UnacknowledgedPauseOrCancelState(cancel, address, maxNumberOfCancelRetransmissions);
            unacknowledgedCancels.put(cancel.getTransmissionId(), cancelState);
        } else {
            // We have seen this Cancel before, so now we must update the state to note that we
            // have done another retransmission
            //
            logger.debug("Retransmit of Cancel detected. Updating retransmission count.");
            cancelState.retransmitted();

            if (cancelState.doneActiveRetransmitting()) {
                logger.debug("Number of maximum retransmissions exhausted. Switching to passive retransmit mode.");
            }
        }

        // A Cancel has been sent for this transmission, so in case we were waiting for a PauseAck we
        // can now remove the waiting Pause Transmission from the map of unacknowledged pauses
        // since the Cancel takes precedence.
        //
        if (unacknowledgedPauses.containsKey(cancel.getTransmissionId())) {
            logger.debug("Cancel was send for a transmission waiting for PauseAcknowledge. Cancel takes precedence.");
            unacknowledgedPauses.remove(cancel.getTransmissionId());
        }
    }

    /**
     * Signals to the UnacknowledgedPauseOrCancelManager that a PauseAck or CancelAck message has been received
     * regarding the given transmission ID.
     *
     * @param transmissionId the transmission ID that a PauseAck or CancelAck is being received for
     */
    public synchronized void acknowledged(long transmissionId) {
        // PauseAck and CancelAck are not told apart; either one clears both states for the id.
        // Unknown ids are ignored.
        unacknowledgedPauses.remove(transmissionId);
        unacknowledgedCancels.remove(transmissionId);
    }

    /**
     * Returns null when no Pause for this id is pending. Null values are never stored, so this
     * matches a plain get.
     */
    private UnacknowledgedPauseOrCancelState lookupPauseState(TransmissionItemWithTransmissionId pause) {
        if (unacknowledgedPauses.containsKey(pause.getTransmissionId())) {
            return unacknowledgedPauses.get(pause.getTransmissionId());
        }

        return null;
    }

    private UnacknowledgedPauseOrCancelState lookupCancelState(TransmissionItemWithTransmissionId cancel) {
        if (unacknowledgedCancels.containsKey(cancel.getTransmissionId())) {
            return unacknowledgedCancels.get(cancel.getTransmissionId());
        }

        return null;
    }
}
