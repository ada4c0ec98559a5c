/*
 * Runs a token ring access scheme for one socket by turning its inputs into events on a single
 * queue that one event-handling thread consumes through EventHandlingTask. Control messages from
 * the socket, data cut-off notices, send completions and fired timers are all enqueued; STC data
 * notifications enqueue implicit acks and start timers directly. Timers live on a one-thread
 * scheduler and are tracked per TimeOutEvent kind, so each kind has at most one pending timer, and
 * a fired timer enqueues its own event. Outgoing messages are built by MessageFactory from the
 * shared AlgorithmState and sent through the socket. NUMBER_OF_BITS must be set before
 * construction, start() begins processing, and stop() shuts down all three executors, so an
 * instance cannot be started again.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.service.integration.support.lib.datacutoff.DataCutOffDetectionListener;
import com.privivio.sitaware.service.integration.support.lib.datacutoff.DataCutOffDetectionProvider;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.TokenRingSocket;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.listeners.TokenRingSocketListener;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmState;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmStates;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ConnectivityModel;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataCutOffDetectionEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataMessageHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DoneSendingDataEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.OwnEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.SendingDataCallback;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TimeOutEvent;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingConfig;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingSocketConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.CoherentCallback;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.LinkStateModel;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the token ring algorithm.
 */
public class TokenRingAlgorithm implements TokenRingSocketListener, DataCutOffDetectionListener, SendingDataCallback {

    private static final Logger logger = LoggerFactory.getLogger(TokenRingAlgorithm.class);

    /**
     * Must be set to a non-negative value before an instance is created.
     */
    public static int NUMBER_OF_BITS = -1;

    /**
     * Timeouts scheduled here never run algorithm logic themselves; they only enqueue their
     * TimeOutEvent. The one exception is the solicit response, which sends its message from this
     * scheduler's thread.
     */
    private final ScheduledExecutorService timersExecutorService;
    /**
     * Blocks in the socket's receiveControlMessage, so it gets its own thread and cannot stall
     * timers or event handling.
     */
    private final ExecutorService controlMessageReceivingExecutorService;
    private final ExecutorService eventHandlingExecutorService;
    private final TokenRingSocket<?, ?> tokenRingSocket;
    private final ConnectivityModel connectivityModel;
    /**
     * Central queue read by EventHandlingTask and filled from the socket, detection, timer and
     * receiver threads. cancelTimer may also remove a queued timeout from it.
     */
    private final LinkedBlockingQueue<AlgorithmEvent> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Holds at most one future per timer kind, because startTimer cancels the old one before
     * putting the new one. Entries stay after a timer fires and are removed only by cancelTimer,
     * so presence alone does not mean the timer is pending.
     */
    private final Map<TimeOutEvent, ScheduledFuture<?>> runningTimers = new ConcurrentHashMap<>();
    /**
     * One state object shared by the connectivity model, the message factory, the ID change
     * listener and every handler reached through the event task.
     */
    private final AlgorithmState state;
    private final TimerHelper timerHelper;
    private final MessageFactory messageFactory;
    private final DataCutOffDetectionProvider dataCutOffDetectionProvider;
    private final EventHandlingTask eventHandlingTask;
    private final PlatformInformationService platformInformationService;
    /**
     * The single pending solicit response. Each call to respondToSolicit cancels this one before
     * replacing it.
     */
    private ScheduledFuture<?> respondToSolicit;

    /**
     *
     * @param tokenRingSocket the socket
     * @param dataCutOffDetectionProvider class used for detecting cut off of STC traffic
     * @param config the token ring configuration
     * @param platformInformationService the platform settings
     */
    public TokenRingAlgorithm(TokenRingSocket tokenRingSocket, DataCutOffDetectionProvider dataCutOffDetectionProvider,
                              TokenRingConfig config, PlatformInformationService<Integer> platformInformationService) {
        // Delegates with a time factor of 1.0, which is passed unchanged to TimerHelper.
        this(tokenRingSocket, dataCutOffDetectionProvider, 1.0, config, platformInformationService);
    }

