package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.configuration.DebugMode;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.ccm.Bandwidth;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Cancel;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Pause;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.OutgoingTransmissionStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller that acts as an interface, to the state of ongoing Transmissions. The controller also handles saving and
 * loading transmissions, so that these survive program and service cycles.
 */
public class TransmissionStateController {
    //Logger
    private static final Logger logger = LoggerFactory.getLogger(TransmissionStateController.class);
    /**
     * transmissionMap and transmissionAcknowledgeMap are kept on the same keys: added together,
     * loaded together and removed together. Most methods read the ack state without a null check.
     */
    private final Map<Long, Transmission> transmissionMap = new HashMap<>();
    private final Map<Long, TransmissionAckState> transmissionAcknowledgeMap = new HashMap<>();
    private final DynamicBandwidthCalculator bandwidthCalculator;
    private final SocketEventNotifier eventNotifier;
    private final OutgoingTransmissionStorage transmissionPersistence;
    private final RadioStatusState radioStatusState;
    private final UnacknowledgedPauseOrCancelManager unacknowledgedPauseOrCancelManager;
    //Time in milliseconds before a completed transmission is removed.
    private final int timeToExpireTransmissionAfterCompleteReception;

    public TransmissionStateController(DynamicBandwidthCalculator bandwidthCalculator,
                                       SocketEventNotifier eventNotifier,
                                       OutgoingTransmissionStorage storage,
                                       RadioStatusState radioStatusState,
                                       UnacknowledgedPauseOrCancelManager unacknowledgedPauseOrCancelManager,
                                       int timeToExpireTransmissionAfterCompleteReception) {
        this.timeToExpireTransmissionAfterCompleteReception = timeToExpireTransmissionAfterCompleteReception;
        ArgumentValidation.assertNotNull("bandwidthCalculator", bandwidthCalculator);
        ArgumentValidation.assertNotNull("eventNotifier", eventNotifier);
        ArgumentValidation.assertNotNull("storage", storage);

        ArgumentValidation.assertNotNull("radioStatusState", radioStatusState);
        ArgumentValidation.assertNotNull("unacknowledgedPauseOrCancelManager", unacknowledgedPauseOrCancelManager);

        this.transmissionPersistence = storage;
        this.eventNotifier = eventNotifier;
        this.bandwidthCalculator = bandwidthCalculator;
        this.radioStatusState = radioStatusState;
        this.unacknowledgedPauseOrCancelManager = unacknowledgedPauseOrCancelManager;
        // Loading must come before the cleanup, since removeCompletedTransmissions only works on
        // what has been loaded into the maps.
        loadNonExpiredTransmissions();
        removeCompletedTransmissions();
    }


    /**
     * Called on init, so that old info data for completed tranmissions can be removed when the service is up again.
     */
    private void removeCompletedTransmissions() {

        // Removals are collected first and applied after the loop, because removing from a HashMap
        // while iterating its values throws ConcurrentModificationException.
        List<Transmission> transmissionsToRemove = new ArrayList<>();

        for (Transmission transmission : transmissionMap.values()) {

            TransmissionAckState transmissionAckState = transmissionAcknowledgeMap.get(transmission.getTransmissionId());
            //As the program is being loaded. the ACK_state should never be null, however if there is, then
            // we also want to remove it, as the ACK state is used in many places in the code.
            if (transmissionAckState == null
                    || transmissionAckState.isComplete() && transmissionAckState.getLastAckTime() + timeToExpireTransmissionAfterCompleteReception < SystemTimeProvider.getSystemTime()) {
                transmissionsToRemove.add(transmission);
            }
        }

        for (Transmission transAck : transmissionsToRemove) {
            removeTransmission(transAck.getTransmissionId());
        }

    }

