package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmState;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmStates;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DoneSendingDataEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TimeOutEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenExtraInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingExtraInfoMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingConfig;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The purpose of this class is to manage the token ring internal state change.
 */
public class StateChangeHelper {

    private static final Logger logger = LoggerFactory.getLogger(StateChangeHelper.class);

    private final TokenRingAlgorithm algorithm;
    /** How many times passing the token is retried before giving up. */
    private final int maxTokenRetryCount;
    private final int maxNumOfNodes;

    private final StopWatch stcDataSendingWatch = new StopWatch();

    private final TimerHelper timerHelper;
    private AlgorithmState state;
    
    private RelayTokenHandler relayTokenHandler;

    private volatile WaitingToJoinParameters joinParameters;
    private volatile double solicitBeforeSendingCounter;

    /** Count how many times the node have tried to pass this token. */
    private volatile int numTokenPassTry = 0;
    private TokenPassErrorState tokenPassErrorState;

    private int solicitInterval;
    /** Last time a token was received. */
    private long tokenReceptionTime = SystemTimeProvider.getSystemTime();
    /** Last received token. */
    private ControlMessage tokenFromPredecessor;
    /** Count how many times we receive the same token. */
    private int tokenFromPredecessorCount;


    StateChangeHelper(TokenRingAlgorithm algorithm, TokenRingConfig configuration, TimerHelper timerHelper) {

        this.algorithm = algorithm;
        this.state = algorithm.getState();
        this.maxNumOfNodes = configuration.getMaxNumberOfNodesInRing();
        this.maxTokenRetryCount = configuration.getTokenPassRetryCount();
        this.solicitInterval = configuration.getSolicitInterval();
        this.timerHelper = timerHelper;
    }

    /**
     *  Method used to pass the token on to the next node in the ring. <br/>
     *  If the successor of the token is not known, it will send a relay instead of passing
     *  the token on directly.
     */
    void passToken(int extraTokenPassMillis) {

        if (isAddressKnown(state.getSuccessor())) {
            logger.debug(state.getOwnAddress() + " Successor destination known - passing token");
            sendToken(extraTokenPassMillis);
        } else {
            logger.debug(state.getOwnAddress() + " Successor destination not known - send relay");
            relayTokenHandler.sendRelay(state.getSuccessor(), state.getOwnAddress());
        }
    }

    /**
     *  Sends the token to the successor defined in the state.
     */
    private void sendToken(int extraTokenPassMillis) {

        // Each fresh pass gets the full retry budget. Retries in handleTokenPassTimeout call the
        // algorithm directly and leave this count alone.
        numTokenPassTry = 0;
        timerHelper.startTokenPassTimer(extraTokenPassMillis);
        algorithm.sendToken();
    
        // Token pass timeouts and implicit acks are acted on only in Monitoring.
        goMonitoring();
    }

    /**
     * Whenever a station receives a message from any ring other than its current one,
     * it increments the counter.
     */
    void handleSolicitBeforeSendingCounter(ControlMessage message) {

        if (!state.isSameRing(message) && state.getNumNodes() < maxNumOfNodes) {
            // one device waiting is enough to have a solicit and not just pass the token on
            if (joinParameters == null) {
                solicitBeforeSendingCounter++;
            }
        }
    }

    /**
     *  An in ring timeout makes the node go floating.
     */
    void handleInRingTimeout() {

        goFloating(false);
    }

    /**
     *  An idle state timeout will trigger sending a new token, except if the node
     * is in another state.
     */
    void handleIdleTimeout() {

        logger.warn(state.getOwnAddress() + " Idle timer timed out in state '" + state.getCurrentState() + "'.");

        if (algorithm.isInRing() && state.getCurrentState().equals(AlgorithmStates.Monitoring)) {
            logger.debug("Is in ring and monitoring - Will create and send new token");
            // A stale error state is dropped so the re-sent token does not trigger a successor
            // recalculation.
            tokenPassErrorState = null;
            passToken(0);
        } else if (!algorithm.isInRing() && !state.getCurrentState().equals(AlgorithmStates.Floating)) {
            logger.debug("Is not in ring and is not floating - will go floating");
            goFloating(false);
        }
    }