    /**
     *
     * @param tokenRingSocket the socket
     * @param dataCutOffDetectionProvider class used for detecting cut off of STC traffic
     * @param timeFactor the time factor passed to the timer helper
     * @param config the token ring configuration
     * @param platformInformationService the platform settings
     */
    public TokenRingAlgorithm(TokenRingSocket tokenRingSocket, DataCutOffDetectionProvider dataCutOffDetectionProvider,
                              double timeFactor, TokenRingConfig config,
                              PlatformInformationService<Integer> platformInformationService) {
        // Creates three single-thread executors named after the socket id: one for timers, one for
        // the blocking control message receive and one for event handling. With this split, a
        // blocked receive or a long event cannot hold back the others.
        this(ExecutorServiceFactory.getScheduledExecutorService("Timers for Token ring algorithm '" + tokenRingSocket
                .getSocketId() + "'.", 1),
                ExecutorServiceFactory.getExecutorService("Control message receiver for Token ring algorithm '"
                        + tokenRingSocket
                        .getSocketId() + "'.", 1),
                ExecutorServiceFactory.getExecutorService("Event handling for Token ring algorithm '" + tokenRingSocket
                        .getSocketId() + "'.", 1),
                tokenRingSocket,
                dataCutOffDetectionProvider,
                timeFactor, config, platformInformationService);
    }

    /**
     *
     * @param timersExecutorService the scheduler for scheduled timers
     * @param controlMessageReceivingExecutorService the thread used for waiting for control messages
     * @param eventHandlingExecutorService  the thread used for the event handling
     * @param tokenRingSocket the socket
     * @param dataCutOffDetectionProvider class used for detecting cut off of STC traffic
     * @param timeFactor the time factor passed to the timer helper
     * @param config the token ring configuration
     * @param platformInformationService the platform settings
     */
    public TokenRingAlgorithm(ScheduledExecutorService timersExecutorService,
                              ExecutorService controlMessageReceivingExecutorService,
                              ExecutorService eventHandlingExecutorService, TokenRingSocket<?, ?> tokenRingSocket,
                              DataCutOffDetectionProvider dataCutOffDetectionProvider, double timeFactor,
                              TokenRingConfig config, PlatformInformationService<Integer> platformInformationService) {

        // The static must be set before any instance is built. A negative value, including the
        // default -1, aborts construction before any executor or listener is used.
        if (NUMBER_OF_BITS < 0) {
            throw new IllegalArgumentException("Cannot start token ring, NUMBER_OF_BITS not set("
                    + NUMBER_OF_BITS + ")");
        }

        this.timersExecutorService = timersExecutorService;
        this.controlMessageReceivingExecutorService = controlMessageReceivingExecutorService;
        this.eventHandlingExecutorService = eventHandlingExecutorService;
        this.tokenRingSocket = tokenRingSocket;
        this.dataCutOffDetectionProvider = dataCutOffDetectionProvider;
        this.platformInformationService = platformInformationService;

        // The short installation ID seeds both the own ring address in AlgorithmState and the
        // server ID in the link state model, so both start from the same identity.
        Integer shortInstallationId = platformInformationService.getShortInstallationId();
        TokenRingAddress ownAddress = new TokenRingAddress(shortInstallationId);
        this.state = new AlgorithmState(config.getMaxNumberOfNodesInRing(), ownAddress);
        LinkStateModel linkStateModel = createLinkStateModel(shortInstallationId);

        this.connectivityModel = new ConnectivityModel(state, linkStateModel);

        // Keeps the state address and the link state model in step whenever the platform reports a
        // new short installation ID.
        platformInformationService.addShortInstallationIdChangeListener(new ShortInstallationIdChangeListener<Integer>() {
            @Override
            public void shortInstallationIdChanged(Integer newShortInstallationId) {
                // The ID is read again from the service rather than taken from the callback
                // argument. The log line below prints the old address before it is replaced.
                Integer shortInstallationId = platformInformationService.getShortInstallationId();
                TokenRingAddress ownNewTokenRingAddress = new TokenRingAddress(shortInstallationId);
                logger.debug("Short Installation Id Changed from {} to {}",
                        state.getOwnAddress(), ownNewTokenRingAddress);
                state.setOwnAddress(ownNewTokenRingAddress);
                linkStateModel.setNewOwnServerId(shortInstallationId.intValue());
            }
        });

        // TimerHelper receives this half-built instance, so it must not start timers before
        // construction finishes; runningTimers and eventQueue are already initialised by field
        // initialisers at that point.
        this.timerHelper = new TimerHelper(config, this, timeFactor);
        // The factory reads the shared state on each message it builds, so messages always carry
        // the own address and ring values current at send time.
        this.messageFactory = new MessageFactory(state, config.getMaxNumberOfNodesInRing());

        // Create data cut off controller and event handler.
        DataCutOffController dataCutOffController =
                new DataCutOffController(timerHelper, timersExecutorService, this);
        // The event task gets the same TimerHelper and cut-off controller, so timers started from
        // event handling go through this instance's startTimer and cancelTimer.
        this.eventHandlingTask = new EventHandlingTask(this, config, timerHelper, dataCutOffController);
    }