    /**
     * Add a new queued transmission, should only be done when it initially arrives.
     *
     * @param newTransmission the transmission that was new.
     */
    public synchronized void addTransmission(Transmission newTransmission) {
        // A duplicate id is ignored, with no state change, no save and no event.
        if (transmissionExists(newTransmission.getTransmissionId())) {
            return;
        }

        // The state is set before the transmission is put into the map, so the notification inside
        // updateTransmissionState finds nothing and sends no event. Moving this after the put at
        // 102 but before 104 would make that notification read a missing ack state.
        updateTransmissionState(newTransmission, TransmissionState.Queued);
        transmissionMap.put(newTransmission.getTransmissionId(), newTransmission);
        TransmissionAckState transmissionAckState = new TransmissionAckState(newTransmission.getTotalNumberOfSegments(), newTransmission.getTotalByteSize());
        transmissionAcknowledgeMap.put(newTransmission.getTransmissionId(), transmissionAckState);
        // This save covers the case where the transmission already arrived as Queued, since
        // updateTransmissionState skips saving when the state is unchanged.
        transmissionPersistence.saveTransmission(newTransmission);
        // The first event is sent only here, once both maps hold the id.
        // notifyTransmissionStateChanged reads the ack state without a null check.
        notifyTransmissionStateChanged(newTransmission.getTransmissionId());
    }

    /**
     * This overload ignores ids that are unknown or belong to another address, and only then
     * delegates.
     */
    public synchronized void updateSegmentProgress(CcmIpAddress receiverOrSender, long transmissionId, int segmentId, TransmissionItemState transmissionItemState) {
        //Lookup the transmission to verify that it belongs to the given address.
        Transmission transmission = findTransmission(transmissionId, receiverOrSender);
        if (transmission == null) {
            return;
        }
        updateSegmentProgress(transmissionId, segmentId, transmissionItemState);

    }

    /**
     * Updates the progress of a single segment of a transmission.
     *
     * @param transmissionId        the ID of the transmission
     * @param segmentId             the segment ID
     * @param transmissionItemState if the actual segment has been queued, sent or acknowledged
     */
    public synchronized void updateSegmentProgress(long transmissionId, int segmentId, TransmissionItemState transmissionItemState) {

        if (!transmissionExists(transmissionId)) {
            //No such transmission was found
            return;
        }
        if (transmissionItemState == TransmissionItemState.Queued) {
            //Just queued for sending
            transmissionAcknowledgeMap.get(transmissionId).segmentEnqueued(segmentId);
        } else if (transmissionItemState == TransmissionItemState.Sent) {
            Transmission transmission = transmissionMap.get(transmissionId);
            UserDataSegment ds = transmission.getSegment(segmentId);

            // Bytes are counted on every Sent update, so a retransmitted segment adds its payload
            // length again.
            bandwidthCalculator.segmentTransmitted(transmissionId, ds.getPayload().length);
            transmissionAcknowledgeMap.get(transmissionId).segmentSent(segmentId);

        } else if (transmissionItemState == TransmissionItemState.Acknowledged) {
            TransmissionAckState transmissionAck = transmissionAcknowledgeMap.get(transmissionId);
            transmissionAck.segmentAcknowledged(segmentId);

            Transmission trans = transmissionMap.get(transmissionId);

            if (trans != null) {
                transmissionPersistence.saveTransmissionState(transmissionId, transmissionAck);
            }

        } else {
            // A null state fails every == comparison and ends up here as an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown SegmentTransmissionState " + transmissionItemState + ".");
        }
        // The overall state is updated before the notifications, so listeners and radio status see
        // the new state.
        updateTransmissionItemState(transmissionId, transmissionItemState);
        notifyTransmissionStateChanged(transmissionId);
        notifyRadioStatusChanged(transmissionId);
        TransmissionAckState transmissionAck = transmissionAcknowledgeMap.get(transmissionId);
        // Only a complete transmission is scheduled for removal. Every Acknowledged update after
        // completion schedules another task, which the recheck in the task makes harmless.
        if (!transmissionAck.isComplete()) {
            return;
        }
        if (DebugMode.isEnabled()) {
            logger.warn(getTransmissionStatistics(transmissionId));
        }
        scheduleRemoveTransmission(transmissionId, timeToExpireTransmissionAfterCompleteReception);

    }