    /**
     *  Retries passing the token, and gives up by sending a relay when the retries are used up.
     */
    void handleTokenPassTimeout() {

        // A timer that fires after the state has moved on is dropped here.
        if (!state.getCurrentState().equals(AlgorithmStates.Monitoring)) {
            logger.warn(state.getOwnAddress() + " Token pass timeout is expected to happen while "
                    + "in monitoring state. It occurred in state '" + state.toString()
                    + "'. This time out will be ignored.");
            return;
        }

        if (!algorithm.isInRing() && state.getCurrentState().equals(AlgorithmStates.Monitoring)) {
            logger.debug(state.getOwnAddress() + " Token Pass timeOut - Not in Ring and Monitoring - Will go floating");
            goFloating(false);
        } else if (isAddressKnown(state.getSuccessor()) && numTokenPassTry < maxTokenRetryCount) {
            numTokenPassTry++;

            logger.debug(state.getOwnAddress() + " Token pass timer expired 'attempt " + numTokenPassTry + "'");
            timerHelper.startTokenPassTimer(0);
            algorithm.sendToken();
        } else if (tokenFromPredecessorCount > maxTokenRetryCount) {

            if (tokenPassErrorState == null) {
                tokenPassErrorState = new TokenPassErrorState(state);
            }
            logger.error(state.getOwnAddress() + " received token multiple times: " + tokenFromPredecessorCount);
        } else {
            logger.debug(state.getOwnAddress() + " Give up - relay instead");
            // Removing the successor makes isAddressKnown false for it, so later passes go through
            // the relay as well.
            algorithm.getConnectivityModel().removeFromConnectivity(state.getSuccessor());
            relayTokenHandler.sendRelay(state.getSuccessor(), state.getOwnAddress());
        }
    }

    /**
     *  Logs that the token has been held for too long.
     */
    void handleTokenHoldingTimeout() {

        logger.warn("Token has been hold for too long!");
    }

    void handleClaimTokenTimeout() {

        if (state.getCurrentState().equals(AlgorithmStates.Floating)) {
            // No ring was heard during the claim period, so the node forms a ring of one. It waits
            // before soliciting rather than soliciting at once.
            state.makeSelfring();
            goSoliciting(true);
        } else {
            logger.warn("received claimToken timeout in state: " + state.getCurrentState());
        }
    }

    /**
     * Handling messages received in idle state for example:
     * Handles relay messages
     * Leaves the current ring if the message requires it
     * Handles tokens and set successor messages addressed to this node
     * Handles set predecessor messages
     */
    void handleReceivedInIdle(ControlMessage message) {

        if (TokenRingUtil.isRelayMessage(message)) {
            logger.debug(state.getOwnAddress() + ": Handling relay token msg");

            relayTokenHandler.handleReceivedRelayToken((RelayMessage) message);
        } else {
            if (state.shouldLeaveCurrentRing(message)) {
                leaveCurrentRing(message);
            } else {
                if (state.isAddressedToMe(message)) {
                    if (message.getControlMessageType() == ControlMessageType.SET_SUCCESSOR) {
                        logger.warn(state.getOwnAddress() + " Received set successor in state idle "
                                + "expected to be soliciting.");
                    } else if (TokenRingUtil.isTokenMessage(message)) {
                        handleTokenReceived(message);
                    }
                }

                // Set predecessor is applied in Idle even when the message also carried a token.
                handlePredecessor(message);
                updateIdle(message);
            }
        }
    }

    /**
     * If receiving a message with higher sequence number but the same ring number i assume the token is being forwarded.
     */
    private void updateIdle(ControlMessage message) {
        // A newer message in the same ring means the token is still moving, so the idle timeout is
        // pushed back.
        if (state.isNewerVersion(message) && state.isSameRing(message)) {
            logger.debug(state.getOwnAddress() + " Something is happening in ring - Stay Idle");    
            timerHelper.startIdleTimer();
        }
    }

    private boolean isAddressKnown(TokenRingAddress address) {
    
        return algorithm.getConnectivityModel().isAddressKnown(address);
    }
    
