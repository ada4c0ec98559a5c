/*
 * Implements the shared socket logic for a protocol that splits outgoing data into segments and
 * has the peer acknowledge them. The constructor builds the address book, acknowledge manager,
 * pause/cancel manager, reception and transmission state controllers and the retransmission
 * controller, and wires them together. It then registers itself as the traffic listener of the
 * injected transmission controller. Data leaves through send, resume, pause and cancel. Enqueue,
 * sent and receive callbacks come back here, and each item type is routed to the tracker that owns
 * it. Subclasses report connection changes and start and stop the periodic acknowledge and
 * retransmission task.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.framework.configuration.DebugMode;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Cancel;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.CancelAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Pause;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.PauseAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.ProtocolVersion;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.IncomingTransmissionStorage;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.persistence.OutgoingTransmissionStorage;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.tcp.TcpCcmSocket;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractCcmSocket absctracts common functionlaity of a CCM Socket.
 */
public abstract class AbstractCcmSocket implements CcmSocket, TrafficListener {
    
    private static final Logger logger = LoggerFactory.getLogger(TcpCcmSocket.class);

    /**
    *  Interval for acknowledge and retransmission processing.
    */
    public static final int ACKNOWLEDGE_RETRANS_CHECK_INTERVAL = 200;
    
    /**
    *  Initial delay before the first acknowledge and retransmission processing.
    */
    public static final int DELAY_BEFORE_FIRST_RETRANS_CHECK = 0;

    /**
    * The event notifier.
    */
    protected final SocketEventNotifier eventNotifier;
    
    /**
    *  The configuration.
    */
    protected final CcmIpSocketConfiguration configuration;

    /**
    * State controller for outgoing transmissions.
    */
    protected final TransmissionStateController transmissionStateController;

    /**
    * State controller for incoming transactions.
    */
    protected final ReceptionStateController receptionStateController;
    
    /**
     * The address book.
     */
    protected final AddressBook addressBook;

    /**
    * The acknowledge manager.
    */
    protected final AcknowledgeManager ackManager;

    /**
    * The transmission controller.
    */
    protected final TransmissionController transmissionController;

    /**
     * TimeoutCalculator keeps track of connection quality
     * for each recipient.
     */
    protected final TimeoutCalculator timeoutCalculator;
    
    /**
    * The acknowledge and retransmission controller.
    */
    protected final AcknowledgeAndRetransmissionController acknowledgeAndRetransmissionController;
    
    /**
     * The unacknowledged pause or cancel manager.
     */
    protected final UnacknowledgedPauseOrCancelManager unacknowledgedPauseOrCancelManager;
    
    /**
     * The radio status state.
     */
    protected final RadioStatusState radioStatus;

    /**
    * The acknowledge and retransmission thread.
    */
    protected ScheduledFuture acknowledgeAndRetransmissionThread;
    
    /**
    * The current connection state.
    */
    protected ConnectionState currentState;

    /**
     * The expected bandwidth.
     */
    private volatile int expectedBandwidth;
    
    /**
     * The acknowledge and retransmission task.
     */
    private AcknowledgeAndRetransmissionTask acknowledgeAndRetransmissionTask;
    