    private String getTransmissionStatistics(long transmissionId) {
        Transmission transmission = transmissionMap.get(transmissionId);

        TransmissionAckState transAck = transmissionAcknowledgeMap.get(transmissionId);
        int totNoTransmissionAttempts = 0;
        // The average uses integer division. For example, 23 attempts over 10 segments reports 2.
        for (int i = 0; i < transAck.getTotalNumberOfSegments(); i++) {
            totNoTransmissionAttempts += transAck.getSegmentNoTransmissions(i);
        }

        return "CCM TX for: " + transmission.getSenderOrReceiver() + " complete. Size: " + transmission.getTotalByteSize() +
                "bytes, #Segments: " + transmission.getTotalNumberOfSegments() + ", Max Retrans: " +
                transAck.getMaxRetransmissionAttempts() + ", Avg. Retrans: " +
                totNoTransmissionAttempts / transAck.getTotalNumberOfSegments() + ", Avg. BandWidth: "
                + bandwidthCalculator.getCurrentBandwidth(transmissionId).getBandwidth() + " bits/s";

    }

    /**
     * Will make sure that the transmission gets the correct state.
     *
     * @param transmissionId        the id of the transmission
     * @param transmissionItemState the state of the individual segment, for checking overall transmission state.
     */
    private synchronized void updateTransmissionItemState(long transmissionId, TransmissionItemState transmissionItemState) {
        // Queuing a segment never changes the overall transmission state.
        if (transmissionItemState == TransmissionItemState.Queued) {
            return;
        }

        TransmissionAckState ackState = transmissionAcknowledgeMap.get(transmissionId);
        Transmission transmission = getTransmission(transmissionId);
        if (transmission == null) {
            //The transmission may already have been removed.
            logger.debug("Attempted to update a transmission which did not exist: " + transmissionId);
            return;
        }
        TransmissionState transmissionState = transmission.getTransmissionState();

        // Completion takes priority over the paused check, so a transmission whose last segment is
        // acknowledged becomes Acknowledged even while paused.
        if (ackState.isComplete()) {
            updateTransmissionState(transmission, TransmissionState.Acknowledged);
            return;
        }
        // A transmission that is neither complete nor paused becomes Sent once every segment is
        // sent, otherwise Sending.
        if (transmissionState.isPaused()) {
            //Paused transmissions keep their state.
            return;
        }
        if (ackState.isAllSegmentsSent()) {
            updateTransmissionState(transmission, TransmissionState.Sent);
        } else {
            updateTransmissionState(transmission, TransmissionState.Sending);
        }
    }

    private void updateTransmissionState(Transmission transmission, TransmissionState transmissionState) {
        // Setting the same state again is a no-op, with no save and no event.
        if (transmissionState == transmission.getTransmissionState()) {
            return;
        }
        logger.debug("New state for transmission: " + transmission.getTransmissionId() + " - " + transmissionState);
        transmission.setTransmissionsState(transmissionState);
        transmissionPersistence.saveTransmission(transmission);
        notifyTransmissionStateChanged(transmission.getTransmissionId());
    }


    public synchronized boolean transmissionExists(long transmissionId) {
        return transmissionMap.containsKey(transmissionId);
    }


    public synchronized void cancelTransmission(long transmissionId) {
        Transmission transmission = getTransmission(transmissionId);
        if (transmission == null) {
            //The transmission may already have been removed.
            logger.debug("Attempted to cancel a transmission which did not exist.");
            return;
        }
        updateTransmissionState(transmission, TransmissionState.Cancelled);
    }

    public synchronized void cancelAcknowledged(long transmissionId) {

        Transmission transmission = getTransmission(transmissionId);
        if (transmission == null) {
            logger.debug("Attempted to acknowledge a cancel for a transmission which did not exist.");
            return;
        }
        updateTransmissionState(transmission, TransmissionState.CancelledAcknowledged);
        // The scheduled task removes transmissions whose ack state is complete, or whose cancel is
        // acknowledged, when the delay ends.
        scheduleRemoveTransmission(transmission.getTransmissionId(), timeToExpireTransmissionAfterCompleteReception);

    }

