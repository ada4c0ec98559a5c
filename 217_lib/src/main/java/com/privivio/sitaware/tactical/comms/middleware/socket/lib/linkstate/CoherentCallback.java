package com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate;

/**
 * This interface provides a callback to be used when the coherent state of a node is calculated.
 */
public interface CoherentCallback {
    /**
     * Will be called by LinkStateModel when it is done re-calculating the coherent state of a node.
     *
     * @param coherent <code>true</code> if and only if the {@link com.privivio.sitaware.tactical.comms.middleware.socket.lib.NetworkNode}
     *                 is coherent
     */
    void setCoherent(boolean coherent);
}
