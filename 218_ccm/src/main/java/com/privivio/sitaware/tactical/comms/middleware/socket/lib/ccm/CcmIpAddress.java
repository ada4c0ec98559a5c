/*
 * Value type for a CCM recipient reached over IP, usable as a map or set key because equality and
 * hashing cover the name, the address and the port together.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;

import java.net.InetAddress;
import java.util.Objects;

/**
 * A named CCM recipient reached over IP: the name shown to users, the IP address and the port.
 */
public class CcmIpAddress implements CcmAddress {

    private final String addressName;
    private final InetAddress address;
    private final int port;

    public CcmIpAddress(String addressName, InetAddress address, int port) {
        this.addressName = addressName;
        this.address = address;
        this.port = port;
    }

    @Override
    public String getAddressName() {
        return addressName;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equals symmetric if a subclass is
        // compared with this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CcmIpAddress other = (CcmIpAddress) o;
        // The same IP and port under different names are unequal, so a renamed recipient becomes a
        // different key.
        return port == other.port && Objects.equals(addressName, other.addressName) && Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(addressName, address, port);
    }

    @Override
    public String toString() {
        return addressName + "(" + (address != null ? address.getHostAddress() : null) + ":" + port + ")";
    }
}
