package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmState;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmStates;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ConnectivityModel;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TimeOutEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenExtraInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingSocketConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the Relay Token handler. It will handle everything related to
 * receiving, sending, and resending Relay tokens.
 */
public class RelayTokenHandler {

    private static final Logger logger = LoggerFactory.getLogger(RelayTokenHandler.class);
    private final TokenRingAlgorithm algorithm;
    private final AlgorithmState algorithmState;
    private final StateChangeHelper stateChangeHelper;
    private final TimerHelper timerHelper;
    private final ConnectivityModel connectivityModel;
    private final int maxTokenPassRetryCount;
    private final List<RelayMessage> relayMessages = new ArrayList<>();
    private int tokenPassCount;
    private RelayMessage lastSentRelayMessage;

    /**
     * Constructs a RelayTokenHandler.
     *
     * @param algorithm the algorithm instance.
     * @param algorithmState the algorithm state.
     * @param stateChangeHelper the state change helper.
     * @param connectivityModel the connectivity model.
     * @param timerHelper the timer helper.
     */
    RelayTokenHandler(TokenRingAlgorithm algorithm, AlgorithmState algorithmState, StateChangeHelper stateChangeHelper, ConnectivityModel connectivityModel, TimerHelper timerHelper) {
        this.algorithm = algorithm;
        this.algorithmState = algorithmState;
        this.stateChangeHelper = stateChangeHelper;
        this.timerHelper = timerHelper;
        this.stateChangeHelper.setRelayTokenHandler(this);
        this.connectivityModel = connectivityModel;
        // The socket configuration must be a TokenRingSocketConfiguration, or this cast fails
        // during construction.
        maxTokenPassRetryCount = ((TokenRingSocketConfiguration) algorithm.getTokenRingSocket().getConfiguration()).getRelayTokenPassRetryCount();
    }

    /**
     * Called from the algorithm when a RelayMessage has been received. Takes
     * action depending on the current state of the algorithm.
     *
     * @param relayToken the received relay message.
     */
    void handleReceivedRelayToken(RelayMessage relayToken) {

        logger.debug(algorithmState.getOwnAddress() + " Handle received relayTokenMessage: " + relayToken.toString());
        // Check if relayToken was directed to me and it is for the same tokenRing as I am member of.
        if (algorithmState.isAddressedToMe(relayToken) && algorithmState.isSameRing(relayToken)) {
            // The duplicate check and the add share one lock, so two threads cannot both accept
            // the same relay. isDuplicate takes the same monitor again, which Java allows because
            // monitors are reentrant.
            synchronized (relayMessages) {
                //check if we already got this relay
                if (isDuplicate(relayToken)) {
                    logger.debug(algorithmState.getOwnAddress() + " Discovered duplicate relay token - Discard and go to idle state:" + relayToken.toString());
                    // A relay that was already accepted is discarded, and this node goes idle
                    // instead of forwarding it a second time.
                    stateChangeHelper.goIdle();
                    return;
                }
                //not seen, add
                relayMessages.add(relayToken);
                // The relay count is taken from the accepted token and replaces this node's own
                // value.
                algorithmState.setNumRelays(relayToken.getNumberOfRelays());
            }
            // Receiving a new relay starts a fresh retry count. The received list is kept so that
            // copies of this relay are still detected as duplicates.
            resetSendCounter(false);
            if (relayToken instanceof RelayWithRelayMessage) {
                logger.debug("relay message is with another relay inside");
                handleRelayWithRelay((RelayWithRelayMessage) relayToken);
            } else {
                logger.debug("relay message is a normal relay");
                handleRelay(relayToken);
            }
        } else if (algorithmState.getCurrentState().equals(AlgorithmStates.Monitoring_Relay)) {
            logger.debug(algorithmState.getOwnAddress() + " Received in monitoring relay");
            handleReceivedInMonitoringRelay(relayToken);
        } else if (algorithmState.shouldLeaveCurrentRing(relayToken)) {
            // Any other foreign message is only used to decide whether to leave the current ring.
            stateChangeHelper.leaveCurrentRing(relayToken);
        }
    }

