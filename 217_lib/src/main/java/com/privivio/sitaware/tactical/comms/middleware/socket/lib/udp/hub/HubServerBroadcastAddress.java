package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.hub;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * The broadcast address of a hub server; different instances are all equal.
 */

public class HubServerBroadcastAddress implements Address {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return HubServerBroadcastAddress.class.hashCode();
    }

}