    /**
     * Handle the message that is received while soliciting the surrounding
     *
     * @param message The message received.
     */
    void handleReceivedInSoliciting(ControlMessage message) {
        if (message.getControlMessageType() == ControlMessageType.SET_SUCCESSOR
                && state.isAddressedToMe(message)) {

            // Received a set successor, canceling solicit wait, updating genseqnumber and setting the new successor.
            algorithm.cancelTimer(TimeOutEvent.SolicitWait);

            // A generated sequence of 0 always passes the modulo check in solicitInsteadOfSending.
            // The first real successor moves it off 0.
            if (state.isSelfring() && state.getGenSeqNumber().getValue() == 0) {
                state.getGenSeqNumber().increment();
            }

            state.setSelfring(false);
            state.setSuccessor(message.getSourceAddress());
            // The node count grows by exactly one per accepted set successor.
            state.setNumNodes(state.getNumNodes() + 1);
            sendToken(0);
        } else if (state.shouldLeaveCurrentRing(message)) {
            leaveCurrentRing(message);

        }

    }

    void handleReceivedInMonitoring(ControlMessage message) {

        // A newer message is also accepted when its ring address equals this node's successor.
        // Such a message is taken as an implicit ack of the pass.
        if (state.isNewerVersion(message) && (state.isSameRing(message) || state.getSuccessor().equals(message.getRingAddress()))) {
            handlePredecessor(message);
            receivedImplicitAck();
            if (TokenRingUtil.isTokenMessage(message)) {
                handleTokenReceived(message);
            }
        } else if (state.shouldLeaveCurrentRing(message)) {
            leaveCurrentRing(message);
        } else {
            logger.debug("Received a message in monitoring that could not qualify as an implicit ack. Message '" + message + "'.");
        }
    }

    private void handlePredecessor(ControlMessage message) {
    
        if (state.isAddressedToMe(message)
                && state.isSameRing(message)
                && message.getControlMessageType().equals(ControlMessageType.SET_PREDECESSOR)) {
            
            state.setPredecessor(message.getSourceAddress());
        }
    }

    /**
     * Transit to idle state and setting the timer to idle timeout
     */
    void receivedImplicitAck() {

        //Receiving any valid upper layer message in In_ring mode is considered to be an implicit acknowledgement
        if (state.getCurrentState().equals(AlgorithmStates.Monitoring)) {

            logger.debug(state.getOwnAddress() + " Received implicit ACK control message");
            // Cancel token pass timer
            algorithm.cancelTimer(TimeOutEvent.TokenPassTimer);
            // Cancel any issue related to tokens from predecessor
            tokenFromPredecessor = null;
            tokenFromPredecessorCount = 0;
            goIdle();
        }
    }
    
    /**
     * If the token is received, and the state is FLOATING, stay floating and log a warning.
     */
    void handleReceivedInFloating(ControlMessage message) {

        if (state.isAddressedToMe(message) && TokenRingUtil.isTokenMessage(message)) {
            logger.warn(state.getOwnAddress() + " Received token in state floating '" + message
                    + "'. Last state '" + state.getLastState() + "'. Last last state '" + state.getLastLastState() + "'.");
        } else if (message.getControlMessageType().equals(ControlMessageType.SOLICIT_SUCCESSOR)) {
            handleSolicitSuccessor(message);
        } else {
            // Any other traffic restarts the claim timer. A self ring is formed only after a full
            // quiet claim period.
            timerHelper.startClaimTokenTimer();
        }
    }
    
    /**
     * Received solicit successor.
     * If the solicit is received from a ring which hasn't been blacklisted,
     * the device will transit to joining state.
     */
    private void handleSolicitSuccessor(ControlMessage message) {
    
        if (message.getControlMessageType().equals(ControlMessageType.SOLICIT_SUCCESSOR)
                && ringNotBlacklisted(message.getRingAddress())) {
            // Old ring state is cleared before the invitation is recorded.
            state.reset();

            joinParameters = new WaitingToJoinParameters(message.getRingAddress(),
                    message.getSourceAddress(), getControlData(message));

            logger.debug(state.getOwnAddress() + " waiting to join successor: "
                    + joinParameters.getWaitingSuccessor());

            solicitBeforeSendingCounter = 0.0;
            int millisToWaitForJoining = timerHelper.calculateMillisToWaitForJoining();

            // A zero wait answers the solicit at once. Any other wait schedules the answer through
            // the algorithm.
            if (millisToWaitForJoining == 0) {
                algorithm.sendSetSuccessor(message.getRingAddress(), message.getSourceAddress());       
            } else {
                algorithm.respondToSolicit(millisToWaitForJoining, message.getRingAddress(), message.getSourceAddress());
            }

            goJoining(millisToWaitForJoining);
        }
    }

