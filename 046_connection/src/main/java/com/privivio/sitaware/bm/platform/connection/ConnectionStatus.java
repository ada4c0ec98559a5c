package com.privivio.sitaware.bm.platform.connection;

/**
 * The status of the connection to the platform.
 */
public enum ConnectionStatus {
    /**
     * Waiting for initial connection to the platform.
     */
    WAITING_FOR_INITIAL_CONNECTION  (false),
    /**
     * Currently disconnected from the platform
     */
    DISCONNECTED                    (false),
    /**
     * Connected to the platform
     */
    CONNECTED                       (true);

    /**
     * Fixed per constant. Only CONNECTED carries true, so both WAITING_FOR_INITIAL_CONNECTION and
     * DISCONNECTED report no connection.
     */
    private boolean hasConnection;

    private ConnectionStatus(boolean hasConnection) {
        this.hasConnection = hasConnection;
    }

    /**
     * Is STC currently connected to the platform?
     * @return true if STC is connected to the platfom, else false.
     */
    public boolean isConnected() {
        return hasConnection;
    }
}
