/*
 * A TCP, connection-oriented CCM socket: it builds the base socket with a TCP transmission
 * controller, then loads the configured recipients into the address book. Callers connect to or
 * disconnect from a recipient through the controller. The controller's connected and disconnected
 * callbacks start and stop the acknowledge-and-retransmission thread.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.tcp;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;
import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AbstractCcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.RadioStatusState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TimeoutCalculator;

import java.util.Collections;

public class TcpCcmSocket extends AbstractCcmSocket {

    public TcpCcmSocket(CcmIpSocketConfiguration configuration, PersistenceStorageInternal storage) {
        super(configuration,
                new TcpSocketController(configuration),
                storage,
                new TimeoutCalculator(configuration, false, configuration.getMtuSize()),
                new RadioStatusState(),
                false);
        addressBook.populateAddressBook(configuration.getRecipients());
    }

    @Override
    public void addSocketEventListener(SocketEventListener listener) {
        super.addSocketEventListener(listener);
        // Each newly added listener is told the own address alias right away.
        eventNotifier.ownAddressNameChange(configuration.getOwnAddress().getAddressAlias());
    }

    public void connect(CcmAddress address) {
        // The recipient is checked before the state. The later cast means the address must be a
        // CcmIpAddress, or a ClassCastException is thrown.
        assertRecipient(address);
        ensureState();
        ((TcpSocketController) transmissionController).connect((CcmIpAddress) address);
    }

    public void disconnect() {
        // Calling this when already disconnected does nothing, so repeated calls are harmless.
        if (!((TcpSocketController) transmissionController).isDisconnected()) {
            ((TcpSocketController) transmissionController).disconnect();
        }
    }

    public boolean isConnectionOriented() {
        return true;
    }

    public void disconnect(CcmAddress recipient) {
        // The recipient is only validated; the controller's single connection is closed whichever
        // recipient is given.
        assertRecipient(recipient);
        disconnect();
    }

    @Override
    public void connected(CcmIpAddress address) {
        super.connected(address);
        // Only the one connected address is handed to the retransmission thread.
        startAcknowledgeAndRetransmissionThread(Collections.singletonList(address));
    }

    @Override
    public void disconnected(CcmIpAddress address) {
        super.disconnected(address);
        stopAcknowledgeAndRetransmissionThread();
    }

    private void ensureState() {
        // A second connect while connected or connecting fails here instead of reaching the
        // controller.
        if (!((TcpSocketController) transmissionController).isDisconnected()) {
            throw new IllegalStateException("Can not connect. Socket is not disconnected!");
        }
    }
}
