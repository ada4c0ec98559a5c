package com.privivio.sitaware.bm.platform.connection.internal.state.states;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;

public class WaitingForFirstConnectionState extends AbstractConnectionState {

    public WaitingForFirstConnectionState() {
        super(ConnectionStatus.WAITING_FOR_INITIAL_CONNECTION);
    }

    @Override
    public void onNoConnectionToService() {
        // Nothing to do, in here we do not know for sure if STC has actually been started.
    }

    @Override
    public void onSuccessfullCallToService() {
        // The first success enters ConnectedState, which starts the 10 s window where
        // connection-down exceptions are not logged.
        moveToConnectedState();
    }

    @Override
    public boolean shouldLogException(Throwable t) {
        // Every exception is logged until the first connection has been established.
        return true;
    }


    @Override
    public String toString() {
        return "WaitingForFirstConnectionState{} " + super.toString();
    }
}
