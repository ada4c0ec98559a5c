/*
 * Decides whether sync traffic from an address is ignored, based only on whether the node context
 * knows that address.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.strategy;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

public class AddressFilter {
    private final NodeContext routingTable;

    public AddressFilter(NodeContext routingTable) {
        this.routingTable = routingTable;
    }

    /**
     * Blocked means unknown to the routing context; any known address passes.
     */
    boolean isBlocked(Address afrom) {
        return !routingTable.isKnown(afrom);
    }
}
