/*
 * Immutable pair of a next-hop address and a flag marking it primary; both are fixed at
 * construction and only read back.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

public class NextHop {

    private final boolean primary;
    private final Address address;

    public NextHop(boolean primary, Address address) {
        this.primary = primary;
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public boolean isPrimary() {
        return primary;
    }
}