    private boolean ringNotBlacklisted(TokenRingAddress ringAddress) {

        // With no ring blacklisted, any solicit is accepted.
        return !ringAddress.equals(state.getBlacklistedRing());
    }

    /**
     * Get extra info from message for token ring implementation in case message has such info.
     * 
     * @param controlMessage the message with extra info
     * @return Token ring extra info address 
     */
    private TokenRingAddress getControlData(ControlMessage controlMessage) {
    
        if (controlMessage instanceof ControlMessageWithInfo) {
            return ((ControlMessageWithInfo) controlMessage).getControlData();
        } else {
            // Plain control messages carry no waiting successor, so the join parameters then hold
            // null.
            return null;
        }
    }

    /**
     * Leaves the current ring and handles state changes.
     * A solicit received while soliciting is answered by trying to join the other ring.
     */
    void leaveCurrentRing(ControlMessage message) {

        if (state.getCurrentState() == AlgorithmStates.Soliciting
                && message.getControlMessageType().equals(ControlMessageType.SOLICIT_SUCCESSOR)) {
            logger.warn(state.getOwnAddress() + " Detected another ring while in " + state.getCurrentState()
                    + ", will try to join");
            handleSolicitSuccessor(message);
        } else {
            logger.warn(state.getOwnAddress() + " Detected another ring while in " + state.getCurrentState()
                    + ", will go floating");
            goFloating(true);
        }
    }

    void goFloating(boolean shouldBlacklist) {

        reset();
        // A blacklisted ring arms the offline timer instead of the claim timer. Solicits from that
        // ring are ignored in handleSolicitSuccessor.
        if (shouldBlacklist) {
            state.setBlacklistedRing(state.getRingAddress());
            timerHelper.startOfflineTimer();
        } else {
            timerHelper.startClaimTokenTimer();
        }

        state.setCurrentState(AlgorithmStates.Floating);
    }

    private void reset() {
        // All per-ring tracking is cleared before the new timers are armed and the state becomes
        // Floating.
        algorithm.reset();
        algorithm.cancelRespondToSolicit();

        tokenPassErrorState = null;
        joinParameters = null;
        tokenFromPredecessor = null;
        tokenFromPredecessorCount = 0;

        // Clear received relays
        relayTokenHandler.clearReceivedList();
    }

    void goIdle() {

        timerHelper.startIdleTimer();
        state.setCurrentState(AlgorithmStates.Idle);
    }

    void goSoliciting(boolean shouldWait) {

        state.setCurrentState(AlgorithmStates.Soliciting);

        if (shouldWait) {
            timerHelper.startSolicitSuccesorTimer();
        } else {
            sendSolicit();
        }
    }

    /** Send a solicit message and start the wait timer. */
    void sendSolicit() {
        timerHelper.startSolicitWaitTimer();
        algorithm.sendSolicitSuccessor();
    }

    private void goMonitoring() {

        state.setCurrentState(AlgorithmStates.Monitoring);
    }

    /** Called when token is received or self configured ring. */
    void goHaveToken() {
        logger.debug(state.getOwnAddress() + ": goHaveToken");
    
        // The accepted token counts as the first copy. Duplicates raise it from here, and
        // handleTokenPassTimeout compares it against the retry limit.
        tokenFromPredecessorCount = 1;

        if (tokenPassErrorState != null) {
            state.setSuccessor(tokenPassErrorState.calculateSuccessor());
            tokenPassErrorState = null;
        }

        int currentSeq = state.getSeqNumber().getValue();
        // Each holder increments the sequence number once per receipt, so the owner can count
        // nodes between its own turns. Example: old 40, current 45 gives 5 nodes. An old value of
        // 0 means no earlier turn was recorded, so no count is made.
        if (state.isRingOwner() && state.getOldSeqNumber() != 0 && currentSeq > state.getOldSeqNumber()) {
            int numNodes = currentSeq - state.getOldSeqNumber();
            logger.debug(state.getOwnAddress() + " curSeq: " + currentSeq + " oldSeq: " + state.getOldSeqNumber()
                + "  calc number of nodes: " + numNodes);
            state.setNumNodes(numNodes);
        }

        // Stored every time so the next rotation measures only its own increments.
        state.setOldSeqNumber(currentSeq);
        timerHelper.startIdleAndInRingTimer();

        // The node that invited this one learns its new predecessor once. The parameters are
        // cleared so the message is not repeated.
        if (joinParameters != null) {
            algorithm.sendSetPredecessor(joinParameters.getWaitingSuccessor());
            joinParameters = null;
        }

        // A solicit takes the place of sending data for this token hold.
        if (solicitInsteadOfSending()) {
            logger.debug(state.getOwnAddress() + " Solicit instead of sending data");
            goSoliciting(false);
        } else {
            timerHelper.startTokenHoldingTimer();
            state.setCurrentState(AlgorithmStates.HaveToken);
            // StopWatch.start throws IllegalStateException unless the watch is unstarted, so reset
            // must come first on every hold.
            stcDataSendingWatch.reset();
            stcDataSendingWatch.start();
            algorithm.beginSendingStcData();
        }
    }