    /**
     * Takes action based on a RelayToken.
     *
     * @param relayToken the received RelayToken.
     */
    private void handleRelay(RelayMessage relayToken) {
        if (isDirectedToMe(relayToken)) {
            logger.debug(algorithmState.getOwnAddress() + " Destination ME - Convert to normal token");
            //I am the ultimate destination - take ownership of the token
            convertRelayTokenToNormalToken(relayToken);
        } else if (isDestinationKnown(relayToken)) {
            logger.debug(algorithmState.getOwnAddress() + " Destination known - Send Relay Token to Destination");
            passRelayTokenToDestination(relayToken, relayToken.getUltimateDestination());
        } else {
            logger.debug(algorithmState.getOwnAddress() + " Destination unknown - find relay for destination: " + relayToken.getUltimateDestination());
            // If the unreachable destination is this node's own predecessor, relaying further
            // cannot help. The predecessor is excluded, and this node takes the token using the
            // sender's sequence numbers.
            if (relayToken.getUltimateDestination().equals(algorithmState.getPredecessor())) {
                //the unknown destination is my predecessor - take control of the token
                excludeAndTakeToken(relayToken.getUltimateDestination(), relayToken.getOriginalSender(), relayToken.getGenerationSequenceNumber(), relayToken.getSequenceNumber());
            } else {
                TokenRingAddress destination = connectivityModel.getNodeAddressForUltimateDestination(relayToken.getUltimateDestination());
                passRelayTokenToDestination(relayToken, destination);
            }
        }
    }

    /**
     * Handles a RelayWithRelay message. Based on whether the looked-for
     * destination is known, takes action.
     *
     * @param relayToken the relay token.
     */
    private void handleRelayWithRelay(RelayWithRelayMessage relayToken) {
        // This node is the one being looked for, so the inner search is solved and the message
        // continues as an ordinary relay.
        if (relayToken.getLookingForDestination().equals(algorithmState.getOwnAddress())) {
            //pass it as a normal relay - I have solved the problem
            handleRelay(relayToken);
        } else if (connectivityModel.isAddressKnown(relayToken.getLookingForDestination())) {
            //pass it as relayWithRelay directly to the looked-for destination
            passRelayWithRelay(relayToken, relayToken.getLookingForDestination());
        } else {
            // The looked-for node is not directly known, so the message goes to the next hop the
            // connectivity model gives for it.
            TokenRingAddress destination = connectivityModel.getNodeAddressForUltimateDestination(relayToken.getLookingForDestination());
            passRelayWithRelay(relayToken, destination);
        }

    }

    /**
     * Passes a RelayToken further.
     *
     * @param relayToken the relay token to pass.
     * @param destination the target to pass to.
     */
    private void passRelayWithRelay(RelayWithRelayMessage relayToken, TokenRingAddress destination) {
        logger.debug("passing with relay to!: " + destination);
        tokenPassCount++;
        // The timer starts before the send, so a lost message still leads to
        // handleRelayTokenPassTimeout.
        timerHelper.startRelayTokenPassTimer(0);
        algorithm.sendRelayWithRelay(relayToken.getUltimateDestination(), relayToken.getOriginalSender(), destination, relayToken.getGenerationSequenceNumber(), relayToken.getSequenceNumber(), relayToken.getLookingForDestination(), relayToken.getLookingForSender());
        // Monitoring_Relay is what lets a later message from the next hop be taken as an
        // acknowledge.
        goMonitoringRelay();
    }

    /**
     * Send RelayToken to destination.
     *
     * @param relayToken the relay token to pass.
     * @param lastDestination the target to pass to.
     */
    private void passRelayTokenToDestination(RelayMessage relayToken, TokenRingAddress lastDestination) {
        sendRelayTokenToDestination(relayToken.getUltimateDestination(), relayToken.getOriginalSender(), lastDestination, relayToken.getGenerationSequenceNumber(), relayToken.getSequenceNumber());
    }

    /**
     * Send a RelayToken to destination.
     *
     * @param ultimateDestination the ultimateDestination for the token.
     * @param originalSender the OriginalSender for the token.
     * @param destination the target to pass to.
     */
    private void sendRelayTokenToDestination(TokenRingAddress ultimateDestination, TokenRingAddress originalSender, TokenRingAddress destination) {
        // This form stamps the token with this node's current sequence numbers, not numbers taken
        // from a received token.
        sendRelayTokenToDestination(ultimateDestination, originalSender, destination, algorithmState.getGenSeqNumber().getValue(), algorithmState.getSeqNumber().getValue());
    }

