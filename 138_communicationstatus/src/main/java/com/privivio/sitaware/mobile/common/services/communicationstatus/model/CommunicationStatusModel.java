package com.privivio.sitaware.mobile.common.services.communicationstatus.model;

import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.ConnectionStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class hold the data model for the communication status service.
 */
@Singleton
public class CommunicationStatusModel {

    /**
     * Starts as NOT_CONNECTED, so the first update to any other status counts as a change and is
     * returned.
     */
    private ConnectionStatus connectionStatus = ConnectionStatus.NOT_CONNECTED;

    @Inject
    public CommunicationStatusModel() {
    }

    /**
     * Updates the connection status.
     *
     * @param connectionStatus The updated connection status.
     * @return The updated connection status if the status was changed, null otherwise.
     */
    public ConnectionStatus updateConnectionStatus(ConnectionStatus connectionStatus) {
        // The check and the assignment share one lock, so two threads sending the same new status
        // see the change reported only once.
        synchronized (this) {
            // A repeated status returns null, which lets callers tell a real transition from a
            // repeat.
            if (!this.connectionStatus.equals(connectionStatus)) {
                this.connectionStatus = connectionStatus;
                return this.connectionStatus;
            }
            return null;
        }
    }

    /**
     * Gets the connection status.
     *
     * @return The connection status.
     */
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }
}