    /** Called when the STC has finished sending its data. */
    void handleDoneSendingData(DoneSendingDataEvent doneSendingDataEvent) {

        // StopWatch.stop throws IllegalStateException if the watch is not running. This handler
        // must therefore follow the HaveToken branch of goHaveToken.
        stcDataSendingWatch.stop();
        long actualTimeSpent = stcDataSendingWatch.getTime();
        logger.debug(state.getOwnAddress() + " STC spent '" + actualTimeSpent + "' ms sending '"
                + doneSendingDataEvent.getTotalBytes() + "'.");

        // Passing the token is delayed until the radio buffer is presumed to be empty.
        long transmissionTime = timerHelper.calculateDataNetworkTransmissionTime(doneSendingDataEvent.getTotalBytes()
                + ControlMessage.getStaticHeaderSizeBytes());

        int extraTokenPassTime;
        // Example: an estimated 800 ms on air against 300 ms spent sending delays the token pass
        // by 500 ms. A faster radio gives no delay.
        if (transmissionTime > actualTimeSpent) {
            extraTokenPassTime = (int) (transmissionTime - actualTimeSpent);
            logger.debug(state.getOwnAddress() + " Extra token pass time '" + extraTokenPassTime
                    + "' because radio buffer is probably still full.");
        } else {
            extraTokenPassTime = 0;
        }

        // This is only logged; the token is still passed below.
        if (state.getCurrentState() != AlgorithmStates.HaveToken) {
            logger.error(state.getOwnAddress() + " State changed before sending of data ended. State is '"
                    + state.getCurrentState() + "'. Time spent sending in ms '"
                    + actualTimeSpent + "'");
        }

        passToken(extraTokenPassTime);
    }
    
    /** Decide if the node should pass the token or solicit more nodes.
     * The node solicits if the ring is not full and either another ring was noticed,
     * the generated sequence number hits the solicit interval, or the node is joining.
     */
    private boolean solicitInsteadOfSending() {
        // Any single increment from handleSolicitBeforeSendingCounter reaches the 1.0 limit. One
        // sighting of another ring is enough to solicit.
        boolean limitReached = solicitBeforeSendingCounter >= 1.0;

        // The right side short-circuits, so the modulo runs only when the limit is not reached. A
        // zero solicit interval then throws ArithmeticException. Example: interval 10 and
        // generated sequence 30 gives a solicit if the ring is below the node limit.
        boolean result = state.getNumNodes() < maxNumOfNodes
            && (limitReached || (state.getGenSeqNumber().getValue() % solicitInterval == 0
                || state.getCurrentState() == AlgorithmStates.Joining));

        logger.debug(state.getOwnAddress() + " Should solicit: " + result + " - cnt: " + solicitBeforeSendingCounter
                        + " genSeq: " + state.getGenSeqNumber().getValue() + " non: " + state.getNumNodes());

        // The counter is cleared only when a solicit is chosen, so a pending sighting carries over
        // to the next token.
        if (result) {
            solicitBeforeSendingCounter = 0;
        }

        return result;
    }

    /**
     * Start the contention timer and go to joining state.
     */
    private void goJoining(int millisExtraToWait) {

        timerHelper.startContentionTimer(millisExtraToWait);
        state.setCurrentState(AlgorithmStates.Joining);
    }

