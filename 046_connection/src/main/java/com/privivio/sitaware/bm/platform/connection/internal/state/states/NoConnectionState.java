/*
 * Disconnected state: repeated failures leave it unchanged, and the first successful call switches
 * the context to a new connected state.
 */
package com.privivio.sitaware.bm.platform.connection.internal.state.states;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.internal.PlatformConnectionExceptionUtil;

public class NoConnectionState extends AbstractConnectionState {
    public NoConnectionState() {
         super(ConnectionStatus.DISCONNECTED);
    }

    @Override
    public void onNoConnectionToService() {
        // Ignore we are already in disconnected state.
    }

    @Override
    public void onSuccessfullCallToService() {
        moveToConnectedState();
    }

    @Override
    public boolean shouldLogException(Throwable t) {
        // Connection-down exceptions are suppressed while disconnected, so only other throwables
        // are logged. Unlike the connected state, there is no startup window.
        return !PlatformConnectionExceptionUtil.isConnectionDownException(t);
    }

    @Override
    public String toString() {
        return "NoConnectionState{} " + super.toString();
    }
}
