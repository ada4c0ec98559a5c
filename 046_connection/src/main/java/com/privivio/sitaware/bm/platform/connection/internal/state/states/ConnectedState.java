package com.privivio.sitaware.bm.platform.connection.internal.state.states;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.internal.PlatformConnectionExceptionUtil;
import com.privivio.sitaware.bm.platform.connection.internal.state.DeltaTimeProvider;

public class ConnectedState extends AbstractConnectionState {
    private final long connectedStartTime;
    private final DeltaTimeProvider deltaTimeProvider;

    // With this value we can detect if for a long time nobody has called the service successfully.
    private long lastSuccessfullConnection;

    public ConnectedState(DeltaTimeProvider deltaTimeProvider) {
        super(ConnectionStatus.CONNECTED);
        this.deltaTimeProvider = deltaTimeProvider;
        // Start and last success share the same reference, so the timeout is measured from
        // entering this state until a call succeeds.
        this.connectedStartTime = getReferenceTime();
        this.lastSuccessfullConnection = connectedStartTime;
    }

    @Override
    public void onNoConnectionToService() {
        // A single failed call never disconnects; only failures more than 5000 ms after the last
        // success do. Example: success at 2000 ms, failure at 7001 ms disconnects, at 7000 ms it
        // stays connected.
        if (hasConnectionTimedOut()) {
            moveToNoConnectionState();
        }
    }

    @Override
    public void onSuccessfullCallToService() {
        // The provider is never reset here, so both timestamps stay on one time base and
        // differences remain valid.
        lastSuccessfullConnection = getReferenceTime();
    }

    @Override
    public boolean shouldLogException(Throwable t) {
        // Connection-down exceptions are suppressed for the first 10000 ms after connecting; all
        // other exceptions are always logged.
        return !PlatformConnectionExceptionUtil.isConnectionDownException(t) || isAfterSTCStartupTime();
    }

    /**
     * We use the deltaTimeProvider to calculate the time that has passed since an initial connection was established. This should
     * never have to be reset.
     *
     * @return the reference time being used in this state to follow timeouts.
     */
    private long getReferenceTime() {
        return deltaTimeProvider.getDelta();
    }

    /**
     * Check if this connection has expired, which is if we have not had a successful call for more than 5 seconds.
     *
     * @return true if the connection has been lost.
     */
    private boolean hasConnectionTimedOut() {
        return (getReferenceTime() - lastSuccessfullConnection) > 5000L;
    }

    /**
     * Check if the startup period of STC (10 seconds) has passed. During startup we are more forgiving than we
     * normally would be.
     *
     * @return true if more than the startup period has passed since the connection was established.
     */
    private boolean isAfterSTCStartupTime() {
        return (getReferenceTime() - connectedStartTime) > 10000L;
    }

    @Override
    public String toString() {
        return "ConnectedState{" +
                "connectedStartTime=" + connectedStartTime +
                ", lastSuccessfullConnection=" + lastSuccessfullConnection +
                "} " + super.toString();
    }
}