    /**
     * Send a RelayToken to destination.
     *
     * @param ultimateDestination the ultimateDestination for the token.
     * @param originalSender the OriginalSender for the token.
     * @param destination the target to pass to.
     * @param genSeq the generation sequence number for the token.
     * @param seq the sequence number for the token.
     */
    private void sendRelayTokenToDestination(TokenRingAddress ultimateDestination, TokenRingAddress originalSender, TokenRingAddress destination, int genSeq, int seq) {
        logger.debug(algorithmState.getOwnAddress() + " Send relay token ultimateDestination: " + ultimateDestination.toString() + " originalSender: " + originalSender + " destination: " + destination.toString());
        tokenPassCount++;
        timerHelper.startRelayTokenPassTimer(0);
        algorithm.sendRelayToken(ultimateDestination, originalSender, destination, genSeq, seq);
        // After sending, incoming messages are checked for an implicit acknowledge from the
        // destination.
        goMonitoringRelay();
    }

    /**
     * Checks whether the ultimateDestination address is known.
     *
     * @param relayToken the relay token containing the address.
     * @return TRUE if ultimate destination is known, FALSE if not.
     */
    private boolean isDestinationKnown(RelayMessage relayToken) {
        return connectivityModel.isAddressKnown(relayToken.getUltimateDestination());
    }

    /**
     * Checks whether the target is this node.
     *
     * @param relayToken the relay message.
     * @return TRUE if the target is this node, FALSE if not.
     */
    private boolean isDirectedToMe(RelayMessage relayToken) {
        return algorithmState.getOwnAddress().equals(relayToken.getUltimateDestination());
    }

    /**
     * Checks whether this RelayToken has already been received.
     *
     * @param relayToken the relay message to check.
     * @return TRUE if duplicate, FALSE if not.
     */
    private boolean isDuplicate(RelayMessage relayToken) {
        synchronized (relayMessages) {
            boolean duplicate = false;
            for (RelayMessage relayMessage : relayMessages) {
                if (relayMessage.equals(relayToken)) {
                    duplicate = true;
                    break;
                }
            }
            return duplicate;
        }
    }

    /**
     * Clears the received list.
     */
    void clearReceivedList() {
        synchronized (relayMessages) {
            // Locked with the same monitor as the duplicate check, so a clear cannot interleave
            // with a check-and-add.
            relayMessages.clear();
        }
    }

    /**
     * Converts a RelayMessage to a NormalToken.
     *
     * @param relayToken the RelayMessage.
     */
    private void convertRelayTokenToNormalToken(RelayMessage relayToken) {
        // The token reached this node through relays from its original sender, so that sender
        // becomes the predecessor.
        if (!algorithmState.getPredecessor().equals(relayToken.getOriginalSender())) {
            algorithmState.setPredecessor(relayToken.getOriginalSender());
        }
        algorithmState.updateOwnNodeWithIncomingControlMessage(relayToken);
        takeToken();
    }

    /**
     * Updates the sequence numbers and goes to the have-token state.
     */
    private void takeToken() {
        // Taking the token uses the updated generation number and advances the sequence number by
        // one before entering the have-token state.
        algorithmState.getGenSeqNumber().setValue(algorithmState.getUpdatedGeneratedSequenceNumber());
        algorithmState.getSeqNumber().increment();
        stateChangeHelper.goHaveToken();
    }

