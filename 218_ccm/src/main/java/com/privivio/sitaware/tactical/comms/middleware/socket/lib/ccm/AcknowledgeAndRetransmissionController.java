/*
 * Turns reception and transmission state into the control traffic owed to one peer address:
 * negative acknowledges listing received segments, acknowledges, retransmitted data segments,
 * repeated pause or cancel items, and transmissions that have run out of retries. Timing comes
 * from TimeoutCalculator, scaled by the current receive bandwidth or the average send bandwidth.
 * AcknowledgeManager decides for each transmission whether a NACK is due, and
 * createNegativeAcknowledgement builds the segment bitmap. The controller holds only its injected
 * collaborators, so each call reflects their state at that moment.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding.TransmissionItemEncoder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItemWithTransmissionId;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AcknowledgeAndRetransmissionController {

    /**
     * Fixed spacing for NACKs on paused incomplete transmissions. It is used both as the
     * quiet-reception window and as the minimum gap since the previous NACK.
     */
    private static final int PAUSED_TRANSMISSIONS_NACK_INTERVAL_MS = 10 * 60 * 1000; // 10 minutes.
    private final AcknowledgeManager acknowledgeManager;
    private final TransmissionStateController txStateController;
    private final ReceptionStateController rxStateController;
    private final TimeoutCalculator timeoutCalculator;
    private final UnacknowledgedPauseOrCancelManager pauseOrCancelManager;

    public AcknowledgeAndRetransmissionController(final AcknowledgeManager acknowledgeManager, final TransmissionStateController txStateController,
                                                  final ReceptionStateController rxStateController, final UnacknowledgedPauseOrCancelManager pauseOrCancelManager,
                                                  TimeoutCalculator timeoutCalculator) {
        this.acknowledgeManager = acknowledgeManager;
        this.txStateController = txStateController;
        this.rxStateController = rxStateController;
        this.timeoutCalculator = timeoutCalculator;
        this.pauseOrCancelManager = pauseOrCancelManager;
    }

    /**
     * @return NegativeAcknowledges based on faulty received segments. NegativeAcknowledges needing to be sent based on timeouts
     * is determined in this method.
     */
    public List<NegativeAcknowledge> getNegativeAcknowledges(final CcmIpAddress recipient, boolean bypassTimeoutCheck) {
        List<NegativeAcknowledge> negativeAcknowledges = new ArrayList<>();

        for (Transmission transmission : rxStateController.getActiveTransmissionsFor(recipient)) {

            // The interval comes from the bandwidth recorded for this incoming transmission and is
            // passed as both time arguments below. With bypassTimeoutCheck set, AcknowledgeManager
            // is not consulted, so a NACK is built for every active transmission that has gaps.
            int nAckInterval = timeoutCalculator.getNAckTimeout(rxStateController.getCurrentBandwidth(transmission).getBandwidth());
            if (bypassTimeoutCheck || acknowledgeManager.shouldSendNegativeAcknowledgement(transmission.getTransmissionId(), transmission.getSenderOrReceiver(), nAckInterval, nAckInterval)) {
                NegativeAcknowledge tmpNack = createNegativeAcknowledgement(transmission, timeoutCalculator.getMtuSize());
                // null means every segment has arrived, so complete transmissions add nothing to
                // the list.
                if (tmpNack != null) {
                    negativeAcknowledges.add(tmpNack);
                }
            }
        }
        return negativeAcknowledges;
    }

    /**
     * @return NegativeAcknowledges based on faulty received segments. NegativeAcknowledges needing to be sent based on timeouts
     * is determined in this method.
     */
    public List<NegativeAcknowledge> getNegativeAcknowledges(final CcmIpAddress recipient, int nAckInterval,
                                                             int receptionTimeInMs) {
        List<NegativeAcknowledge> negativeAcknowledges = new ArrayList<>();

        for (Transmission transmission : rxStateController.getActiveTransmissionsFor(recipient)) {

            // Here the caller supplies both times. nAckInterval fills the reception-quiet
            // parameter and receptionTimeInMs fills the minimum-gap-between-NACKs parameter of
            // shouldSendNegativeAcknowledgement.
            if (acknowledgeManager.shouldSendNegativeAcknowledgement(transmission.getTransmissionId(),
                    transmission.getSenderOrReceiver(), nAckInterval, receptionTimeInMs)) {

                NegativeAcknowledge tmpNack = createNegativeAcknowledgement(transmission,
                        timeoutCalculator.getMtuSize());
                if (tmpNack != null) {
                    negativeAcknowledges.add(tmpNack);
                }
            }
        }
        return negativeAcknowledges;
    }

    public List<NegativeAcknowledge> getNegativeAcknowledgesForPaused(final CcmIpAddress recipient,
                                                                      boolean bypassTimeoutCheck) {
        List<NegativeAcknowledge> negativeAcknowledges = new ArrayList<>();

        // Only paused transmissions that are still incomplete are checked, using the fixed paused
        // interval instead of a bandwidth-derived one; the bypass rule is the same.
        for (Transmission transmission : rxStateController.getPausedIncompleteTransmissionsFor(recipient)) {

            int nAckInterval = PAUSED_TRANSMISSIONS_NACK_INTERVAL_MS;
            if (bypassTimeoutCheck || acknowledgeManager
                    .shouldSendNegativeAcknowledgement(transmission.getTransmissionId(),
                            transmission.getSenderOrReceiver(), nAckInterval, nAckInterval)) {

                NegativeAcknowledge tmpNack = createNegativeAcknowledgement(transmission,
                        timeoutCalculator.getMtuSize());
                if (tmpNack != null) {
                    negativeAcknowledges.add(tmpNack);
                }
            }
        }
        return negativeAcknowledges;
    }

    /**
     * Form used by the periodic task, with the timing checks always applied.
     */
    public List<NegativeAcknowledge> getNegativeAcknowledges(final CcmIpAddress recipient) {
        return getNegativeAcknowledges(recipient, false);
    }

    /**
     * Returns a bitmap where true marks a received segment, or null when nothing is missing,
     * including a transmission with zero segments. When the highest received index lies beyond
     * what one NACK can describe, the bitmap is cut to indexes 0 to maxAckableSegment - 1.
     * Example: 100 segments, first gap at 5 and an encoder range of 20 give maxAckableSegment 24;
     * if segment 50 was received, 50 > 23, so only indexes 0 to 23 are kept.
     */
    static NegativeAcknowledge createNegativeAcknowledgement(Transmission transmission, int mtuSize) {
        boolean[] receivedSegments = new boolean[transmission.getTotalNumberOfSegments()];

        boolean hasMissingSegments = false;
        int firstMissingSegment = -1;
        int receivedSegment = 0;
        for (int i = 0; i < transmission.getTotalNumberOfSegments(); i++) {

            if (transmission.getSegment(i) == null) {

                if (!hasMissingSegments) {
                    firstMissingSegment = i;
                    hasMissingSegments = true;
                }
            }
            else {
                receivedSegments[i] = true;
                // This is overwritten on each hit, so after the loop it holds the highest received
                // index, or 0 if nothing was received.
                receivedSegment = i;
            }
        }

        if (!hasMissingSegments) {
            // We have all segments => no negative acknowledges to send.
            return null;
        }
        int maxRange = TransmissionItemEncoder.maxRangeOfNegativeAcknowledge(mtuSize, firstMissingSegment);
        int maxAckableSegment = firstMissingSegment + maxRange - 1;
        if (receivedSegment > (maxAckableSegment - 1)) {
            receivedSegments = Arrays.copyOfRange(receivedSegments, 0, maxAckableSegment);
        }

        return new NegativeAcknowledge(transmission.getTransmissionId(), receivedSegments);
    }

    /**
     * With bypass, every transmission with pending segments is returned. Otherwise each is gated
     * by the ack timeout for the recipient's receive bandwidth, together with AcknowledgeManager's
     * size thresholds. In both cases each returned transmission has its last-ack time stamped.
     */
    public List<Acknowledge> getAcknowledges(final CcmIpAddress recipient, boolean bypassTimeoutCheck) {

        return bypassTimeoutCheck ? acknowledgeManager.getAcknowledgedesFor(recipient)
                : acknowledgeManager.getAcknowledgedesFor(recipient,
                        timeoutCalculator.getAckTimeout(rxStateController.getCurrentBandwidth(recipient)));
    }

    public List<UserDataSegment> getRetransmission(final CcmIpAddress recipient) {
        return getRetransmission(recipient, false);
    }

    /**
     * Without bypass the cutoff is now minus the retransmission timeout for the recipient's
     * average send bandwidth; with bypass it is Long.MAX_VALUE. Example: now 50 000 ms and a 3 000
     * ms timeout give a cutoff of 47 000.
     */
    public List<UserDataSegment> getRetransmission(final CcmIpAddress recipient, boolean bypassTimeoutCheck) {

        long retransmissionTimeout = Long.MAX_VALUE;
        if (!bypassTimeoutCheck) {
            retransmissionTimeout = SystemTimeProvider.getSystemTime()
                    - timeoutCalculator
                            .getRetransmissionTimeout(txStateController.getAvgTxBandwidth(recipient));
        }
        return txStateController.getTimedOutSegmentsFor(recipient, retransmissionTimeout);
    }

    /**
     * Uses the same cutoff rule as getRetransmission but has no bypass.
     */
    public List<TransmissionItemWithTransmissionId> getPauseOrCancelRetransmissions(final CcmIpAddress recipient) {
        long retransmissionTimeout = SystemTimeProvider.getSystemTime()
                - timeoutCalculator
                        .getRetransmissionTimeout(txStateController.getAvgTxBandwidth(recipient));
        return pauseOrCancelManager.getActiveRetransmissions(recipient, retransmissionTimeout);
    }

    /**
     * The retry limit comes from TimeoutCalculator; the task removes each returned transmission
     * and sends a Pause for it.
     */
    public List<Transmission> getTimedOutTransmissions(final CcmIpAddress recipient) {
        return txStateController.checkForTimedOutTransmissionsFor(recipient,
                timeoutCalculator.getMaxRetransmissionAttempts());
    }
}
