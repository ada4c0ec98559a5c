/*
 * Identifies a raw destination as a subnet context plus a socket address, and SubnetRawService
 * uses it to pick that subnet's transmitter and the target within it. equals and hashCode cover
 * both fields, so two instances for the same pair act as the same key.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Class used to address data in the SubnetRawService. The destination is a sub-network identifier along with an address
 * in the network service.
 */
public class SubnetRawAddress implements RawAddress {

    private final NodeContext subnet;
    private final Address address;
    public static boolean loopback;

    public SubnetRawAddress(NodeContext subnet, Address address) {
        // Both parts must be non-null, which lets equals, hashCode, toString and getSocketId use
        // them without checks.
        ArgumentValidation.assertNotNull("subnet and address", subnet, address);

        this.subnet = subnet;
        this.address = address;
    }

    public NodeContext getSubnet() {
        return subnet;
    }

    public Address getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SubnetRawAddress that = (SubnetRawAddress) o;

        return address.equals(that.address) && subnet.equals(that.subnet);

    }

    @Override
    public int hashCode() {
        // Combines subnet and then address with the 31 multiplier, matching the two fields that
        // equals compares.
        int result = subnet.hashCode();
        result = 31 * result + address.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RawAddressImpl{" +
                "subnet=" + subnet.getName() +
                ", address=" + address +
                '}';
    }

    /**
     * Uses only the subnet name, so every address on one subnet has the same socket id whatever
     * its address part.
     */
    public String getSocketId() {
        return subnet.getName();
    }
}
