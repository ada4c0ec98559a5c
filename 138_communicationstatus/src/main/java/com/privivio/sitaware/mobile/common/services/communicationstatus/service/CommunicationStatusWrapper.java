/*
 * Reduces the list of connections from the external CommunicationService to one ConnectionStatus
 * for the mobile side. The constructor subscribes to the stc/services topic, and each event that
 * names CommunicationService records whether that service is connected; until such an event
 * reports connected, the status is always NOT_CONNECTED. getConnectionStatus and the setter share
 * the same monitor, so the flag written by the notification thread is seen by the polling caller.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.service;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto.ConnectionStatus;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wrapper service for partially hide the communication service from the server service.
 */
@Singleton
public class CommunicationStatusWrapper {

    private final CommunicationService communicationService;
    /**
     * Starts false, so no connections are queried before a connected event arrives.
     */
    private boolean stcConnected = false;

    @Inject
    public CommunicationStatusWrapper(CommunicationService communicationService, NotificationService notificationService) {
        this.communicationService = communicationService;

        // The cast expects each notification on this topic to carry a
        // ConnectedStcServicesChangeEvent.
        notificationService.subscribe("stc/services", notification ->
                handleConnectedStcServicesChanged((ConnectedStcServicesChangeEvent) notification.getData()));
    }

    private void handleConnectedStcServicesChanged(ConnectedStcServicesChangeEvent data) {
        // Events about other services are ignored and leave the flag unchanged.
        if (data.getServices().contains(CommunicationService.class)) {
            setStcConnected(data.isConnected());
        }
    }

    /**
     * Method to retrieve the connection status polled from communication service. The method is synchronised as the stcConnected variable
     * is updated in another thread
     *
     * @return CONNECTED if all connections are connected, PARTIALLY_CONNECTED if some are, NOT_CONNECTED otherwise
     */
    public synchronized ConnectionStatus getConnectionStatus() {
        if (!stcConnected) {
            return ConnectionStatus.NOT_CONNECTED;
        }

        // If this returns null, the method falls through to NOT_CONNECTED.
        Collection<Connection> stcConnections = communicationService.getConnections();

        if (stcConnections != null) {
            int connectedCounter = 0;
            for (Connection stcConnection : stcConnections) {
                if (isConnected(stcConnection)) {
                    connectedCounter++;
                }
            }
            // Example: three connections with two connected give PARTIALLY_CONNECTED, and three of
            // three give CONNECTED. An empty collection gives zero of zero, which the isEmpty
            // check sends to NOT_CONNECTED.
            if (connectedCounter == stcConnections.size() && !stcConnections.isEmpty()) {
                return ConnectionStatus.CONNECTED;
            } else if (connectedCounter > 0) {
                return ConnectionStatus.PARTIALLY_CONNECTED;
            }
        }
        return ConnectionStatus.NOT_CONNECTED;
    }

    private synchronized void setStcConnected(boolean stcConnected) {
        this.stcConnected = stcConnected;
    }

    private boolean isConnected(Connection stcConnection) {
        return com.privivio.sitaware.service.communicationstatus.ConnectionStatus.Connected.equals(stcConnection.getConnectionStatus());
    }
}
