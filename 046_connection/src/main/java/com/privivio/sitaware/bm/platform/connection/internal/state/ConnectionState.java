package com.privivio.sitaware.bm.platform.connection.internal.state;

import com.privivio.sitaware.bm.platform.connection.ConnectionStatus;
import com.privivio.sitaware.bm.platform.connection.internal.ConnectionContext;

/**
 * Interface describing the different states the platform connection-tracker is in. Concrete states should only talk
 * with the ConnectionContext.
 */
public interface ConnectionState {

    /**
     * Called when a service is not successfully called.
     */
    void onNoConnectionToService();

    /**
     * Called when a service is successfully called.
     */
    void onSuccessfullCallToService();

    /**
     * Check if the throwable should be logged.
     *
     * @param t the throwable considering log.
     * @return false if the throwable should not be logged, true otherwise.
     */
    boolean shouldLogException(Throwable t);

    /**
     * Get the current connection-status.
     *
     * @return the current connection-status.
     */
    ConnectionStatus getConnectionStatus();

    /**
     * Init current state with connection-context.
     *
     * @param connectionContext to use for transitioning to new state.
     */
    void init(ConnectionContext connectionContext);
}