    /**
     * Schedules the removal of a transmission from the memory.
     *
     * @param transmissionId the id of the transmission
     * @param delayInMs      the delay that should be set from current system time until transmission gets removed
     */
    private void scheduleRemoveTransmission(final long transmissionId, int delayInMs) {
        // The removal runs later on the shared scheduled executor, with the delay in milliseconds.
        ExecutorServiceFactory.getMainScheduledExecutorService().schedule(new Runnable() {

            @Override
            public void run() {
                synchronized (TransmissionStateController.this) {
                    TransmissionAckState ackState = transmissionAcknowledgeMap.get(transmissionId);
                    Transmission transmission = transmissionMap.get(transmissionId);
                    // The task recheck happens after the delay. Removal happens only if the ack state
                    // is still present and either complete or cancel acknowledged at that time. A
                    // duplicate scheduled task then finds nothing and does nothing.
                    if (ackState != null && (ackState.isComplete() || transmission != null
                            && transmission.getTransmissionState() == TransmissionState.CancelledAcknowledged)) {
                        removeTransmission(transmissionId);
                    }
                }
            }

        }, delayInMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Remove a Transmission from the controller.
     *
     * @param transmissionId the id of the transmission to remove.
     */
    private synchronized void removeTransmission(long transmissionId) {
        // The transmission is read before removal, so persistence is cleared only for ids that
        // were actually in the map. Radio status and ack state are removed regardless.
        final Transmission transmission = transmissionMap.get(transmissionId);

        radioStatusState.removeTransmission(transmissionId);
        transmissionAcknowledgeMap.remove(transmissionId);
        transmissionMap.remove(transmissionId);

        if (transmission != null) {
            transmissionPersistence.clearTransmissionInformation(transmissionId);
        }
    }

    /**
     * Notify listeners when the state of a transmission changes.
     *
     * @param transmissionId the id of the transmission
     */
    private void notifyTransmissionStateChanged(long transmissionId) {
        // Unknown ids produce no event. Known ids must have an ack state, which is read three
        // times below.
        Transmission transmission = transmissionMap.get(transmissionId);

        if (transmission == null) {
            return;
        }

        eventNotifier.transmissionStateChanged(transmissionId, transmission.getParentTransmissionId(),
                transmission.getTransmissionType().toTransmissionContentType(),
                transmission.getSenderOrReceiver(),
                transmission.getTransmissionState(),
                transmissionAcknowledgeMap.get(transmissionId).getPercentSent(),
                transmissionAcknowledgeMap.get(transmissionId).getPercentReceived(),
                getCurrentBandwidthAdjustedForRetransmissionAttempts(transmissionId),
                transmissionAcknowledgeMap.get(transmissionId).getTotalSize());
    }

    public synchronized void notifyAllTransmissionsFor(Collection<CcmIpAddress> addressList) {
        for (Transmission transmission : transmissionMap.values()) {
            if (addressList.contains(transmission.getSenderOrReceiver())) {
                notifyTransmissionStateChanged(transmission.getTransmissionId());
            }
        }
    }

    /**
     * Will update the information about this transmission, so that the radio usage can be updated.
     *
     * @param transmissionId the id of the transmission.
     */
    private void notifyRadioStatusChanged(long transmissionId) {
        Transmission transmission = transmissionMap.get(transmissionId);
        if (transmission == null) {
            return;
        }

        //If the transmission is complete, then it should be removed
        if (transmissionAcknowledgeMap.get(transmissionId).isComplete()) {
            radioStatusState.removeTransmission(transmission.getTransmissionId());
            return;
        }

        //We have to divide with the number of retranmission attempts on a max segment, as each segment to send, has
        // the chance to retransmission
        Bandwidth adjustedBandwidth = getCurrentBandwidthAdjustedForRetransmissionAttempts(transmissionId);

        radioStatusState.setTransmission(transmission, adjustedBandwidth.getBandwidth());
    }

    /**
     * The bandwidth measured is based on the actual bytes sent. However, due to possible retransmission of packets,
     * the bandwidth used has to be adjusted according to the max number of retransmission attempts has been reached.
     *
     * @param transmissionId the id of the transmission
     * @return the current bandwidth, adjusted for retransmissions,
     */
    private Bandwidth getCurrentBandwidthAdjustedForRetransmissionAttempts(long transmissionId) {

        Bandwidth bandwidth = bandwidthCalculator.getCurrentBandwidth(transmissionId);
        TransmissionAckState ackState = transmissionAcknowledgeMap.get(transmissionId);

        // The measured bandwidth is divided by the worst per-segment retransmission count, with a
        // minimum divisor of 1. For example, 9600 with a max of 3 attempts gives 3200.
        int adjuster = ackState.getMaxRetransmissionAttempts();
        if (adjuster <= 0) {
            adjuster = 1;
        }
        Bandwidth adjustedBandwidth = new Bandwidth(bandwidth.getBandwidth() / adjuster, bandwidth.isDefault());
        // The result is never below 1. For example, 2 divided by 3 is 0 in integer division, which
        // becomes 1. The isDefault flag is carried over unchanged.
        if (adjustedBandwidth.getBandwidth() <= 0) {
            adjustedBandwidth = new Bandwidth(1, adjustedBandwidth.isDefault());
        }
        return adjustedBandwidth;
    }

    /**
     * Pause the transmission for the given ID, and also make sure that we wipe any bandwidth information, so that
     * other transmissions can have a higher bandwidth.
     *
     * @param transmissionId the id of the transmission to Pause.
     */
    public synchronized void pauseTransmission(long transmissionId) {
        // Unlike cancelTransmission, pause, pause-acknowledge and resume throw on an unknown id
        // instead of logging.
        Transmission transmission = getTransmission(transmissionId);
        if (transmission == null) {
            throw new IllegalStateException("Transmission to pause does not exist.");
        }
        // Pausing an already paused transmission is a no-op, so segment state is not reset twice.
        if (transmission.isPaused()) {
            return;
        }
        updateTransmissionState(transmission, TransmissionState.Paused);
        TransmissionAckState ackState = transmissionAcknowledgeMap.get(transmissionId);
        // Non-acknowledged segments are reset, and the bandwidth and radio entries are dropped.
        // The paused transmission then no longer counts toward shared bandwidth.
        ackState.resetAllNonAcknowledgedSegments();
        bandwidthCalculator.removeTransmission(transmissionId);
        radioStatusState.removeTransmission(transmissionId);
    }

    public synchronized void pauseAcknowledged(long transmissionId) {
        Transmission transmission = getTransmission(transmissionId);
        if (transmission == null) {
            throw new IllegalStateException("Transmission to acknowledge pause for does not exist.");
        }
        updateTransmissionState(transmission, TransmissionState.PausedAcknowledged);
    }

    public synchronized void resumeTransmission(long transmissionId) {
        Transmission transmission = getTransmission(transmissionId);
        if (transmission == null) {
            throw new IllegalStateException("Transmission to resume does not exist.");
        }
        // Resume always sets Sending. The next Sent or Acknowledged segment update recalculates
        // Sent or Acknowledged from the ack state.
        updateTransmissionState(transmission, TransmissionState.Sending);
    }

    public synchronized void pauseAllTransfersFor(CcmIpAddress receiverOrSender) {
        for (Transmission transmission : transmissionMap.values()) {
            if (transmission.getSenderOrReceiver().equals(receiverOrSender)) {
                // pauseTransmission changes state but not map keys, so iterating
                // transmissionMap.values() while pausing is fine. Unknown ids cannot occur here,
                // so its IllegalStateException is never hit.
                pauseTransmission(transmission.getTransmissionId());
            }
        }
    }

    public synchronized void pauseAllTransfers() {
        for (Transmission transmission : transmissionMap.values()) {
            pauseTransmission(transmission.getTransmissionId());
        }
    }

    /**
     * Load all incomplete transmissions from the storage.
     */
    private void loadNonExpiredTransmissions() {
        OutgoingTransmissionStorage.TransmissionPersistenceLoadResult loadResult = transmissionPersistence.readIncompleteTransmissions();
        transmissionMap.putAll(loadResult.getTransmissionMap());
        transmissionAcknowledgeMap.putAll(loadResult.getTransmissionAcknowledgeMap());

        // Only Paused and Cancelled are re-registered. The acknowledged variants were already
        // confirmed by the remote side.
        updateUnacknowledgedPauseOrCancelStates();

    }

    /**
     * When loading the transmissions, we also have to check if we paused or cancelled any transmissions, and not
     * received a ACK from the remote client.
     */
    private void updateUnacknowledgedPauseOrCancelStates() {
        for (Transmission trans : transmissionMap.values()) {
            TransmissionState transmissionState = trans.getTransmissionState();
            //Register that we have paused the transmission, and has not yet been acknowledged. We will then continue
            // to send out pauses to this transmission
            if (transmissionState == TransmissionState.Paused) {
                Pause pauseTrans = new Pause(trans.getTransmissionId());
                unacknowledgedPauseOrCancelManager.pauseTransmitted(pauseTrans, trans.getSenderOrReceiver());
            } else if (transmissionState == TransmissionState.Cancelled) {
                Cancel cancelTrans = new Cancel(trans.getTransmissionId());
                unacknowledgedPauseOrCancelManager.cancelTransmitted(cancelTrans, trans.getSenderOrReceiver());
            }
        }
    }

    public synchronized Transmission getTransmission(long transmissionId) {
        return transmissionMap.get(transmissionId);
    }

    public synchronized List<UserDataSegment> getUnacknowledgedSegments(long transmissionId) {
        // There is no existence check here, so the id must belong to a current transmission.
        List<Integer> listSegmentIds = transmissionAcknowledgeMap.get(transmissionId).getAllUnacknowledgedSegmentIds();
        List<UserDataSegment> returnSegmentList = new ArrayList<>();
        for (int segmentId : listSegmentIds) {
            returnSegmentList.add(transmissionMap.get(transmissionId).getSegment(segmentId));
        }
        return returnSegmentList;
    }

    public synchronized void handleNegativeAcknowledge(NegativeAcknowledge ack, CcmIpAddress receiverOrSender) {
        Transmission transmission = findTransmission(ack.getTransmissionId(), receiverOrSender);

        if (transmission == null) {
            //No such transmission exists
            return;
        }

        long transmissionId = transmission.getTransmissionId();
        // The check is strict, so a NACK naming the last segment id equal to the total count is
        // still accepted. For example, with 10 segments, 10 passes and 11 is ignored.
        if (transmission.getTotalNumberOfSegments() < ack.getLastSegmentIdAck()) {
            //The senders segment count does not match our transmission segment count, something is wrong. Simply ignore the ack
            logger.warn("Negative Acknowledge from '" + receiverOrSender
                    + "' ignore as the total amount of segments did not match.");
            return;
        }

        TransmissionAckState transAck = transmissionAcknowledgeMap.get(transmissionId);
        transAck.handleNegativeAcknowledgement(ack);

        // Ack state is persisted here only for Data and Attachment, while the Acknowledged path of
        // updateSegmentProgress persists it for any type.
        if (transmission.getTransmissionType() == TransmissionType.Data
                || transmission.getTransmissionType() == TransmissionType.Attachment) {
            //Only data and attachments should be saved.
            transmissionPersistence.saveTransmissionState(transmissionId, transAck);
        }
        // Unlike updateSegmentProgress, this path changes no transmission state and sends no
        // events. It only schedules removal on completion.
        if (transAck.isComplete()) {
            if (DebugMode.isEnabled()) {
                logger.warn(getTransmissionStatistics(transmissionId));
            }
            scheduleRemoveTransmission(transmissionId, timeToExpireTransmissionAfterCompleteReception);
        }
    }

    /**
     * Just remove redundant transmission code.
     *
     * @param transmissionId the id of the transmission.
     * @param receiverOrSender the receiver or sender of the transmission.
     * @return the transmission object from the id
     */
    private Transmission findTransmission(long transmissionId, CcmIpAddress receiverOrSender) {
        Transmission transmission = transmissionMap.get(transmissionId);
        // A transmission whose address does not match by equals is treated the same as an unknown
        // one, and null is returned.
        if(transmission == null || !transmission.getSenderOrReceiver().equals(receiverOrSender)){
            //The transmission is unknown or not part of the true sender or receiver, hence ignore it
            return null;
        }
        return transmission;
    }

    /**
     * Return a list of timed out segments for all transmissions to or from the given address. Cancelled and paused
     * transmissions are skipped.
     *
     * @param receiverOrSender the address of the receiver or sender, to filter out.
     * @param timeoutFromNow and how long time before the Segment is to be handled
     * @return a list of UserDataSegment's that has timed out.
     */
    public synchronized List<UserDataSegment> getTimedOutSegmentsFor(CcmIpAddress receiverOrSender, long timeoutFromNow) {
        List<UserDataSegment> listToSend = new ArrayList<>();
        for (Transmission transmission : transmissionMap.values()) {
            //First filter out that it is by the right user.
            if (!transmission.getSenderOrReceiver().equals(receiverOrSender)) {
                continue;
            }

            //Then check if the transmission has been cancelled or paused.
            if (transmission.isCancelled() || transmission.isPaused()) {
                continue;
            }

            TransmissionAckState ackState = transmissionAcknowledgeMap.get(transmission.getTransmissionId());
            if (ackState == null) {
                // A transmission without an ack state breaks the map pairing and is reported as an
                // error instead of skipped.
                throw new IllegalArgumentException("Missing acknowledge state for Transmission.");
            }

            List<Integer> timedOutSegments = ackState.getTimedOutSegments(timeoutFromNow);
            for (int segmentId : timedOutSegments) {
                listToSend.add(transmission.getSegment(segmentId));
            }
        }
        return listToSend;
    }

    /**
     * Check that at least nAndSendsTillTimeOut, have been sent without any ACK's.
     *
     * @param nAndSendsTillTimeOut parameter specifying the number of transmission attempts before timing out transfer.
     * @param receiverOrSender     the address of the receiver or sender
     * @return a list of transmissions that has timed out
     */
    public synchronized List<Transmission> checkForTimedOutTransmissionsFor(CcmIpAddress receiverOrSender, int nAndSendsTillTimeOut) {
        List<Transmission> listToSend = new ArrayList<Transmission>();
        for (Transmission transmission : transmissionMap.values()) {
            //First filter out that it is by the right user.
            if (!transmission.getSenderOrReceiver().equals(receiverOrSender)) {
                continue;
            }

            //Then check if the transmission has been cancelled or paused.
            if (transmission.isCancelled() || transmission.isPaused()) {
                continue;
            }

            //If the ack state has more than the allowed number of transfers without an ACK, pause the whole transfer
            TransmissionAckState ackState = transmissionAcknowledgeMap.get(transmission.getTransmissionId());

            // A timed out transmission is paused right here. The returned list therefore holds
            // transmissions that are already paused. pauseTransmission only replaces values and
            // never adds or removes keys, so the iteration stays valid.
            boolean isTimedOut = ackState.isTimedOut(nAndSendsTillTimeOut);
            if (isTimedOut) {
                //Pause this transmission, so that we dont get more data transferred.
                pauseTransmission(transmission.getTransmissionId());
                listToSend.add(transmission);
            }

        }
        return listToSend;
    }


    public enum TransmissionItemState {
        Queued,
        Sent,
        Acknowledged

    }

    /**
     * Returns null when the id is unknown or belongs to a different address.
     */
    public synchronized Transmission getTransmission(long transmissionId, CcmIpAddress transmissionSource) {
        return findTransmission(transmissionId, transmissionSource);
    }

    public synchronized int getAvgTxBandwidth(CcmIpAddress remoteClient) {
        long totalBandwidth = 0;
        int nTransmission = 0;

        //Todo optimise this. Currently we just run through the whole list of transmissions.
        for (Transmission transmission : transmissionMap.values()) {
            if (transmission.getSenderOrReceiver().equals(remoteClient)) {
                // The raw bandwidth is averaged, not the retransmission-adjusted one. For example,
                // 3000 and 4001 give 3500. With no matching transmission, or an average of 0, the
                // result is 1.
                Bandwidth currentBandwidth = bandwidthCalculator.getCurrentBandwidth(transmission.getTransmissionId());
                totalBandwidth += currentBandwidth.getBandwidth();
                nTransmission++;
            }
        }

        int retVal = 1;
        if (nTransmission > 0) {
            retVal = (int) (totalBandwidth / nTransmission);
        }
        return retVal > 0 ? retVal : 1;
    }
}
