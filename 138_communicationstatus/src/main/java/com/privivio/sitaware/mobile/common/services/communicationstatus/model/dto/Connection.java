/*
 * Immutable, serializable value wrapping one ConnectionStatus so it can be sent as notification
 * data; two instances are equal exactly when they hold the same status, and hashCode is based on
 * that single field too.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data Type to be used for communication with "model" over notificationService.
 */
public class Connection implements Serializable {

    private final ConnectionStatus connectionStatus;

    public Connection(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Connection that = (Connection) o;
        // Enum constants are singletons, so comparing references is enough; two instances that
        // both hold null also compare equal.
        return connectionStatus == that.connectionStatus;
    }

    @Override
    public int hashCode() {
        return Objects.hash(connectionStatus);
    }

    @Override
    public String toString() {
        return "Connection{" +
                "connectionStatus=" + connectionStatus +
                '}';
    }
}
