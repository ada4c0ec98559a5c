package com.privivio.sitaware.tactical.comms.service.fcs.proxy.status;

/**
 * A status notification listener.
 */
public interface StatusListener {

    /**
     * Add a new status.
     *
     * @param statusEvent The new status to add.
     */
    default void onStatusEvent(StatusEvent statusEvent) {}

    /**
     * Notification of disconnection.
     */
    default void onDisconnected(String description) {}

    /**
     * Most recent heartbeat event received.
     */
    default void onHeartbeat(long time) {}

    /**
     * Most recent INU signal change occurred.
     */
    default void onInuChange(long time) {}

    /**
     * Most recent connect info received.
     */
    default void onConnectInfo(ConnectInfo connectInfo) {}
}