    /**
    * Creates a new abstract Ccm socket.
    * @param configuration A configuration object.
    * @param transmissionController the transmission controller.
    * @param storage the class responsible for storing persistence properties
    * @param timeoutCalculator Timeout calculator that keeps track of connection quality
    * @param radioStatus state for radio status
    * @param adaptiveBandwidth whether or not to start the socket using adaptive bandwidth on/off
    */
    public AbstractCcmSocket(CcmIpSocketConfiguration configuration, TransmissionController transmissionController,
            PersistenceStorageInternal storage, TimeoutCalculator timeoutCalculator, RadioStatusState radioStatus, boolean adaptiveBandwidth) {

        this.configuration = configuration;
        this.timeoutCalculator = timeoutCalculator;
        this.radioStatus = radioStatus;
        
        // The address book is built from the configured port and handed to the transmission
        // controller before this socket registers as its traffic listener. From then on, every
        // enqueue, send and receive callback below is delivered to this object.
        addressBook = new AddressBook(configuration.getSocketPort());
        this.transmissionController = transmissionController;
        this.transmissionController.setAddressBook(addressBook);
        this.transmissionController.setTrafficListener(this);
        // One notifier is shared by the radio status, the reception controller and the
        // transmission controller, so every outward event passes through it. Until
        // addSocketEventListener installs a listener, hasNoEventListener reports true.
        this.eventNotifier = new SocketEventNotifier(this);
        this.radioStatus.setNotifier(this.eventNotifier);
        
        // The MTU comes from the overridable getMtuSize, and here it is called from the
        // constructor. An override therefore runs before the subclass's own fields are
        // initialised, and it must rely only on the configuration argument.
        this.ackManager = new AcknowledgeManager(configuration.getMaxOutstandingAcknowledges(), getMtuSize(configuration));
        // Retransmission attempts for Pause and for Cancel messages are capped by two separate
        // configuration values.
        this.unacknowledgedPauseOrCancelManager = new UnacknowledgedPauseOrCancelManager(configuration.getMaxRetransmissionPauseAttempts(), configuration.getMaxRetransmissionCancelAttempts());
       
        IncomingTransmissionStorage incomingTransmissionStorage = new IncomingTransmissionStorage(storage, configuration.getSocketName());
        OutgoingTransmissionStorage outgoingTransmissionStorage = new OutgoingTransmissionStorage(storage, configuration.getSocketName());
        
        try {
        this.receptionStateController = new ReceptionStateController(this, ackManager, configuration.getTimeToExpireTransmissionAfterCompleteReception(), eventNotifier, 
                configuration.getBandwidthHistorySize(), incomingTransmissionStorage, this.radioStatus, configuration.getBandwidth());
        
        // Only the outgoing bandwidth calculator receives the adaptiveBandwidth flag. The
        // reception controller gets the configured bandwidth and history size directly.
        DynamicBandwidthCalculator bandwidth = new DynamicBandwidthCalculator(configuration.getBandwidthHistorySize(), configuration.getBandwidth(), adaptiveBandwidth);
        
        this.transmissionStateController = new TransmissionStateController(bandwidth, eventNotifier, outgoingTransmissionStorage, radioStatus, unacknowledgedPauseOrCancelManager, configuration.getTimeToExpireTransmissionAfterCompleteReception());

        // This controller is built last because it needs the acknowledge manager, both state
        // controllers, the pause/cancel manager and the timeout calculator.
        this.acknowledgeAndRetransmissionController = new AcknowledgeAndRetransmissionController(ackManager, transmissionStateController, receptionStateController, unacknowledgedPauseOrCancelManager, timeoutCalculator);
        
        // Starts at the configured bandwidth and is afterwards replaced only through
        // bandwidthChanged.
        this.expectedBandwidth = configuration.getBandwidth();
        
        } catch(IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Gets the socket name.
     * @return socket name
     */
    public String getSocketName() {
        return this.configuration.getSocketName();
    }
    
    /**
     * Gets the expected transmission bandwidth.
     * @return expected bandwidth
     */
    public int getExpectedTransmissionBandwidth() {
        return this.expectedBandwidth;
    }

    @Override
    public void bandwidthChanged(int newExpectedBandwidth) {
        // The field is volatile, so a value written from a traffic callback thread is seen by
        // later callers of getExpectedTransmissionBandwidth on other threads.
        this.expectedBandwidth = newExpectedBandwidth;
    }

    /**
     * Before the listener is installed, it is told directly, not through the notifier, that every
     * known address was added and is available, so it starts with the full recipient list.
     */
    public void addSocketEventListener(SocketEventListener eventListener) {
        Collection<CcmIpAddress> allAddresses = addressBook.getAllAddresses();
        for (CcmIpAddress address : allAddresses) {
            eventListener.recipientAdded(address, this);
            eventListener.recipientAvailabilityChanged(address, true);
        }

        // Once the listener is installed, the existing outgoing and incoming transmissions for all
        // known addresses are replayed through the notifier so the new listener learns their
        // state.
        eventNotifier.setListener(eventListener);
        transmissionStateController.notifyAllTransmissionsFor(allAddresses);
        receptionStateController.notifyAllReceptionsFor(allAddresses);
    }
    
    /**
     * Gets the max MTU size.
     * By default this is the configured maximum transfer unit, 
     * but subclasses may restrict this number.
     * @return maximum MTU size.
     */
    protected int getMtuSize(CcmIpSocketConfiguration configuration){
        return configuration.getMtuSize();
    }

    public void send(CcmDatagram datagram) {
        // Rejects, with IllegalArgumentException, a destination that is not a CcmIpAddress or is
        // not in the address book. This also guarantees the cast in the send call below succeeds.
        assertRecipient(datagram.getDestination());
        Transmission transmission = TransmissionFactory.fromDatagram(datagram, getMtuSize(configuration));
        // A datagram that yields zero segments is rejected before any state is recorded for it.
        if (transmission.getTotalNumberOfSegments() == 0) {
            throw new IllegalArgumentException("Do not send empty data.");
        }
        // The transmission is registered before it is handed over, so enqueue and sent callbacks
        // for its segments can find it when they update segment progress.
        transmissionStateController.addTransmission(transmission);
        try {
            transmissionController.send((CcmIpAddress) datagram.getDestination(), transmission.getUserDataSegments());
        } catch (IllegalStateException ise) {
            transmissionStateController.pauseTransmission(transmission.getTransmissionId());
            throw ise;
        }
    }

    public void cancelTransmission(long transmissionId) {
        Transmission transmission = transmissionStateController.getTransmission(transmissionId);
        if (transmission != null) {
            // A transmission with no unacknowledged segments is complete, so cancelling it only
            // logs and returns.
            if (finishedSendingTransmission(transmission)) {
                logger.debug("Transmission with id " + transmissionId + " is already completed.");
                return;
            }
            // Queued segments are removed before the Cancel is offered, so no more data for this
            // id leaves after the peer is told to cancel.
            transmissionController.removeTransmission(transmissionId);
            // Once the Cancel is actually sent, itemSent registers it with the pause/cancel
            // manager, which can retransmit it, up to the configured attempts, until a
            // CancelAcknowledge arrives.
            transmissionController.trySend(transmission.getSenderOrReceiver(), new Cancel(transmission.getTransmissionId()));
            transmissionStateController.cancelTransmission(transmissionId);
        } else {
            // An unknown id is a caller error, unlike an already finished transmission, which is
            // silently ignored.
            throw new IllegalArgumentException("Transmission with id " + transmissionId + " did not exist.");
        }
    }

    public void pauseTransmission(long transmissionId) {
        Transmission transmission = transmissionStateController.getTransmission(transmissionId);
        if (transmission != null) {
            if (finishedSendingTransmission(transmission)) {
                logger.debug("Transmission with id " + transmissionId + " is already completed.");
                return;
            }
            // Follows the same order as cancel: drop queued segments, send Pause to the peer, then
            // record the paused state locally.
            transmissionController.removeTransmission(transmissionId);
            transmissionController.trySend(transmission.getSenderOrReceiver(), new Pause(transmission.getTransmissionId()));
            //notify outgoing
            transmissionStateController.pauseTransmission(transmissionId);
        } else {
            throw new IllegalArgumentException("Transmission with id " + transmissionId + " did not exist.");
        }
    }

    public void resumeTransmission(long transmissionId) {
        Transmission transmission = transmissionStateController.getTransmission(transmissionId);
        // Unknown ids throw, while finished transmissions are a logged no-op, matching pause and
        // cancel.
        if (transmission == null) {
            throw new IllegalArgumentException("Transmission to resume does not exist.");
        } else if (finishedSendingTransmission(transmission)) {
            logger.debug("Transmission with id " + transmissionId + " is already completed.");
            return;
        }
        // Only the segments still unacknowledged are resent. For example, with segments 0 to 4
        // where 0, 1 and 3 were acknowledged, only 2 and 4 go out again.
        transmissionStateController.resumeTransmission(transmissionId);
        try {
            transmissionController.send(transmission.getSenderOrReceiver(),
                    transmissionStateController.getUnacknowledgedSegments(transmissionId));
        } catch (IllegalStateException ise) {
            // Same recovery as in send: a refused resend puts the transmission back into the
            // paused state before rethrowing.
            transmissionStateController.pauseTransmission(transmissionId);
            throw ise;
        }

    }

    private boolean finishedSendingTransmission(Transmission transmission) {
        // Finished means every segment has been acknowledged, that is, the unacknowledged list for
        // the id is empty.
        return transmissionStateController.getUnacknowledgedSegments(transmission.getTransmissionId()).isEmpty();
    }
    
    /**
     * Sets the current socket address from configuration
     */
    protected void setOwnAddressFromConfiguration(){
        // Only the alias of the configured own address is reported to the notifier.
        eventNotifier.ownAddressNameChange(configuration.getOwnAddress().getAddressAlias());
    }
    
    /**
     * Asserts that the address is both available, and of valid type.
     * @param address the address.
     */
    protected void assertRecipient(CcmAddress address) {
        // The type is checked first, so the address book lookup only ever sees CcmIpAddress
        // instances.
        if (!(address instanceof CcmIpAddress)) {
            throw new IllegalArgumentException("CcmAddress must be an instance of CcmIpAddress");
            
        } else if (!addressBook.contains(address)){
                throw new IllegalArgumentException("Invalid recipient, can only connect to configured peer:" + address.getAddressName());   
        }
    }
    
    /**
     * Changes the availability to an address.
     * @param address the address.
     */
    public void changeAvailabilityTo(CcmIpAddress address) {
        // With null, every address in the book is reported available; with an address, only the
        // equal one is available. For a book {A, B}, changeAvailabilityTo(A) reports A true and B
        // false, while null reports both true.
        CcmIpAddress allowedCaller = null;
        if(address != null){
            allowedCaller = address;
        }
        for (CcmIpAddress recip : addressBook.getAllAddresses()) {
            eventNotifier.recipientAvailabilityChanged(recip, allowedCaller == null || recip.equals(allowedCaller));
        }
    }

    /**
     * Changes availability to no-one.
     */
    public void changeAvailabilityToNoone() {
        // Unlike changeAvailabilityTo(null), this reports every address as unavailable.
        for (CcmIpAddress recip : addressBook.getAllAddresses()) {
            eventNotifier.recipientAvailabilityChanged(recip, false);
        }
    }

    /**
     * Starts the thread that keeps track of acknowledges and retransmissions.
     * @param addresses a list of recipient addresses.
     */
    protected void startAcknowledgeAndRetransmissionThread(List<CcmIpAddress> addresses) {
        // The task receives the given recipient list. It runs immediately (delay 0) and then again
        // 200 ms after each run finishes, since the delay is fixed rather than the rate.
        this.acknowledgeAndRetransmissionTask = new AcknowledgeAndRetransmissionTask(addresses, acknowledgeAndRetransmissionController, transmissionController);
        this.acknowledgeAndRetransmissionThread = ExecutorServiceFactory.getMainScheduledExecutorService()
                .scheduleWithFixedDelay(acknowledgeAndRetransmissionTask, DELAY_BEFORE_FIRST_RETRANS_CHECK, ACKNOWLEDGE_RETRANS_CHECK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the thread that keeps track of acknowledges and retransmissions.
     */
    protected void stopAcknowledgeAndRetransmissionThread() {
        // Returns quietly if the task was never started.
        if (acknowledgeAndRetransmissionThread == null) {
            return;
        }
        if (DebugMode.isEnabled()) {
            logger.warn("stopping AcknowledgeAndRetransmit Thread");
            
            // In debug mode, the per-transmission states are logged before the task is stopped.
            if (acknowledgeAndRetransmissionTask != null) {
                acknowledgeAndRetransmissionTask.printLogForTransmissionStates();
            }
        }
        // cancel(true) also interrupts a run in progress. The future reference is kept, so a
        // second stop just cancels it again.
        acknowledgeAndRetransmissionThread.cancel(true);
    }

    @Override //Listener
    public void addressDiscovered(CcmIpAddress discoveredAddress) {
        // Unlike addSocketEventListener, the replay here covers only the newly discovered address.
        eventNotifier.recipientAdded(discoveredAddress);
        transmissionStateController.notifyAllTransmissionsFor(Arrays.asList(discoveredAddress));
        receptionStateController.notifyAllReceptionsFor(Arrays.asList(discoveredAddress));
    }

    /**
     * Removal only notifies the listener. No transmissions or receptions for these addresses are
     * paused or dropped here.
     */
    public void addressesRemoved(Collection<CcmIpAddress> address) {
        for (CcmIpAddress addr : address) {
            eventNotifier.recipientRemoved(addr);
        }
    }

    @Override
    public void itemEnqueued(TransmissionItem item, CcmIpAddress recipient) {
        if(DebugMode.isEnabled()){
            logger.warn("Enqueued: " + recipient.toString() + " Item: " + item.toString());
        }
        // Data segments are marked Queued, and acknowledges and negative acknowledges are reported
        // to the acknowledge manager. Other item types change no state here.
        if (item instanceof UserDataSegment) {
            UserDataSegment segment = (UserDataSegment) item;
            transmissionStateController.updateSegmentProgress(segment.getTransmissionId(),
                    segment.getSegmentId(), TransmissionStateController.TransmissionItemState.Queued);
        } else if (item instanceof Acknowledge) {
            ackManager.acknowledgeEnqueued((Acknowledge) item, recipient);
        } else if (item instanceof NegativeAcknowledge) {
            ackManager.negativeAcknowledgeEnqueued((NegativeAcknowledge) item, recipient);
        }
        // Pause and cancel items do not trigger piggy-backed retransmissions.
        if(item.getTransmissionType() == TransmissionType.Pause){
            return;
        } else if(item.getTransmissionType() == TransmissionType.Cancel){
            return;
        }
        // Any other enqueued item shows traffic towards the peer and triggers overdue pause/cancel
        // retransmissions. Skipping Pause and Cancel items keeps the items sent by
        // sendPiggyBackTransmissions from starting another round if they come back through this
        // callback.
        sendPiggyBackTransmissions(recipient);
    }

    @Override
    public void itemSent(TransmissionItem item, CcmIpAddress recipient) {
        if(DebugMode.isEnabled()){
            logger.warn("To: " + recipient.toString() + " Item: " + item.toString());
        }
        // Each sent item type updates exactly one tracker. Recording Pause and Cancel as
        // transmitted is what later makes them eligible for passive retransmission, and any other
        // type is ignored.
        if (item instanceof UserDataSegment) {
            UserDataSegment segment = (UserDataSegment) item;
            transmissionStateController.updateSegmentProgress(segment.getTransmissionId(),
                    segment.getSegmentId(), TransmissionStateController.TransmissionItemState.Sent);
            return;
        } else if (item instanceof Acknowledge) {
            ackManager.acknowledgeSent((Acknowledge) item, recipient);
            return;
        } else if (item instanceof NegativeAcknowledge) {
            ackManager.negativeAcknowledgeSent((NegativeAcknowledge) item, recipient);
            return;
        } else if (item instanceof Pause) {
            unacknowledgedPauseOrCancelManager.pauseTransmitted((Pause) item, recipient);
            return;
        } else if (item instanceof Cancel) {
            unacknowledgedPauseOrCancelManager.cancelTransmitted((Cancel) item, recipient);
            return;
        }
    }
    
    private void sendPiggyBackTransmissions(CcmIpAddress recipient){
        // The threshold is the current system time minus the retransmission timeout for this
        // peer's average transmit bandwidth. For example, a time of 10000 and a timeout of 3000
        // give 7000, which is passed to the manager to select passive retransmissions.
        long insufficientRetransmissionTimeThreshold = SystemTimeProvider.getSystemTime() - timeoutCalculator.getRetransmissionTimeout(transmissionStateController.getAvgTxBandwidth(recipient));
        List<? extends TransmissionItem> passiveRetransmissions = unacknowledgedPauseOrCancelManager.getPassiveRetransmissions(recipient, insufficientRetransmissionTimeThreshold);
        // Nothing is sent when the manager returns an empty list.
        if(!passiveRetransmissions.isEmpty()){
            logger.debug("Sending passive transmissions, because activity was detected for: " + recipient);
            transmissionController.trySend(recipient, passiveRetransmissions);
        }
    }

    @Override
    public void itemReceived(TransmissionItem item, CcmIpAddress recipient) {
        if(DebugMode.isEnabled()){
            logger.warn("From: " + recipient.toString() + " Item: " + item.toString());
        }
        // Items received while no listener is set are logged in debug mode and processed without
        // a listener.
        if(eventNotifier.hasNoEventListener() && DebugMode.isEnabled()){
            logger.warn("Received item while not ready");
        }
        // Attachment, Data and Chat items are all cast to UserDataSegment and go to the reception
        // controller. Control items go to the private handlers below, and a received
        // ProtocolVersion is ignored.
        switch (item.getTransmissionType()) {
            case Attachment:
            case Data:
            case Chat:
                receptionStateController.segmentReceived((UserDataSegment) item, recipient);
                break;
            case Cancel:
                handleCancel((Cancel) item, recipient);
                break;
            case CancelAck:
                handleCancelAcknowledge((CancelAcknowledge) item);
                break;
            case Pause:
                handlePause((Pause) item, recipient);
                break;
            case PauseAck:
                handlePauseAcknowledge((PauseAcknowledge) item);
                break;
            case Ack:
                handleAcknowledge((Acknowledge) item, recipient);
                break;
            case NAck:
                handleNAck((NegativeAcknowledge) item, recipient);
                break;
            case ProtocolVersion:
                break;
            case Disconnect:
                handleDisconnect(recipient);
                break;
            case Unknown:
                // An item of unknown type is answered with this side's current protocol version.
                logger.warn("Unknown transmission type received.");
                transmissionController.trySend(recipient, ProtocolVersion.CURRENT);
                break;
        }
        // Runs after every received item, including ignored and unknown ones, because any arrival
        // shows recent traffic with that peer.
        sendPiggyBackTransmissions(recipient);
    }
    
    
    /**
     * Handles a received disconnect message. Does nothing by default.
     * @param address The address
     */
    protected void handleDisconnect(CcmIpAddress address) {
        //Do nothing.
    }
    
    @Override
    public void connecting(CcmIpAddress address) {
        // The state notification is suppressed when the state equals the last one, while
        // availability and radio status are always updated.
        notifyConnectionStateChanged(ConnectionState.Connecting, address);
        changeAvailabilityTo(address);
        radioStatus.setConnectionState(ConnectionState.Connecting, address);
    }

    @Override
    public void connected(CcmIpAddress address) {
        // First connect, then restart live retransmissions.
        notifyConnectionStateChanged(ConnectionState.Connected, address);
        // Availability is narrowed to the connected peer before the negative acknowledges are
        // built.
        changeAvailabilityTo(address);
        radioStatus.setConnectionState(ConnectionState.Connected, address);
        
        // The negative acknowledges produced for paused transmissions of this peer are sent right
        // after connecting. A null or empty result sends nothing.
        List<NegativeAcknowledge> negativeAcknowledgesForPaused = acknowledgeAndRetransmissionController.getNegativeAcknowledgesForPaused(address, true);
        if(negativeAcknowledgesForPaused != null && !negativeAcknowledgesForPaused.isEmpty()){
            transmissionController.trySend(address, negativeAcknowledgesForPaused);
        }
    }

    @Override
    public void disconnected(CcmIpAddress address) {
        notifyConnectionStateChanged(ConnectionState.Disconnected, address);
        // All outgoing transfers to this peer are paused. The following call with null then
        // reports every address in the book as available.
        transmissionStateController.pauseAllTransfersFor(address);
        changeAvailabilityTo(null);
        radioStatus.setConnectionState(ConnectionState.Disconnected, address);
    }
    
    protected void notifyConnectionStateChanged(ConnectionState state, CcmAddress peer){
        // currentState is a single field shared by all peers. Connected for A followed by
        // Connected for B notifies only once, while the first state after construction is always
        // notified because currentState starts null.
        if(state.equals(currentState)){
            // Only notify when the state actually changed.
            return;
        }
        
        currentState = state;
        eventNotifier.socketConnectionStateChanged(state, peer);
    }

    private void handlePause(Pause pause, CcmIpAddress recipient) {
        // On the receiving side, a Pause pauses the reception, drops acknowledges still queued for
        // that id, and answers with a PauseAcknowledge.
        receptionStateController.pauseTransmission(pause.getTransmissionId());
        transmissionController.removeAcknowledges(recipient, pause.getTransmissionId());
        transmissionController.trySend(recipient, new PauseAcknowledge(pause.getTransmissionId()));
    }

    private void handlePauseAcknowledge(PauseAcknowledge acknowledge) {
        // Both the sender's transmission state and the manager tracking outstanding Pause messages
        // are told that this id was acknowledged.
        transmissionStateController.pauseAcknowledged(acknowledge.getTransmissionId());
        unacknowledgedPauseOrCancelManager.acknowledged(acknowledge.getTransmissionId());
    }

    private void handleCancel(Cancel cancel, CcmIpAddress recipient) {
        // Pending acknowledges are dropped and the CancelAcknowledge is offered before the
        // reception itself is cancelled for this peer.
        transmissionController.removeAcknowledges(recipient, cancel.getTransmissionId());
        transmissionController.trySend(recipient, new CancelAcknowledge(cancel.getTransmissionId()));
        receptionStateController.cancelTransmission(cancel.getTransmissionId(), recipient);
    }

    private void handleCancelAcknowledge(CancelAcknowledge acknowledge) {
        transmissionStateController.cancelAcknowledged(acknowledge.getTransmissionId());
        unacknowledgedPauseOrCancelManager.acknowledged(acknowledge.getTransmissionId());
    }

    private void handleNAck(NegativeAcknowledge item, CcmIpAddress recipient) {
        // The transmission is looked up by both id and peer.
        Transmission transmission = transmissionStateController.getTransmission(item.getTransmissionId(), recipient);
        
        // For an id unknown to this peer, the reply is a Cancel, and the negative acknowledge is
        // not processed further.
        if (transmission == null){
            transmissionController.trySend(recipient, new Cancel(item.getTransmissionId()));
            return;
        }
        
        // A cancelled or paused transmission answers with its Cancel or Pause again. In both
        // cases, and for active ones, the negative acknowledge is still passed to the state
        // controller below.
        if(transmission.isCancelled())
        {
            transmissionController.trySend(recipient, new Cancel(item.getTransmissionId()));
        }
        else if(transmission.isPaused())
        {
            transmissionController.trySend(recipient, new Pause(item.getTransmissionId()));
        }
        
        transmissionStateController.handleNegativeAcknowledge(item, recipient);
    }

    private void handleAcknowledge(Acknowledge acknowledge, CcmIpAddress recipient) {
        // Each listed segment is marked Acknowledged for this peer and id. An Acknowledge for id 7
        // listing segments 0 and 2 makes two updates.
        for (int acknowledgedSegment : acknowledge.getAcknowledgedSegments()) {
            transmissionStateController.updateSegmentProgress(
                    recipient, acknowledge.getTransmissionId(), acknowledgedSegment, TransmissionStateController.TransmissionItemState.Acknowledged);
        }
    }

    public void close() {
        // Closes the notifier, then the transmission controller. The acknowledge and
        // retransmission task is not stopped here.
        eventNotifier.close();
        transmissionController.close();
    }

    public void transmissionReceptionComplete(CcmIpAddress address) {
        // Sends all acknowledges the manager returns for this address with a single trySend call.
        List<Acknowledge> ackList = ackManager.getAcknowledgedesFor(address);
        transmissionController.trySend(address, ackList);
    }
}