    /**
     * Joins the ring if the node is joining and the token comes from the ring and node
     * that sent the solicit.
     *
     * @return True if the node managed to join the ring.
     */
    boolean tryToJoin(ControlMessage tokenMessage) {
    
        boolean triedToJoin = false;

        // A token is treated as an invitation only while Joining with stored parameters.
        if (joinParameters != null && state.getCurrentState().equals(AlgorithmStates.Joining)) {
   
            // The token must come from the same ring and the same node that sent the solicit.
            if (tokenMessage.getRingAddress().equals(joinParameters.getRingAddress())
                    && tokenMessage.getSourceAddress().equals(joinParameters.getSourceAddress())) { // from new ring

                if (logger.isDebugEnabled()) {
                    logger.debug(state.getOwnAddress() + " Node successfully joined ring address '"
                            + joinParameters.getRingAddress() + "' by invitation from '"
                            + joinParameters.getSourceAddress() + "'. Will pass token to '"
                            + joinParameters.getWaitingSuccessor() + "'.");
                }

                state.setRingAddress(tokenMessage.getRingAddress());
                state.setNumNodes(tokenMessage.getNumberOfNodes());
                state.setPredecessor(tokenMessage.getSourceAddress());
                state.setSuccessor(joinParameters.getWaitingSuccessor());

                triedToJoin = true;
            } else {
                logger.warn(state.getOwnAddress() + " Received token from another node while joining. "
                        + "Message '" + tokenMessage + "'.");
            }
        }

        return triedToJoin;
    }

    void handleReceivedInJoining(ControlMessage controlMessage) {

        if (TokenRingUtil.isTokenMessage(controlMessage)) {
            handleTokenReceived(controlMessage);
        } else {
            logger.warn(state.getOwnAddress() + " Received non-token message while in state joining '"
                    + controlMessage + "'. This could mean that another node is also trying to enter the ring or "
                    + "maybe multiple rings are inviting simultaneously");
        }
    }

    /** Handle the received token. */
    private void handleReceivedToken(ControlMessage controlMessage) {

        // Log the token rotation time
        long now = SystemTimeProvider.getSystemTime();
        logger.debug(state.getOwnAddress() + " Token Rotation time in ms '"
                + (now - tokenReceptionTime) + "'.");
        tokenReceptionTime = now;

        state.updateOwnNodeWithIncomingControlMessage(controlMessage);

        // The sender of an accepted token becomes the predecessor, even if another node was
        // recorded.
        if (!state.isFromPredecessor(controlMessage)) {
            logger.warn(state.getOwnAddress() + " Received token from node that is not known to be predecessor. "
                    + "Updating own predecessor. old '" + state.getPredecessor() + "' new '"
                    + controlMessage.getSourceAddress() + "'.");
            state.setPredecessor(controlMessage.getSourceAddress());
        }

        // The generated sequence is updated and the sequence number is incremented once per
        // accepted token. The node count in goHaveToken depends on this single increment.
        state.getGenSeqNumber().setValue(state.getUpdatedGeneratedSequenceNumber());
        state.getSeqNumber().increment();

        goHaveToken();
    }

    /**
     * Handle received token extra info.
     * If the token contains the address on the successor it should be updated.
     * 
     * @param message the message with extra info from token ring
     */
    void receivedExtraInfo(TokenRingExtraInfoMessage message) {
    
        logger.debug(state.getOwnAddress() + " Handling message with extraInfo" + message);
    
        TokenExtraInfo extraInfo = message.getExtraInfo();
        // The new ring address is adopted only when the extra info names this node's current ring
        // as the old one.
        if (!message.getRingAddress().equals(state.getRingAddress())
                && extraInfo.getOldRingAddress().equals(state.getRingAddress())) {
            logger.debug(state.getOwnAddress() + " Ring changed address!");
            state.setRingAddress(message.getRingAddress());
        }
    
        // if this node is to be the new successor set it and clear it
        if (extraInfo.getNewSuccessorDestination().equals(state.getOwnAddress())) {
            logger.debug(state.getOwnAddress() + " Should set new Successor from: " + state.getSuccessor() + " to: " +
                    extraInfo.getNewSuccessorSender());
            state.setSuccessor(extraInfo.getNewSuccessorSender());
            state.setTokenExtraInfo(null);
        } else {
            // else just save it until a token is received
            state.setTokenExtraInfo(extraInfo);
        }
    }
    