    /**
     * Handles a control message received while monitoring a relay. A message
     * from the node the last relay token was sent to counts as an implicit
     * acknowledge and the node goes idle.
     *
     * A token or relay token addressed to this node is then handled as such.
     *
     * @param incomingRelayToken the received control message.
     */
    void handleReceivedInMonitoringRelay(ControlMessage incomingRelayToken) {

        // A message from the node the last relay went to shows that node received it and is acting
        // on it, so it counts as an acknowledge. This also dereferences lastSentRelayMessage, so
        // it must be set while monitoring a relay.
        if (algorithmState.getCurrentState().equals(AlgorithmStates.Monitoring_Relay) && algorithmState.isSameRing(incomingRelayToken) && lastSentRelayMessage.getDestinationAddress().equals(incomingRelayToken.getSourceAddress())) {
            logger.debug(algorithmState.getOwnAddress() + " Received Implicit Acknowledge for relay token based on: " + incomingRelayToken);
            algorithm.cancelTimer(TimeOutEvent.RelayTokenPassTimer);
            resetSendCounter(true);
            stateChangeHelper.goIdle();
        }

        // The acknowledge step runs first, so the state may already be idle here. A relay handed
        // on below is then judged by the normal path and not by the monitoring branch again.
        if (TokenRingUtil.isTokenMessage(incomingRelayToken) && algorithmState.isAddressedToMe(incomingRelayToken)) {
            stateChangeHelper.handleTokenReceived(incomingRelayToken);
        } else if (TokenRingUtil.isRelayMessage(incomingRelayToken) && algorithmState.isAddressedToMe(incomingRelayToken) && algorithmState.isSameRing(incomingRelayToken)) {
            handleReceivedRelayToken((RelayMessage) incomingRelayToken);
        }
    }

    /**
     * Sets the algorithm state to MonitoringRelay.
     */
    private void goMonitoringRelay() {
        algorithmState.setCurrentState(AlgorithmStates.Monitoring_Relay);
    }

    /**
     * Behavior when the relay token pass timer times out.
     *
     * If tokenPassCount is not above max retry count, resend the last RelayToken.
     * Else remove the destination from the connectivity model and either take
     * ownership of the token or go FLOATING.
     */
    void handleRelayTokenPassTimeout() {
        logger.debug(algorithmState.getOwnAddress() + " Timeout - Relay Token pass count: " + tokenPassCount);
        // Each send increments tokenPassCount before its timer starts, so the first send leaves it
        // at 1. With a retry count of 2, the timeouts at counts 1 and 2 resend, and the timeout at
        // count 3 gives up: three sends in all, which is the retry count plus one.
        if (tokenPassCount <= maxTokenPassRetryCount) {
            // Relies on setLastSentRelayMessage having been called before this timer fires; a null
            // last message throws here.
            resentLastRelayToken(lastSentRelayMessage.getDestinationAddress());
        } else {
            logger.debug(algorithmState.getOwnAddress() + " Could not send Relay token after " + tokenPassCount + " tries!");
            logger.debug(algorithmState.getOwnAddress() + " removing: " + lastSentRelayMessage.getDestinationAddress() + " from connectivityModel");
            // The dead hop is removed first, so later route lookups in the connectivity model no
            // longer pick it.
            connectivityModel.removeFromConnectivity(lastSentRelayMessage.getDestinationAddress());
            //reset the counter and delete the received relayTokens
            resetSendCounter(true);
            // After the retries fail, the outcome depends on who was unreachable. If it was the
            // predecessor and this node sent the relay, it goes floating without the flag. If the
            // predecessor was unreachable on someone else's behalf, this node drops it and takes
            // the token. Any other unreachable hop means going floating with the flag.
            if (lastSentRelayMessage.getDestinationAddress().equals(algorithmState.getPredecessor())) {
                if (lastSentRelayMessage.getOriginalSender().equals(algorithmState.getOwnAddress())) {
                    stateChangeHelper.goFloating(false);
                } else {
                    logger.warn(algorithmState.getOwnAddress() + " lastDestination was predecessor - give up relaying and take ownership of token");
                    excludeAndTakeToken(algorithmState.getPredecessor(), lastSentRelayMessage.getOriginalSender(), lastSentRelayMessage.getGenerationSequenceNumber(), lastSentRelayMessage.getSequenceNumber());
                }
            } else {
                stateChangeHelper.goFloating(true);
            }
        }
    }

