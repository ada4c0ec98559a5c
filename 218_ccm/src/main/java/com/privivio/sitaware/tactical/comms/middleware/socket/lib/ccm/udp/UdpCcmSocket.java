/*
 * Adapts the shared CCM socket base to connectionless UDP. The constructor builds a UDP
 * transmission controller and a timeout calculator from the configured UDP MTU, fills the address
 * book from the configured recipients, and starts the acknowledge and retransmission thread over a
 * recipient list that grows as addresses are discovered. Sending and resuming first check that the
 * UDP socket is open, connect and disconnect calls are rejected, and a peer disconnect pauses
 * transfers instead of closing anything.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.udp;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AbstractCcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.RadioStatusState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TimeoutCalculator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper around a UDP socket.
 */
public class UdpCcmSocket extends AbstractCcmSocket {
    private static final Logger logger = LoggerFactory.getLogger(UdpCcmSocket.class);
    /**
     * Recipients of ACKs and retransmission requests; copy-on-write iterators work on a snapshot,
     * so appends from addressDiscovered never disturb an iteration already in progress.
     */
    private final List<CcmIpAddress> ackRetransTaskRecipients = new CopyOnWriteArrayList();

    /**
     * Create a new datagram socket and start the acknowledge and
     * retransmission thread for the configured recipients.
     *
     * @param configuration The configuration
     * @param persistence Persistence storage
     */
    public UdpCcmSocket(CcmIpSocketConfiguration configuration, PersistenceStorageInternal persistence) {
        // A static MTU helper is used because instance methods such as getMtuSize cannot be called
        // in arguments to super; the override below delegates to the same helper so both paths
        // agree.
        super(configuration, 
                new UdpSocketController(configuration.getSocketPort(), getStaticMtuSize(configuration), configuration.getBandwidth()), 
                persistence, 
                new TimeoutCalculator(configuration, true, getStaticMtuSize(configuration)), new RadioStatusState(), true);
        addressBook.populateAddressBook(configuration.getRecipients());
        // Copied only after the address book is populated, so the thread starts with every
        // configured recipient; later ones arrive through addressDiscovered.
        ackRetransTaskRecipients.addAll(addressBook.getAllAddresses());
        startAcknowledgeAndRetransmissionThread(ackRetransTaskRecipients);
    }

    @Override
    public void addSocketEventListener(SocketEventListener listener) {
        super.addSocketEventListener(listener);
        
        // Provide the address name to the listener
        eventNotifier.ownAddressNameChange(configuration.getOwnAddress().getAddressAlias());
    }
    
    @Override
    public void addressDiscovered(CcmIpAddress address) {
        super.addressDiscovered(address);
        // Add the address to the list used to send ACKs and retransmission 
        // requests
        this.ackRetransTaskRecipients.add(address);
    }
    
    private UdpSocketController getUdpSocketController() {
        // The cast relies on the constructor passing a UdpSocketController to the base class.
        return (UdpSocketController) transmissionController;
    }

    @Override
    protected int getMtuSize(CcmIpSocketConfiguration configuration) {
        return getStaticMtuSize(configuration);
    }

    private static int getStaticMtuSize(CcmIpSocketConfiguration configuration) {
        return configuration.getMtuSizeUdp();
    }

    public boolean isConnectionOriented() {
        return false;
    }

    @Override
    public void send(CcmDatagram datagram) {
        // Throws before the datagram reaches the base class, so nothing is handed on while the
        // socket is closed.
        if (!getUdpSocketController().isSocketOpen()) {
            throw new IllegalStateException(
                    "UDP socket cannot be used for sending currently.");
        }
        super.send(datagram);
    }

    @Override
    public void resumeTransmission(long transmissionId) {
        if (!getUdpSocketController().isSocketOpen()) {
            throw new IllegalStateException(
                    "UDP socket cannot be used for sending currently.");
        }
        super.resumeTransmission(transmissionId);
    }        

    public void connect(CcmAddress address) {
        // UDP has no connections, so this and both disconnect variants always throw;
        // isConnectionOriented returns false for callers to check first.
        throw new IllegalStateException(
                "Socket is NOT connection oriented, as should not be called with connect.");
    }

    public void disconnect() {
        throw new IllegalStateException(
                "Socket is NOT connection oriented, as should not be called with disconnect.");
    }

    public void disconnect(CcmAddress address) {
        throw new IllegalStateException(
                "Socket is NOT connection oriented, as should not be called with disconnect.");
    }

    /**
     * Pauses all transfers. Does nothing if the transmission state controller
     * has not been set.
     */    
    @Override
    public void disconnected(CcmIpAddress address) {
        // The controller may not be set yet when a disconnect arrives; the event is then only
        // logged.
        if (transmissionStateController == null) {
            logger.debug("received a disconnect from: " + address + " - doing nothing since controller is null");
            return;
        }
        // Pauses every transfer, not just those to the given address, which is otherwise used only
        // in the log message.
        transmissionStateController.pauseAllTransfers();
    }    
}