    /**
     * Handle the token if it is received and addressed to this node.
     * A newer token from the current ring, or a token that lets the node join, is handled.
     * 
     * In the case that the token is received a second (and more) time from
     * the predecessor the token is counted and otherwise ignored.
     * If a different token is received from the predecessor it will log this
     * and reset the count.
     * 
     * @param controlMessage the received token message
     */
    void handleTokenReceived(ControlMessage controlMessage) {

        // Handle received token
        if (TokenRingUtil.isTokenMessage(controlMessage) && state.isAddressedToMe(controlMessage)) {
    
            // From ring
            if ((algorithm.isInRing() && state.isNewerVersion(controlMessage))
                    || tryToJoin(controlMessage)) {
                handleReceivedToken(controlMessage);
            
            } else if (algorithm.isInRing() && controlMessage.getSourceAddress().equals(state.getPredecessor())) {
    
                // Handle received token from predecessor
                if (tokenFromPredecessor == null) {
                    tokenFromPredecessor = controlMessage;
                }
    
                if (!tokenFromPredecessor.equals(controlMessage)) {
                    logger.warn(state.getOwnAddress() + " Received token from predecessor that did not "
                            + "match previously received token. New token '" + controlMessage + "'. "
                            + "Old token '" + tokenFromPredecessor + "'. Ignoring it.");
    
                    tokenFromPredecessorCount = 0;
                } else {
                    tokenFromPredecessorCount++;
                }
            }
        }
    }

    void setRelayTokenHandler(RelayTokenHandler relayTokenHandler) {
        
        this.relayTokenHandler = relayTokenHandler;
    }
    
    /** Temporary storage of nodes have solicited this node while floating 
     * and the parameters for it's waiting successor. */
    private class WaitingToJoinParameters {

        private final TokenRingAddress ringAddress;
        private final TokenRingAddress sourceAddress;
        private final TokenRingAddress waitingSuccessor;

        WaitingToJoinParameters(TokenRingAddress ringAddress, TokenRingAddress sourceAddress,
                TokenRingAddress waitingSuccessor) {

            this.ringAddress = ringAddress;
            this.sourceAddress = sourceAddress;
            this.waitingSuccessor = waitingSuccessor;
        }

        public TokenRingAddress getRingAddress() {
            return ringAddress;
        }

        public TokenRingAddress getSourceAddress() {
            return sourceAddress;
        }

        TokenRingAddress getWaitingSuccessor() {
            return waitingSuccessor;
        }
    }

    /**
     *  This class is used when forwarding the token fails.
     *  It keeps the state at the time of the failure and the addresses that were tried,
     *  and estimates a successor from the change in sequence number and number of nodes.
     */
    private class TokenPassErrorState {

        private final AlgorithmState originalState;
        private final List<TokenRingAddress> triedAddresses = new LinkedList<TokenRingAddress>();

        TokenPassErrorState(AlgorithmState originalState) {
            this.originalState = originalState;
            this.triedAddresses.add(originalState.getSuccessor());
        }

        void addTriedAddress(TokenRingAddress nextNodeInRing) {
            triedAddresses.add(nextNodeInRing);
        }

        TokenRingAddress calculateSuccessor() {

            // Worked example: if the sequence number rose from 50 to 54, four nodes handled the
            // token. If the node count went from 6 to 5, the difference is 1. With three tried
            // addresses, two were deducted.
            int actualNumberOfNodes = state.getSeqNumber().getValue() - originalState.getSeqNumber().getValue();

            int numberOfNodesDiff = originalState.getNumNodes() - state.getNumNodes();

            int deductedTimes = triedAddresses.size() - 1;

            logger.debug("TokenPassErrorState:calculateSuccesor: NoN: " + actualNumberOfNodes + " NoNDiff: "
                    + numberOfNodesDiff + " Deduc: " + deductedTimes);

            // The successor changes only when at least one node was seen, the node count did not
            // grow, the successor differs by reference, and the deducted count differs from the
            // count difference. In every other case the current successor is kept.
            if (actualNumberOfNodes > 0
                    && numberOfNodesDiff >= 0
                    && originalState.getSuccessor() != state.getSuccessor()
                    && (deductedTimes != numberOfNodesDiff)) {
                // Example: three deducted against a difference of one picks tried address index 2.
                // With fewer deductions than the difference, the original successor is returned
                // instead.
                if (deductedTimes > numberOfNodesDiff) {
                    return triedAddresses.get(deductedTimes - numberOfNodesDiff);
                }

                return originalState.getSuccessor();
            }

            return state.getSuccessor();
        }
    }

}
