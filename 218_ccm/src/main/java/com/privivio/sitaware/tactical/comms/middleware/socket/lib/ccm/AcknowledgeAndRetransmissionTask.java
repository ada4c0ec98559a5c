/*
 * Periodic job that runs five passes in a fixed order over each address in the recipient list. It
 * first drops transmissions that exhausted their retries and sends a Pause for each. It then
 * resends timed-out segments, sends due acknowledges and due negative acknowledges, and finally
 * repeats pause or cancel items. Every decision comes from AcknowledgeAndRetransmissionController
 * and every send goes through TransmissionController.trySend; the task itself only remembers the
 * last logged recipient count.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.configuration.DebugMode;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Pause;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItemWithTransmissionId;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AcknowledgeAndRetransmissionTask implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(AcknowledgeAndRetransmissionTask.class);

    /**
     * The list is held by reference and not copied, so each run sees its current contents.
     */
    private final List<CcmIpAddress> recipientsToInspect;
    private final AcknowledgeAndRetransmissionController controller;
    /**
     * Recipient count at the last debug log. It starts at 0, so the first debug run with any
     * recipient logs, and later runs log only when the count changes.
     */
    private int numberOfRecipients;
    private final TransmissionController txController;

    public AcknowledgeAndRetransmissionTask(List<CcmIpAddress> recipientsToInspect,
            AcknowledgeAndRetransmissionController controller, TransmissionController txController) {
        this.recipientsToInspect = recipientsToInspect;
        this.controller = controller;
        this.txController = txController;
    }

    @Override
    public void run() {
        if (DebugMode.isEnabled()) {
            if (recipientsToInspect.size() != numberOfRecipients) {
                numberOfRecipients = recipientsToInspect.size();
                logger.warn("Running AcknowledgeAndRetransmit Thread: " + Arrays.toString(recipientsToInspect.toArray()));
            }
        }

        // Each pass has its own try block, so a failure in one pass still lets the later passes
        // run. A failure does end the rest of that pass, so later addresses in the list are
        // skipped for it.
        try {
            for (CcmIpAddress address : recipientsToInspect) {

                List<Transmission> timedOutTransmissions = controller.getTimedOutTransmissions(address);
                for (Transmission transmission : timedOutTransmissions) {
                    txController.removeTransmission(transmission.getTransmissionId());
                    txController.trySend(address, new Pause(transmission.getTransmissionId()));
                }
            }
        } catch (Throwable e) {
            logger.error("Error checking for retransmissions.", e);
        }

        try {
            for (CcmIpAddress address : recipientsToInspect) {
                // No bypass is used here, so the controller's time cutoff applies. Empty lists are
                // skipped, so no empty send is attempted.
                List<UserDataSegment> recipientRetransmissionList = controller.getRetransmission(address);
                if (!recipientRetransmissionList.isEmpty()) {
                    txController.trySend(address, recipientRetransmissionList);
                }
            }
        } catch (Throwable e) {
            logger.error("Error checking for retransmissions.", e);
        }

        try {
            for (CcmIpAddress address : recipientsToInspect) {

                // Passing false keeps the ack timeout and the size thresholds in force. Every
                // transmission returned here has its last-ack time stamped by AcknowledgeManager.
                List<Acknowledge> recipientAcknowledgeList = controller.getAcknowledges(address, false);
                if (!recipientAcknowledgeList.isEmpty()) {
                    txController.trySend(address, recipientAcknowledgeList);
                }
            }
        } catch (Throwable e) {
            logger.error("Error checking for acknowledges.", e);
        }

        try {
            for (CcmIpAddress address : recipientsToInspect) {

                // The one-argument overload keeps the timing checks and covers active
                // transmissions only; paused ones are not requested here.
                List<NegativeAcknowledge> recipientNegativeAcknowledges = controller.getNegativeAcknowledges(address);
                if (!recipientNegativeAcknowledges.isEmpty()) {
                    txController.trySend(address, recipientNegativeAcknowledges);
                }
            }
        } catch (Throwable e) {
            logger.error("Error checking for negative acknowledges.", e);
        }

        try {
            for (CcmIpAddress address : recipientsToInspect) {

                List<TransmissionItemWithTransmissionId> pauseOrCancelRetransmissions = controller.getPauseOrCancelRetransmissions(address);
                if (!pauseOrCancelRetransmissions.isEmpty()) {
                    txController.trySend(address, pauseOrCancelRetransmissions);
                }
            }
        } catch (Throwable e) {
            logger.error("Error checking for pause or cancel retransmissions.", e);
        }
    }

    /**
     * Debug-only dump. Calling getAcknowledges here stamps lastAckSendTime on every due state,
     * exactly as a real send pass does, so the due acknowledges are sent here as well.
     */
    public void printLogForTransmissionStates() {
        if (DebugMode.isEnabled()) {
            for (CcmIpAddress address : recipientsToInspect) {
                // Retransmissions are only logged here, not sent.
                List<UserDataSegment> recipientRetransmissionList = controller.getRetransmission(address);
                logger.warn(
                        "ReTransmissions: " + address.toString() + " - " + Arrays.toString(recipientRetransmissionList.toArray()));

                List<Acknowledge> recipientAcknowledgeList = controller.getAcknowledges(address, false);
                logger.warn("Acknowledges: " + address.toString() + " - " + Arrays.toString(recipientAcknowledgeList.toArray()));
                if (!recipientAcknowledgeList.isEmpty()) {
                    txController.trySend(address, recipientAcknowledgeList);
                }
            }
        }
    }
}
