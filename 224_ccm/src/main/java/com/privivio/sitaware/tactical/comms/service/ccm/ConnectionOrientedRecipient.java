package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * A recipient that transmissions reach only while a connection to it is set up, with the state of that connection.
 */
public class ConnectionOrientedRecipient extends Recipient {

    private ConnectionState connectionState;

    public ConnectionOrientedRecipient() {
    }

    public ConnectionOrientedRecipient(RecipientId id, boolean available, Status status, ConnectionState connectionState) {
        super(id, available, status);
        this.connectionState = connectionState;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public boolean isConnectionOriented() {
        return true;
    }
}
