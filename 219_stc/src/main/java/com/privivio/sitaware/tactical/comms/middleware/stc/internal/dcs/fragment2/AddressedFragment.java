/*
 * Immutable holder whose two final fields are set once in the constructor, with no null checks,
 * and read back through plain getters, so a fragment and its Address can travel as one value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

//wraps a dcs object fragment together with an address
public class AddressedFragment<V> {
    private final DcsObjectFragment<V> fragment;

    private final Address address;
    
    public AddressedFragment(DcsObjectFragment<V> fragment, Address address) {
        this.fragment = fragment;
        this.address = address;
    }

    public DcsObjectFragment<V> getFragment() {
        return fragment;
    }

    public Address getAddress() {
        return address;
    }
}
