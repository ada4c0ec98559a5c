package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Encapsulates next hop selection results.
 */
class NextHopSelection {
    private Address nextHop = null;
    private boolean direct = false;

    /**
     * Update only if a valid address is provided.
     */
    public void setNextHop(Address nextHop, boolean direct) {
        // A null address leaves both fields unchanged, so a prior choice survives; any non-null
        // call overwrites it, so the latest wins.
        if (nextHop != null) {
            this.nextHop = nextHop;
            this.direct = direct;
        }
    }

    public Address getNextHop() {
        return nextHop;
    }

    public boolean isDirect() {
        return direct;
    }

}