    private LinkStateModel createLinkStateModel(Integer shortInstallationId) {
        // Requires the socket to also implement CoherentCallback and its configuration to be a
        // TokenRingSocketConfiguration; otherwise the casts throw ClassCastException during
        // construction. The in-ring time in seconds comes from that configuration.
        return new LinkStateModel((CoherentCallback) tokenRingSocket, shortInstallationId.longValue(),
                ((TokenRingSocketConfiguration) tokenRingSocket.getConfiguration()).getInRingTimeInSeconds());
    }

    /**
     *
     * @return the underlying socket
     */
    public TokenRingSocket<?, ?> getTokenRingSocket() {
        return tokenRingSocket;
    }

    /**
     * Starts the token ring instance.
     */
    public void start() {
        // Start listening for local STC traffic.
        dataCutOffDetectionProvider.start();

        // Start listening for STC traffic.
        tokenRingSocket.addStcDataListener(this);

        // Start event handling.
        eventHandlingExecutorService.submit(eventHandlingTask);

        // Start receiving control messages.
        controlMessageReceivingExecutorService.submit(new ReceiveControlMessagesTask());
    }

    /**
     * Stops the token ring instance.
     */
    public void stop() {
        // Detection and the STC listener are removed first so no new events arrive. shutdownNow
        // then interrupts the receive loop and the event task, and drops any timers still pending.
        // Afterwards the executors reject new tasks, so start() cannot be called again.
        dataCutOffDetectionProvider.stop();
        tokenRingSocket.removeStcDataListener(this);
        controlMessageReceivingExecutorService.shutdownNow();
        timersExecutorService.shutdownNow();
        eventHandlingExecutorService.shutdownNow();
    }

    /**
     *
     * @return the connectivity model
     */
    public ConnectivityModel getConnectivityModel() {
        return connectivityModel;
    }

    /**
     *
     * @return the state of the algorithm
     */
    public AlgorithmState getState() {
        return state;
    }

