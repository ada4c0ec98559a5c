/*
 * Tracks whether a recipient is available and, for connection-oriented recipients, its connection
 * state, and derives from both whether sending, resuming and the connect option are allowed.
 * Whether the recipient is connection oriented is fixed at construction. updateModel applies the
 * connection state before availability. Each setter notifies only on a real change, so one update
 * can fire listeners zero, one or two times.
 */
package com.privivio.sitaware.bm.ccm.internal.model;

import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;

/**
 * The model objects for the radio availability and
 * connection state.
 */
public class RecipientAvailabilityModel extends ModelBase<RecipientAvailabilityModel> {

    private final boolean connectionOriented;
    private boolean isAvailable;
    private ConnectionState connectionState;

    public RecipientAvailabilityModel(Recipient recipient) {
        connectionOriented = recipient.isConnectionOriented();
    }

    public void updateModel(Recipient recipient) {
        // Only this subtype carries a connection state; for other recipients connectionState keeps
        // its previous value, null if it was never set.
        if (recipient instanceof ConnectionOrientedRecipient) {
            setConnectionState((ConnectionOrientedRecipient) recipient);
        }
        setAvailability(recipient.isAvailable());
    }

    /**
     * Tests if messages can be sent or resumed. If the recipient is connection oriented it
     * must also be connected or disconnected.
     *
     * @return true if the recipient is available for sending or resuming
     */
    public boolean canSendOrResume() {
        // Example: an available connection-oriented recipient that is Connecting yields false. An
        // available recipient that is not connection oriented yields true whatever connectionState
        // holds.
        return isAvailable && (!connectionOriented || (connectionState != null && (connectionState.equals(ConnectionState.Connected) || connectionState.equals(ConnectionState.Disconnected))));
    }


    /**
     * Unlike canSendOrResume, this also accepts Connecting, and it returns false for every
     * recipient that is not connection oriented.
     */
    public boolean enabledConnectOption() {
        if (isAvailable) {
            if (connectionOriented && connectionState != null) {
                return (connectionState.equals(ConnectionState.Connected)
                        || connectionState.equals(ConnectionState.Disconnected)
                        || connectionState.equals(ConnectionState.Connecting));
            }
        }
        return false;
    }

    public void setAvailability(boolean isAvailable) {
        if (this.isAvailable != isAvailable) {
            this.isAvailable = isAvailable;
            fireModelChanged(this);
        }
    }

    private void setConnectionState(ConnectionOrientedRecipient recipient) {
        // Identity comparison: an unchanged state returns early without notifying listeners.
        if (recipient.getConnectionState() == this.connectionState) {
            return;
        }

        this.connectionState = recipient.getConnectionState();
        fireModelChanged(this);
    }

    @Override
    public void addListener(ModelChangeListener<RecipientAvailabilityModel> listener) {
        super.addListener(listener);
        fireModelChanged(this);
    }

    public boolean isConnectionOriented() {
        return connectionOriented;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }
}
