/*
 * Keeps the current connection state and passes connection events to it under one lock; when a
 * state switch changes the ConnectionStatus, it reports the new status to the
 * PlatformConnectionStatusImpl, which must be set first and then hands the status to observers.
 */
package com.privivio.sitaware.bm.platform.connection.internal;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.internal.state.ConnectionState;
import com.privivio.sitaware.bm.platform.connection.internal.state.states.WaitingForFirstConnectionState;

/**
 * Implementation of the state pattern using the methods from the ConnectionState.
 */
public class ConnectionContext {
    /**
     * Volatile because shouldLogException reads it without taking the lock.
     */
    private volatile ConnectionState connectionState = new WaitingForFirstConnectionState();
    /**
     * Starts from the first state's status, so a later switch to a state with the same status
     * sends no notification.
     */
    private ConnectionStatus connectionStatus = connectionState.getConnectionStatus();
    private PlatformConnectionStatusImpl platformConnectionStatus;

    private final Object STATE_LOCK = new Object();

    public ConnectionContext() {
        connectionState.init(this);
    }

    public void setState(ConnectionState state) {
        synchronized (STATE_LOCK) {
            state.init(this);
            connectionState = state;

            ConnectionStatus newStatus = state.getConnectionStatus();
            // For example, DISCONNECTED to CONNECTED reports once, while CONNECTED to another
            // CONNECTED state reports nothing.
            boolean connectionChanged = !(this.connectionStatus == newStatus);
            this.connectionStatus = newStatus;

            // Make notifications from this lock
            if(connectionChanged) {
                // Called inside the lock so status reports keep their order; the observers
                // themselves run on the executor.
                platformConnectionStatus.statusChanged(connectionStatus);
            }
        }
    }

    public void onNoConnectionToService() {
        synchronized (STATE_LOCK) {
            connectionState.onNoConnectionToService();
        }
    }

    public void onSuccessfullCallToService() {
        synchronized (STATE_LOCK) {
            connectionState.onSuccessfullCallToService();
        }
    }

    public boolean shouldLogException(Throwable t) {
        return connectionState.shouldLogException(t);
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    void setPlatformConnectionStatusImpl(PlatformConnectionStatusImpl platformConnectionStatus) {
        this.platformConnectionStatus = platformConnectionStatus;
    }
}