    /**
     * Called by the socket for each STC data packet it sees. An implicit ack is queued only while
     * Monitoring, only for data from the same ring, and only when the queue is empty, so a burst
     * of data yields one ack instead of a backlog behind other events.
     */
    @Override
    public void stcDataReceived(DataMessageHeader dataMessageHeader) {
        // Data from the same ring while monitoring counts as an implicit ack.
        if (state.getCurrentState().equals(AlgorithmStates.Monitoring) && state.isSameRing(dataMessageHeader)) {
            // Add implicit Ack event
            if (eventQueue.isEmpty() && !eventQueue.add(OwnEvent.ImplicitAckData)) {
                logger.error("Error occurred while trying to add implicit ack on event queue");
            }
        }

        // Start claim token timer
        if (AlgorithmStates.Floating.equals(state.getCurrentState())) {
            // While Floating, each data packet seen starts the claim token timer again through
            // TimerHelper.
            timerHelper.startClaimTokenTimer();
        }
        // Restart the idle timer if data was received with a newer version
        else if (isInRing() && state.isNewerVersion(dataMessageHeader)) {
            // In ring here means the InRingTimer is still pending. Only data carrying a newer
            // version restarts the idle timer.
            timerHelper.startIdleTimer();
        }
    }

    @Override
    public void socketClosed() {
        // Closure by the STC side is treated as final and tears the whole instance down through
        // stop().
        logger.warn("The socket has been closed by STC.");
        stop();
    }

    /**
     * Passes this instance as the SendingDataCallback. The socket then uses
     * getMaximumBytesToTransmit and getHeaderParameters, and reports the outcome through
     * doneSendingData.
     */
    void beginSendingStcData() {
        logger.debug(state.getOwnAddress() + " Start sending STC data. Maximum bytes allowed '"
                + getMaximumBytesToTransmit() + "'.");
        tokenRingSocket.allowSendingStcData(this);
    }

    /**
     * Both stop reasons are handled the same way apart from logging. A DoneSendingDataEvent
     * carrying the byte total is queued, so the event thread decides what to do next.
     */
    @Override
    public void doneSendingData(SendingDataCallback.ReasonToStop reasonToStop, int totalBytes, int numberOfPackets) {
        if (reasonToStop.equals(SendingDataCallback.ReasonToStop.NO_MORE_DATA)) {
            // STC emptied all of its outgoing data queues.
            logger.debug(state.getOwnAddress() + " STC emptied all of its outgoing data queues. '" + numberOfPackets
                    + "' was collected from STC and a total of '" + totalBytes + "' bytes was sent to he network");
        } else {
            // STC was cutoff by the token holding time.
            logger.debug(state.getOwnAddress() + " STC was cutoff by the token holding time. '" + numberOfPackets
                    + "' was collected from STC and a total of '" + totalBytes + "' bytes was sent to he network");
        }

        // Add DoneSendingDataEvent to event queue.
        if (!eventQueue.add(new DoneSendingDataEvent(totalBytes))) {
            logger.error("Unable to add done sending to event queue");
        }
    }

    @Override
    public int getMaximumBytesToTransmit() {
        // The byte budget for one transmission turn is computed by TimerHelper.
        return timerHelper.calculateBytesToTransmit();
    }

    @Override
    public TokenRingHeader getHeaderParameters() {
        // A new header is built from the current state on each call.
        return messageFactory.createDataMessageHeader();
    }

