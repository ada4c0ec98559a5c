/*
 * Runs the token ring algorithm's event loop: events are taken one at a time from the algorithm's
 * event queue and dispatched by type to StateChangeHelper, RelayTokenHandler or
 * DataCutOffController. A received control message first updates the connectivity model and the
 * stored token extra info, then goes to the handler for the node's current state. A timer timeout
 * maps straight to one handler call. All handlers share the single AlgorithmState taken from the
 * algorithm, and run() puts the node in the floating state before the first event is handled.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmState;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataCutOffDetectionEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DoneSendingDataEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.OwnEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TimeOutEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingExtraInfoMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Meant to be run on its own thread, as the single consumer of the algorithm's event queue; stop()
 * may be called from any other thread.
 */
public class EventHandlingTask implements Runnable {

    private static final Logger logger = LoggerFactory.getLogger(EventHandlingTask.class);
    private final DataCutOffController dataCutOffController;

    private final RelayTokenHandler relayTokenHandler;
    private final TokenRingAlgorithm algorithm;
    private final AlgorithmState state;
    /**
     * Volatile because stop() writes it from another thread while the loop reads it; only the
     * unbounded mode of runNumberOfTimes checks it.
     */
    private volatile boolean isStopped = false;
    private StateChangeHelper changeHelper;

    /**
     * StateChangeHelper must be built before RelayTokenHandler, because the relay handler is given
     * the same helper and state, so both act on one shared set of state.
     */
    public EventHandlingTask(TokenRingAlgorithm tokenRingAlgorithm,
            TokenRingConfig configuration,
            TimerHelper timerHelper,
            DataCutOffController dataCutOffController) {
        this.dataCutOffController = dataCutOffController;
        this.changeHelper = new StateChangeHelper(tokenRingAlgorithm, configuration, timerHelper);

        // we need a reference to the algorithm object for getting additional 
        // data not maintained by the state object.
        this.algorithm = tokenRingAlgorithm;
        this.state = tokenRingAlgorithm.getState();

        // The connectivity model is taken from the algorithm here and again on each control
        // message, so both handlers see the same model.
        this.relayTokenHandler = new RelayTokenHandler(tokenRingAlgorithm, state, changeHelper, algorithm.getConnectivityModel(), timerHelper);
    }

    /**
     * Returns the handler built in the constructor, so callers act on the same instance the loop
     * dispatches relay events to.
     */
    public RelayTokenHandler getRelayTokenHandler() {
        return relayTokenHandler;
    }

    @Override
    public void run() {
        // Only a failure in goFloating or one escaping the loop reaches this catch; the task then
        // ends without handling more events.
        try {
            // Start out in the floating state.
            changeHelper.goFloating(false);

            // Begin handling of events.
            runNumberOfTimes(Integer.MAX_VALUE);
        } catch (Throwable e) {
            logger.error("An error occurred while handling events from the token ring algorithm", e);
        }
    }

    /**
     * Handles the given number of events from the event queue. With
     * Integer.MAX_VALUE it keeps handling events until stopped.
     *
     * @param number the number of events to handle, or Integer.MAX_VALUE.
     */
    public void runNumberOfTimes(int number) {

        // With a bounded count the first clause holds and stop() is ignored: for number 3 the
        // checks 3>0, 2>0, 1>0 pass and 0>0 ends it after three events, while zero or a negative
        // count runs none. With Integer.MAX_VALUE the first clause is false before the decrement,
        // so number never changes and only isStopped ends the loop.
        while ((number != Integer.MAX_VALUE && number-- > 0) || !isStopped && number == Integer.MAX_VALUE) {
            try {
                // take() blocks until an event arrives, so a stop() request is seen only after the
                // next event has been handled.
                AlgorithmEvent event = algorithm.getEventQueue().take();
                AlgorithmEvent.EventType eventType = event.getEventType();
                logger.debug(state.getOwnAddress() + "' ring: " + state.getRingAddress() + "pre: " + state.getPredecessor() + " suc:" + state.getSuccessor());
                logger.debug(state.getOwnAddress() + " Handle event '" + event + "' in state '" + state.getCurrentState() + "'.");
                // An unknown type throws, but the catch below logs it and the loop goes on to the
                // next event.
                switch (eventType) {
                    case ReceivedControlMessage:
                        logger.debug(state.getOwnAddress() + " Handle control message ");
                        handleControlMessageReceived((ControlMessage) event);
                        break;
                    case TimerTimeOut:
                        logger.debug(state.getOwnAddress() + " Handle timer timeout");
                        handleTimerTimeout((TimeOutEvent) event);
                        break;
                    case OwnEvent:
                        logger.debug(state.getOwnAddress() + " Handle ownEvent");
                        handleOwnEvent(event);
                        break;
                    default:
                        logger.error("Unhandled event type from AlgorithmEvent queue '" + eventType + "'.");
                        throw new IllegalStateException("Unhandled event type from AlgorithmEvent queue '" + eventType + "'.");
                }
            } catch (InterruptedException e) {
                // The interruption is logged and the loop continues, so interrupting the thread
                // does not end the task; only stop() does in the unbounded mode.
                logger.error("unable to get event from queue", e);
            } catch (Throwable e) {
                logger.error("An error occurred while handling events from the token ring algorithm", e);
            }
        }
    }

