/*
 * Tracks, for each peer address and transmission id, which received segments still need
 * acknowledging and when acknowledges and NACKs were last sent, and answers whether each is due.
 * getAcknowledgedesFor reads pending segments without clearing them, so they are reported again
 * until acknowledgeEnqueued moves them to the enqueued set; acknowledgeSent then forgets them.
 * NACK state moves through shouldSendNegativeAcknowledgement, negativeAcknowledgeEnqueued and
 * negativeAcknowledgeSent. Most methods are synchronized on the manager, and each inner state also
 * locks itself.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.TransmissionItemEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcknowledgeManager {
    private static final Logger logger = LoggerFactory.getLogger(AcknowledgeManager.class);

    /**
     * The outer key is the peer address and the inner key the transmission id. An address entry is
     * dropped once its last transmission state is removed.
     */
    private final Map<CcmIpAddress, Map<Long, AcknowledgeState>> addressTransmissionAcknowledgeMap;
    private final int maxAmountOfOutstandingAcknowledgesBeforeSend;
    private final int maxAcknowledgesInOnePackage;

    public AcknowledgeManager(int maxAmountOfOutstandingAcknowledgesBeforeSend, int mtuSize) {
        this.maxAmountOfOutstandingAcknowledgesBeforeSend = maxAmountOfOutstandingAcknowledgesBeforeSend;
        // Derived from the MTU by the encoder. When pending acks reach this count they are due at
        // once.
        this.maxAcknowledgesInOnePackage = TransmissionItemEncoder.maxAmountOfAcknowledgesInOnePackage(mtuSize);
        this.addressTransmissionAcknowledgeMap = new HashMap<>();
    }

    public synchronized void segmentReceived(UserDataSegment userDataSegment, CcmIpAddress address) {
        AcknowledgeState state = getOrCreateAcknowledgeState(userDataSegment.getTransmissionId(), address);

        state.segmentReceived(userDataSegment.getSegmentId());
    }

    public synchronized void acknowledgeEnqueued(Acknowledge acknowledge, CcmIpAddress address) {
        AcknowledgeState state = getOrCreateAcknowledgeState(acknowledge.getTransmissionId(), address);

        state.acknowledgesEnqueued(acknowledge.getAcknowledgedSegments());
    }

    public synchronized void acknowledgeSent(Acknowledge acknowledge, CcmIpAddress address) {
        AcknowledgeState state = getOrCreateAcknowledgeState(acknowledge.getTransmissionId(), address);

        state.acknowledgesSent(acknowledge.getAcknowledgedSegments());
    }

    /**
     * Subtracting Integer.MIN_VALUE adds 2 147 483 648 ms to the current time, so the timeout test
     * passes and every state with pending segments is returned.
     */
    public synchronized List<Acknowledge> getAcknowledgedesFor(CcmIpAddress address) {
        return getAcknowledgedesFor(address, Integer.MIN_VALUE);
    }

    public synchronized List<Acknowledge> getAcknowledgedesFor(CcmIpAddress address, int ackTimeoutInMs) {

        List<Acknowledge> acknowledges = new ArrayList<>();
        Map<Long, AcknowledgeState> addressAcknowledgeMap = addressTransmissionAcknowledgeMap.get(address);

        if (addressAcknowledgeMap != null) {
            for (Map.Entry<Long, AcknowledgeState> transmissionEntry : addressAcknowledgeMap.entrySet()) {
                if (transmissionEntry.getValue().shouldSendAcknowledges(ackTimeoutInMs)) {

                    long transmissionId = transmissionEntry.getKey();
                    AcknowledgeState acknowledgeState = transmissionEntry.getValue();

                    // Copying the pending set also stamps lastAckSendTime. This restarts the ack
                    // timeout for the transmission even before anything is enqueued.
                    Set<Integer> segmentsToAcknowledge = acknowledgeState.getSegmentsToAcknowledge();

                    if (!segmentsToAcknowledge.isEmpty())
                        acknowledges.add(new Acknowledge(transmissionId, segmentsToAcknowledge));
                }
            }
        }

        return acknowledges;
    }

    /**
     * Creates state on demand, so a call with a new address or id leaves an entry that lasts until
     * removeTransmissionState.
     */
    private synchronized AcknowledgeState getOrCreateAcknowledgeState(long transmissionId, CcmIpAddress address) {
        Map<Long, AcknowledgeState> addressAcknowledgeMap = addressTransmissionAcknowledgeMap.get(address);
        if (addressAcknowledgeMap == null) {
            addressAcknowledgeMap = new HashMap<>();
            addressTransmissionAcknowledgeMap.put(address, addressAcknowledgeMap);
        }

        AcknowledgeState state = addressAcknowledgeMap.get(transmissionId);
        if (state == null) {
            state = new AcknowledgeState();
            addressAcknowledgeMap.put(transmissionId, state);
        }

        return state;
    }

    /**
     * This also creates state for an unknown transmission. A new state has lastReceptionTime and
     * lastNAckSendTime at 0, so both time tests pass at once.
     */
    public synchronized boolean shouldSendNegativeAcknowledgement(long transmissionId, CcmIpAddress address,
                                                                  int receptionTimeInMs, int timeBetweenNegativeAcknowledges) {
        AcknowledgeState state = getOrCreateAcknowledgeState(transmissionId, address);

        return state.shouldSendNegativeAcknowledge(receptionTimeInMs, timeBetweenNegativeAcknowledges);
    }

    public synchronized void negativeAcknowledgeEnqueued(NegativeAcknowledge negativeAcknowledge, CcmIpAddress address) {
        AcknowledgeState state = getOrCreateAcknowledgeState(negativeAcknowledge.getTransmissionId(), address);
        state.setNackEnqueued(true);
    }

    public synchronized void negativeAcknowledgeSent(NegativeAcknowledge negativeAcknowledge, CcmIpAddress address) {
        AcknowledgeState state = getOrCreateAcknowledgeState(negativeAcknowledge.getTransmissionId(), address);
        state.setNackEnqueued(false);
    }

    /**
     * Warns only when some segments were never handed to acknowledgeEnqueued and the transmission
     * was not cancelled. Segments that were enqueued but not yet sent give no warning.
     */
    public synchronized void removeTransmissionState(Transmission transmission) {
        Map<Long, AcknowledgeState> addressTransmissionAcknowledgeState = addressTransmissionAcknowledgeMap.get(transmission.getSenderOrReceiver());

        if (addressTransmissionAcknowledgeState != null) {
            AcknowledgeState state = addressTransmissionAcknowledgeState.remove(transmission.getTransmissionId());

            if (state != null && !state.segmentsToAcknowledge.isEmpty() && !transmission.isCancelled()) {
                logger.warn("Removing outstanding acknowledges for transmission '{}', type '{}' to {}/{}",
                        transmission.getTransmissionId(),
                        transmission.getTransmissionType(),
                        transmission.getSenderOrReceiver().getAddressName(), transmission.getSenderOrReceiver().getAddress().getHostAddress());
            }

            if (addressTransmissionAcknowledgeState.isEmpty()) {
                addressTransmissionAcknowledgeMap.remove(transmission.getSenderOrReceiver());
            }
        }
    }

    private synchronized AcknowledgeState tryGetAcknowledgeState(long transmissionId, CcmIpAddress address) {
        Map<Long, AcknowledgeState> addressTransmissionAcknowledgeState = addressTransmissionAcknowledgeMap.get(address);

        if (addressTransmissionAcknowledgeState != null) {
            return addressTransmissionAcknowledgeState.get(transmissionId);
        }
        return null;
    }

    /**
     * Only selects candidates and removes no state. A candidate with no state is always selected.
     * Example: last reception at 10 000 ms with a 5 000 ms timeout is selected once now exceeds 15
     * 000.
     */
    public synchronized List<Transmission> findTransmissionsToRemove(List<Transmission> candidateTransmissionsToRemove, int receptionTimeoutInMs) {
        List<Transmission> transmissionsToRemove = new ArrayList<>();

        for (Transmission transmission : candidateTransmissionsToRemove) {
            AcknowledgeState state = tryGetAcknowledgeState(transmission.getTransmissionId(), transmission.getSenderOrReceiver());
            if (state == null || (state.getLastReceptionTime()  + receptionTimeoutInMs) < SystemTimeProvider.getSystemTime()) {
                // Removed when there is no acknowledge state, or the last reception is older than the timeout.
                transmissionsToRemove.add(transmission);
            }
        }

        return transmissionsToRemove;
    }

    /**
     * Sets a flag that makes the next NACK check pass. Does nothing if no state exists for that
     * transmission.
     */
    public void transmissionUnPaused(long transmissionId, CcmIpAddress address) {
        AcknowledgeState acknowledgeState = tryGetAcknowledgeState(transmissionId, address);
        if (acknowledgeState != null) {
            acknowledgeState.setTxWasPaused();
        }
    }

    /**
     * Per-transmission bookkeeping. A segment id is in at most one of the two sets, and a time of
     * 0 means never.
     */
    private class AcknowledgeState {
        private final Set<Integer> segmentsToAcknowledge;
        private final Set<Integer> enqueuedAcknowledges;
        private boolean nackEnqueued;
        private boolean txWasPaused;
        private long lastAckSendTime;
        private long lastNAckSendTime;
        private long lastReceptionTime;

        AcknowledgeState() {
            this.segmentsToAcknowledge = new HashSet<>();
            this.enqueuedAcknowledges = new HashSet<>();
            this.nackEnqueued = false;
            this.txWasPaused = false;
            lastAckSendTime = 0;
            lastNAckSendTime = 0;
            lastReceptionTime = 0;
        }

        public synchronized void segmentReceived(int segmentId) {

            // A segment already enqueued for acknowledgement is not queued again, but it still
            // updates the reception time. After acknowledgesSent drops it, a further copy is
            // acknowledged again.
            if (!enqueuedAcknowledges.contains(segmentId)) {
                segmentsToAcknowledge.add(segmentId);
                // Set only for the first pending segment, so the ack timeout runs from that
                // moment. After that, only getSegmentsToAcknowledge updates it, so a segment that
                // arrives after a quiet gap longer than the timeout is due on the next pass.
                if (lastAckSendTime == 0) {
                    lastAckSendTime = SystemTimeProvider.getSystemTime();
                }
            }

            lastReceptionTime = SystemTimeProvider.getSystemTime();
        }

        public synchronized void acknowledgesEnqueued(Collection<Integer> acknowledges) {
            segmentsToAcknowledge.removeAll(acknowledges);
            enqueuedAcknowledges.addAll(acknowledges);
        }

        public synchronized void acknowledgesSent(Collection<Integer> acknowledges) {
            enqueuedAcknowledges.removeAll(acknowledges);
        }

        public synchronized Set<Integer> getSegmentsToAcknowledge() {
            Set<Integer> output = new HashSet<>();

            if (!segmentsToAcknowledge.isEmpty()) {
                output.addAll(segmentsToAcknowledge);
                lastAckSendTime = SystemTimeProvider.getSystemTime();
            }

            return output;
        }

        public synchronized boolean shouldSendAcknowledges(int ackTimeoutInMs) {
            // Due when something is pending and one of the three limits is reached. Example: with
            // an outstanding limit of 10 and a package limit of 50, 10 pending segments are due at
            // any time; with 3 pending, a 2 000 ms timeout and lastAckSendTime 1 000, they are due
            // once now passes 3 000.
            boolean maxAcknowledgePackageSizeExceeded = maxAcknowledgesInOnePackage <= segmentsToAcknowledge.size();
            boolean maxOutstandingExceeded = segmentsToAcknowledge.size() >= maxAmountOfOutstandingAcknowledgesBeforeSend;
            boolean timeoutExceeded = lastAckSendTime < (SystemTimeProvider.getSystemTime() - ackTimeoutInMs);

            return !segmentsToAcknowledge.isEmpty() && (maxAcknowledgePackageSizeExceeded || maxOutstandingExceeded || timeoutExceeded);
        }

        public synchronized boolean shouldSendNegativeAcknowledge(int receptionTimeInMs, int timeBetweenNegativeAcknowledges) {

            // This check runs before nackEnqueued is tested, so it forces a NACK even while one is
            // enqueued. The flag stays set until setNackEnqueued(false).
            if (txWasPaused) {
                // Send NACK immediately after the transmission was unpaused.
                return true;
            }

            // All three conditions must hold. Example: last reception 8 000, last NACK 2 000, both
            // intervals 4 000 and now 13 000 give 8 000 < 9 000 and 2 000 < 9 000, so a NACK is
            // due.
            long currentTime = SystemTimeProvider.getSystemTime();
            return !nackEnqueued && (lastReceptionTime < (currentTime - receptionTimeInMs))
                    && (lastNAckSendTime < (currentTime - timeBetweenNegativeAcknowledges));
        }

        /**
         * Clearing the flag records a sent NACK: it stamps lastNAckSendTime and ends the unpause
         * override. Setting the flag only blocks further NACKs.
         */
        public synchronized void setNackEnqueued(boolean nackEnqueued) {
            this.nackEnqueued = nackEnqueued;
            if (!this.nackEnqueued) {
                lastNAckSendTime = SystemTimeProvider.getSystemTime();
                txWasPaused = false;
            }
        }

        public long getLastReceptionTime() {
            return lastReceptionTime;
        }

        public synchronized void setTxWasPaused() {
            this.txWasPaused = true;
        }
    }

}
