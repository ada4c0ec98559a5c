/*
 * Shared base for connection states. Each state holds a fixed status set at construction and can
 * switch the context to a freshly built connected or no-connection state. init must run before
 * either move helper, because both use the stored context.
 */
package com.privivio.sitaware.bm.platform.connection.internal.state.states;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.internal.ConnectionContext;
import com.privivio.sitaware.bm.platform.connection.internal.state.ConnectionState;
import com.privivio.sitaware.bm.platform.connection.internal.state.DeltaTimeProvider;

/**
 * Base state holding the connection-status and the transitions to other states.
 */
abstract class AbstractConnectionState implements ConnectionState {
    private ConnectionContext connectionContext;
    private final ConnectionStatus connectionStatus;

    AbstractConnectionState(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    @Override
    public void init(ConnectionContext connectionContext) {
        this.connectionContext = connectionContext;
    }

    void moveToConnectedState() {
        // A new DeltaTimeProvider starts at zero, so the connected state's startup and timeout
        // clocks restart on every reconnection.
        connectionContext.setState(new ConnectedState(new DeltaTimeProvider()));
    }

    void moveToNoConnectionState() {
        connectionContext.setState(new NoConnectionState());
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }
}