    /**
     * The two event classes are tested before the OwnEvent enum; an event matching none of the
     * three tests is dropped without a log entry.
     */
    private void handleOwnEvent(AlgorithmEvent event) {
        if (event instanceof DoneSendingDataEvent) {
            changeHelper.handleDoneSendingData((DoneSendingDataEvent) event);
        } else if (event instanceof DataCutOffDetectionEvent) {
            dataCutOffController.handleDataCutOff((DataCutOffDetectionEvent) event);
        } else if (event instanceof OwnEvent) {
            OwnEvent ownEvent = (OwnEvent) event;
            // Only ImplicitAckData is acted on; every other OwnEvent value is just logged as an
            // error.
            switch (ownEvent) {
                case ImplicitAckData:
                    changeHelper.receivedImplicitAck();
                    break;
                default:
                    logger.error("Own event handler recognized unhandled own event '" + event + "'.");
                    break;
            }
        }
    }

    public void stop() {
        isStopped = true;
    }

    /**
     * Handling of the various timers used by the algorithm.
     *
     * @param timeOutEvent The timer triggering the event.
     */
    private void handleTimerTimeout(TimeOutEvent timeOutEvent) {
        logger.debug(state.getOwnAddress() + " Timeout Event: " + timeOutEvent.toString());

        switch (timeOutEvent) {
            case OfflineTimer:
                logger.debug(state.getOwnAddress() + " will clear blacklisted ring address");
                // Clearing the blacklisted ring lets that ring be considered again once the
                // offline timer runs out.
                state.setBlacklistedRing(null);
                break;
            case ClaimTokenTimer:
                changeHelper.handleClaimTokenTimeout();
                break;
            case SolicitSuccessor:
                changeHelper.sendSolicit();
                break;
            case SolicitWait:
                // A node alone in its ring solicits again, otherwise the token is passed on.
                if (state.isSelfring()) {
                    changeHelper.goSoliciting(true);
                } else {
                    changeHelper.passToken(0);
                }
                break;
            case TokenHoldingTimer:
                changeHelper.handleTokenHoldingTimeout();
                break;
            case TokenPassTimer:
                changeHelper.handleTokenPassTimeout();
                break;
            case ContentionWait:
                // When the contention wait expires without an answer, the node gives up and
                // returns to floating.
                logger.warn(state.getOwnAddress() + " No answer from solicitor... maybe another node was selected.");
                changeHelper.goFloating(false);
                break;
            case IdleTimer:
                changeHelper.handleIdleTimeout();
                break;
            case InRingTimer:
                changeHelper.handleInRingTimeout();
                break;
            case RelayTokenPassTimer:
                relayTokenHandler.handleRelayTokenPassTimeout();
                break;
            default:
                logger.error("Timer handler recognized unhandled time out '" + timeOutEvent + "'.");
                break;
        }
    }

    /**
     * Main logic focal point, when control messages arrives.
     *
     * @param controlMessage the received control message.
     */
    private void handleControlMessageReceived(ControlMessage controlMessage) {
        // The model is updated for every received message before the state check, so messages seen
        // while Offline or holding the token still count.
        algorithm.getConnectivityModel().updateModel(controlMessage);
        // Extra info addressed to this node is stored, while a token or relay addressed to it that
        // has none clears the stored info, so info from an earlier token is not carried on.
        if (state.isAddressedToMe(controlMessage) && TokenRingUtil.hasTokenExtraInfo(controlMessage)) {
            changeHelper.receivedExtraInfo((TokenRingExtraInfoMessage) controlMessage);
        } else if (state.isAddressedToMe(controlMessage) && (TokenRingUtil.isTokenMessage(controlMessage) || TokenRingUtil.isRelayMessage(controlMessage))) {
            state.setTokenExtraInfo(null);
        }

        // Called for every message, whatever the current state, before the state-specific
        // handling.
        changeHelper.handleSolicitBeforeSendingCounter(controlMessage);

        switch (state.getCurrentState()) {
            case Offline:
                logger.debug(state.getOwnAddress() + " Ignoring message while in offline state.");
                break;
            // Holding the token, a message is only logged; no state change happens.
            case HaveToken:
                logger.warn(state.getOwnAddress() + " Received message while having the token. Message was '" + controlMessage + "'." + " This should rarely happen (voice cutoff for a long time)");

                break;
            case Floating:
                changeHelper.handleReceivedInFloating(controlMessage);
                break;
            case Soliciting:
                changeHelper.handleReceivedInSoliciting(controlMessage);
                break;
            case Joining:
                changeHelper.handleReceivedInJoining(controlMessage);
                break;
            case Monitoring:
                changeHelper.handleReceivedInMonitoring(controlMessage);
                break;
            case Idle:
                changeHelper.handleReceivedInIdle(controlMessage);
                break;
            case Monitoring_Relay:
                relayTokenHandler.handleReceivedInMonitoringRelay(controlMessage);
                break;
            // An unlisted state is only logged, and the message is otherwise dropped.
            default:
                logger.error("Current AlgorithmStates {} is not handled when receiving control messages", state.getCurrentState());

        }
    }

}
