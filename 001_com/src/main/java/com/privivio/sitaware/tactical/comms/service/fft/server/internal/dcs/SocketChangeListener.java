package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

/**
 * Listener for socket changes. These changes are updated compatibility versions for individual sockets.
 */
public interface SocketChangeListener {

    /**
     * Called when a socket changes.
     *
     * @param socketId The ID of the socket that was changed.
     */
    void onSocketChanged(String socketId);
}