    /**
     * Starts a timer for sending a respond to solicit.
     * @param millisToWait the delay in milliseconds before responding
     * @param ringAddress the ring address
     * @param respondAddress the address to respond to
     */
    public void respondToSolicit(int millisToWait, TokenRingAddress ringAddress, TokenRingAddress respondAddress) {
        // Stop currently running solicit timer.
        cancelRespondToSolicit();

        // Start respond to solicit timer.
        logger.debug(state.getOwnAddress() + " Sending respond to solicit from '" + respondAddress + "' in '"
                + millisToWait + "' ms.");

        // The send runs on the timer thread, not the event thread. Catching Throwable keeps
        // failures visible in the log; otherwise an exception would only be stored in the returned
        // future, which nothing reads.
        respondToSolicit = timersExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // Send set successor
                    sendSetSuccessor(ringAddress, respondAddress);
                } catch (Throwable e) {
                    logger.error("An error occurred while sending set successor.", e);
                }
            }
        }, millisToWait, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(false) does not interrupt a send already running. If the task has already completed,
     * cancel returns false and nothing is logged.
     */
    void cancelRespondToSolicit() {
        if (respondToSolicit != null && !respondToSolicit.isCancelled()) {
            if (respondToSolicit.cancel(false)) {
                logger.debug(state.getOwnAddress() + " Cancelled respond to solicit");
            }
        }
    }

    /**
     *
     * @return true if we are in ring
     */
    boolean isInRing() {
        // A fired timer stays in the map with a delay of zero or less, so the remaining delay is
        // checked. For example, an InRingTimer started with 5000 ms has about 3000 ms left after
        // 2000 ms and reads as in ring; once it fires, its delay turns negative and this returns
        // false. A cancelled timer is absent from the map and also returns false.
        ScheduledFuture<?> inRingTimer = runningTimers.get(TimeOutEvent.InRingTimer);
        return inRingTimer != null && inRingTimer.getDelay(TimeUnit.MILLISECONDS) > 0;
    }

    @Override
    public void dataCutOffStarted() {
        // Each of the three cut-off callbacks only enqueues its event; the event thread does the
        // handling, in order with all other events.
        if (!eventQueue.add(DataCutOffDetectionEvent.CutOffStarted)) {
            logger.error("Failed to add '" + DataCutOffDetectionEvent.CutOffStarted + "' event.");
        } else {
            logger.debug(state.getOwnAddress() + " Data cut off started.");
        }
    }

    @Override
    public void dataCutOffFinished() {
        if (!eventQueue.add(DataCutOffDetectionEvent.CutOffFinished)) {
            logger.error("Failed to add '" + DataCutOffDetectionEvent.CutOffFinished + "' event.");
        } else {
            logger.debug(state.getOwnAddress() + " Data cut off finished.");
        }
    }

    @Override
    public void dataCutOffTimedOut() {
        if (!eventQueue.add(DataCutOffDetectionEvent.CutOffTimedOut)) {
            logger.error("Failed to add '" + DataCutOffDetectionEvent.CutOffTimedOut + "' event.");
        } else {
            logger.debug(state.getOwnAddress() + " Data cut off timed out.");
        }
    }

    /**
     *
     * @return the event queue
     */
    public BlockingQueue<AlgorithmEvent> getEventQueue() {
        // Exposes the live queue, so callers can add events or inspect pending ones directly.
        return eventQueue;
    }

    /**
     * Start a timer with the specified timeout.
     * @param timeOutEvent the type of timer to start
     * @param timeOutInMs the timeout in milliseconds.
     */
    synchronized void startTimer(final TimeOutEvent timeOutEvent, int timeOutInMs) {
        // Cancelling first keeps one pending timer per kind and removes any fired but unhandled
        // event of the same kind. Without this, a stale timeout could be handled after the timer
        // was restarted.
        cancelTimer(timeOutEvent);

        // The task only enqueues the event, so the timeout is handled on the event thread in queue
        // order with everything else.
        ScheduledFuture<?> scheduledFuture = timersExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!eventQueue.add(timeOutEvent)) {
                        logger.error("Failed to add '" + timeOutEvent + "' event.");
                    }
                } catch (Throwable e) {
                    logger.error("An error occurred while adding timeout event", e);
                }
            }
        }, timeOutInMs, TimeUnit.MILLISECONDS);

        logger.debug(state.getOwnAddress() + " Starting timer '" + timeOutEvent + "'. Time out in ms '" + timeOutInMs
                + "'.");
        // Both this method and cancelTimer are synchronized, so a cancel cannot run between the
        // schedule and this put and leave an untracked future behind.
        runningTimers.put(timeOutEvent, scheduledFuture);
    }

    /**
     * Cancels all timers except the ones in the set to keep
     * @param keepRunning the timer not to cancel
     */
    public synchronized void cancelAllTimers(Set<TimeOutEvent> keepRunning) {
        // cancelTimer removes entries while this loop runs. The ConcurrentHashMap key set iterator
        // tolerates that without ConcurrentModificationException. A null set cancels every timer.
        for (TimeOutEvent timer : runningTimers.keySet()) {
            if (keepRunning != null && keepRunning.contains(timer)) {
                continue;
            }

            cancelTimer(timer);
        }
    }

    /**
     * Reschedules each pending timer to its remaining time plus the extension. For example, 1200
     * ms remaining with an extension of 500 ms restarts that timer at 1700 ms. Timers that are
     * done or whose delay has run out are left as they are.
     */
    synchronized void extendAllTimers(int msToExtend) {
        for (Map.Entry<TimeOutEvent, ScheduledFuture<?>> timer : runningTimers.entrySet()) {
            ScheduledFuture<?> future = timer.getValue();
            if (!future.isDone()) {
                long remainingMs = future.getDelay(TimeUnit.MILLISECONDS);
                if (remainingMs > 0) {
                    logger.debug(state.getOwnAddress() + " Extending time out '" + timer.getKey() + "' with '"
                            + msToExtend
                            + "' ms.");
                    // startTimer replaces the value for a key already in the map, which is allowed
                    // while iterating a ConcurrentHashMap entry set.
                    startTimer(timer.getKey(), (int) (remainingMs + msToExtend));
                }
            }
        }
    }

    /**
     * Cancels the specified timer
     * @param timeOutEvent the kind of timer to cancel
     */
    public synchronized void cancelTimer(TimeOutEvent timeOutEvent) {
        // Removing the entry first means isInRing and later extensions no longer see this timer.
        // Cancelling a timer that already fired returns false, but the removal from the queue
        // below still runs.
        ScheduledFuture<?> removedTimer = runningTimers.remove(timeOutEvent);
        if (removedTimer != null && !removedTimer.isCancelled()) {
            if (removedTimer.cancel(false)) {
                logger.debug(state.getOwnAddress() + " Cancelled timer '" + timeOutEvent + "'.");
            }
            // Removes one queued instance of the timeout, in case the timer fired before this
            // cancel and its event was not yet handled.
            eventQueue.remove(timeOutEvent);
        }
    }

    /**
     * Resets the token ring state
     */
    public void reset() {
        // Cancelling every timer, including the InRingTimer, makes isInRing false after a reset.
        connectivityModel.cleanup();
        state.reset();
        cancelAllTimers(null);
    }

    /**
     * Send token message
     */
    public void sendToken() {
        // Whether the state holds token extra info decides between the plain and the with-info
        // token. Both variants go to the current successor and carry the known links from the
        // connectivity model.
        if (state.getTokenExtraInfo() == null) {
            logger.debug(state.getOwnAddress() + " Sending token without extra");
            tokenRingSocket.sendTokenMessage(messageFactory.createTokenMessage(state.getSuccessor(),
                    connectivityModel.getKnownLinks()));
        } else {
            logger.debug(state.getOwnAddress() + " Sending token with extra");
            tokenRingSocket.sendTokenMessageWithInfo(messageFactory.createTokenWithInfo(state.getSuccessor(),
                    connectivityModel.getKnownLinks(), state.getTokenExtraInfo()));
        }
    }

    /**
     * Send set successor message
     * @param ringAddress the ring address
     * @param destinationAddress the destination of the message
     */
    public void sendSetSuccessor(TokenRingAddress ringAddress, TokenRingAddress destinationAddress) {
        // Also called from the respond-to-solicit task on the timer thread.
        tokenRingSocket.sendControlMessage(messageFactory.createSetSuccessorMessage(ringAddress,
                destinationAddress));
    }

    /**
     * Send set predecessor message
     * @param destinationAddress the destination of the message
     */
    public void sendSetPredecessor(TokenRingAddress destinationAddress) {
        // The message is built by the factory from the shared state and the given destination.
        tokenRingSocket.sendControlMessage(messageFactory.createSetPredecessorMessage(destinationAddress));
    }

    void sendSolicitSuccessor() {
        // Broadcasts a solicit that carries the current successor as its info.
        tokenRingSocket.sendControlMessageWithInfo(messageFactory.createBroadcastControlMessageWithInfo(ControlMessageType.SOLICIT_SUCCESSOR, state.getSuccessor()));
    }

    /**
     * Follows the same with-info choice as sendToken. Both variants are RelayMessage types, so
     * either one is recorded as the last relay sent.
     */
    void sendRelayToken(TokenRingAddress ultimateDestination, TokenRingAddress originalSender,
                        TokenRingAddress destination, int genSeq, int seq) {

        if (state.getTokenExtraInfo() == null) {
            RelayMessage relayMessage =
                    messageFactory.createRelayMessage(ultimateDestination, originalSender, destination, genSeq, seq);
            tokenRingSocket.sendRelayMessage(relayMessage);
            setLastSentRelay(relayMessage);
        } else {
            RelayMessageWithInfo relayMessageWithInfo =
                    messageFactory.createRelayMessageWithInfo(ultimateDestination, originalSender, destination,
                            genSeq, seq, state.getTokenExtraInfo());
            tokenRingSocket.sendRelayMessageWithInfo(relayMessageWithInfo);
            setLastSentRelay(relayMessageWithInfo);
        }

    }

    /**
     * Same as sendRelayToken, with the lookDest and lookSrc addresses added to the message.
     */
    void sendRelayWithRelay(TokenRingAddress ultimateDestination, TokenRingAddress originalSender,
                            TokenRingAddress destination, int genSeq, int seq,
                            TokenRingAddress lookDest, TokenRingAddress lookSrc) {

        if (state.getTokenExtraInfo() == null) {
            RelayWithRelayMessage relayWithRelayMessage =
                    messageFactory.createRelayWithRelayMessage(ultimateDestination, originalSender, destination,
                            genSeq, seq, lookDest, lookSrc);
            tokenRingSocket.sendRelayWithRelayMessage(relayWithRelayMessage);
            setLastSentRelay(relayWithRelayMessage);
        } else {
            RelayWithRelayMessageWithInfo relayWithRelayMessageWithInfo =
                    messageFactory.createRelayWithRelayMessageWithInfo(ultimateDestination, originalSender, destination,
                            genSeq, seq, lookDest, lookSrc, state.getTokenExtraInfo());
            tokenRingSocket.sendRelayWithRelayMessageWithInfo(relayWithRelayMessageWithInfo);
            setLastSentRelay(relayWithRelayMessageWithInfo);
        }
    }

    /**
     * The event task may not have a relay handler yet; in that case nothing is recorded.
     */
    void setLastSentRelay(RelayMessage message) {
        RelayTokenHandler relayTokenHandler = eventHandlingTask.getRelayTokenHandler();
        if (relayTokenHandler != null) {
            relayTokenHandler.setLastSentRelayMessage(message);
        }
    }


    /*
     * Runnable waiting for control messages and adds them to the event queue.
     */
    private class ReceiveControlMessagesTask implements Runnable {

        /**
         * Runs on the control message receiving executor and moves each received control message
         * onto the shared event queue.
         */
        @Override
        public void run() {
            // The loop ends once the event handling executor is shut down, or when an interrupt
            // from shutdownNow on the receiving executor arrives; the interrupt is logged and kept.
            while (!eventHandlingExecutorService.isShutdown() && !Thread.currentThread().isInterrupted()) {
                try {
                    // Wait for a control message from the Token ring Socket and add it to the event queue.
                    eventQueue.put(tokenRingSocket.receiveControlMessage());
                } catch (InterruptedException e) {
                    logger.error("unable to get event from queue", e);
                    Thread.currentThread().interrupt();
                    return;
                } catch (Throwable e) {
                    // Any other failure is logged and the loop continues, so one bad receive does
                    // not stop all control message reception.
                    logger.error("An error occurred while adding received message event", e);
                }
            }
        }
    }
}