    /**
     * Resends the last sent RelayToken to the given destination.
     *
     * @param destination the destination to relay to.
     */
    private void resentLastRelayToken(TokenRingAddress destination) {
        // A resend keeps the kind of the original message and its original sequence numbers. Both
        // relay-with-relay types are resent as RelayWithRelayMessage, and every other type is
        // resent as a plain relay token.
        if (lastSentRelayMessage.getControlMessageType() != ControlMessageType.RELAY_WITH_RELAY && lastSentRelayMessage.getControlMessageType() != ControlMessageType.RELAY_WITH_RELAY_WITH_EXTRA_INFORMATION) {
            sendRelayTokenToDestination(lastSentRelayMessage.getUltimateDestination(), lastSentRelayMessage.getOriginalSender(), destination, lastSentRelayMessage.getGenerationSequenceNumber(), lastSentRelayMessage.getSequenceNumber());
        } else {
            passRelayWithRelay((RelayWithRelayMessage) lastSentRelayMessage, destination);
        }
    }

    /**
     * Takes ownership of the TokenRing.
     *
     * @param addressToExclude the address to exclude.
     * @param newSuccessorDestination the destination of the new successor.
     * @param newSuccessorToSet the TokenRingAddress of the new successor node.
     * @param genSeq generation sequence number.
     * @param seq sequence number.
     */
    private void excludeAndTakeToken(TokenRingAddress addressToExclude, TokenRingAddress newSuccessorDestination, TokenRingAddress newSuccessorToSet, int genSeq, int seq) {
        //inherit the sequence numbers from the last seen token
        algorithmState.getGenSeqNumber().setValue(genSeq);
        algorithmState.getSeqNumber().setValue(seq);
        // Removes the excluded node from the count. Nothing here checks the count against zero.
        algorithmState.setNumNodes(algorithmState.getNumNodes() - 1); //exclude the unreachable node
        // The extra info must be built before the ring address is overwritten below, so it carries
        // the old ring address together with the new successor data.
        algorithmState.setTokenExtraInfo(new TokenExtraInfo(algorithmState.getRingAddress(), newSuccessorToSet, newSuccessorDestination));
        TokenRingAddress newRingAddress = algorithmState.getOwnAddress();
        algorithmState.setRingAddress(newRingAddress);
        logger.warn(algorithmState.getOwnAddress() + " Relay was for predecessor: " + addressToExclude + " - give up relaying and take ownership of token");
        takeToken();
    }

    /**
     * Takes ownership of the TokenRing.
     *
     * @param addressToExclude the address to exclude.
     * @param newSuccessorDestination the destination of the new successor.
     * @param genSeq generation sequence number.
     * @param seq sequence number.
     */
    private void excludeAndTakeToken(TokenRingAddress addressToExclude, TokenRingAddress newSuccessorDestination, int genSeq, int seq) {
        // In this form the new successor is this node itself, and newSuccessorDestination is the
        // relay's original sender.
        excludeAndTakeToken(addressToExclude, newSuccessorDestination, algorithmState.getOwnAddress(), genSeq, seq);
    }

    /**
     * Resets the retry count.
     *
     * @param clearReceivedList whether to clear the received list as well.
     */
    private void resetSendCounter(boolean clearReceivedList) {
        tokenPassCount = 0;
        if (clearReceivedList) {
            clearReceivedList();
        }
    }

    /**
     * Send a RelayToken to destination. If the destination is null, sends
     * itself floating again.
     *
     * @param successorToSolicitRelay the destination to relay to.
     * @param originalSolicitRelaySender orginal sender of a solicit relay.
     */
    void sendRelay(TokenRingAddress successorToSolicitRelay, TokenRingAddress originalSolicitRelaySender) {
        // The relay count is raised before the route lookup, so it is also raised when no route
        // exists and the node goes floating.
        algorithmState.setNumRelays(algorithmState.getNumRelays() + 1);
        // The route is looked up toward the predecessor, not toward successorToSolicitRelay.
        // successorToSolicitRelay only becomes the ultimate destination carried in the token.
        TokenRingAddress destination = connectivityModel.getNodeAddressForUltimateDestination(algorithmState.getPredecessor());
        if (destination != null) {
            sendRelayTokenToDestination(successorToSolicitRelay, originalSolicitRelaySender, destination);
        } else {
            logger.warn("relay destination was null - will go floating");
            stateChangeHelper.goFloating(true);
        }
    }

    /**
     * Sets the last sent relay message.
     *
     * @param lastSentRelayMessage the RelayMessage
     */
    void setLastSentRelayMessage(RelayMessage lastSentRelayMessage) {
        this.lastSentRelayMessage = lastSentRelayMessage;
    }
}
