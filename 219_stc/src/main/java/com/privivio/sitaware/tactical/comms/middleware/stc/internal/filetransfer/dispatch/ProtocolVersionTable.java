/*
 * Holds the addresses chosen for a next hop in insertion order together with each one's protocol
 * version; the list carries the ranking, the map answers membership.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtocolVersionTable {
    private final Map<Address, ProtocolVersion> senders = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();

    /**
     * Appends without a duplicate check: an address put twice appears twice in the list, while the
     * map keeps only the later version.
     */
    void put(Address address, ProtocolVersion version) {
        senders.put(address, version);
        addresses.add(address);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public boolean isEmpty() {
        return addresses.isEmpty();
    }

    public boolean containsAddress(Address address) {
        return senders.containsKey(address);
    }
}
