/*
 * Turns the per-network statuses reported by a NetworkServiceController into Connection entries
 * for the CommunicationService interface, published as a web service. Each call queries the
 * controller afresh and keys each entry by network name. Every connection state other than
 * Connected collapses to NotConnected. Failures to reach the controller are logged, not thrown.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.service.communicationstatus.CommunicationService;
import com.privivio.sitaware.service.communicationstatus.Connection;
import com.privivio.sitaware.service.communicationstatus.ConnectionStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.RejectedExecutionException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf.NetworkServiceController;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import javax.jws.WebService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link CommunicationService}, providing a means of reflecting the status of the STC's network services to other bundles within the SitAware framework.
 * 
 * 
 */
@WebService
public class ConnectionStatusService implements CommunicationService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionStatusService.class);
    private NetworkServiceController networkService;
    
    /**
     * Compose a new Connection Status Service from a {@link NetworkServiceController}.
     * 
     * @param networkService a {@link NetworkServiceController}.
     */
    public ConnectionStatusService(NetworkServiceController networkService) {
        this.networkService = networkService;
    }

    @Override
    public java.util.Collection<Connection> getConnections() {
        
        
        // The list starts empty, so the method returns an empty collection, never null, when the
        // controller fails or reports no networks.
        java.util.Collection<Connection> connections = new LinkedList<>();
        
        try {
            for (Map.Entry<String, NetworkStatus> pair : networkService.getNetworkStatuses().entrySet()) {
                String connectionName = pair.getKey();
                // The constant is the receiver of equals, so a null connection state gives false
                // and maps to NotConnected rather than throwing; only Connected maps to Connected.
                ConnectionStatus connectionStatus = ConnectionState.Connected.equals(pair.getValue().getConnectionState()) ? ConnectionStatus.Connected : ConnectionStatus.NotConnected;
                connections.add(new Connection(connectionName, connectionStatus));
            }
        } catch (TimeoutException e) {
            // After a timeout or rejection, whatever entries were added before the failure are
            // still returned, so callers may get a partial or empty list.
            LOGGER.error("Got timeout trying to get connection status from the network service factory.", e);
        } catch (RejectedExecutionException e) {
            LOGGER.error("Cannot get connection status as the network service factory is no longer running.", e);
        }
        
        return connections;
    }
}
