package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.net.InetAddress;

/**
 * {@code IPAddress} is a IP based concrete subclass of {@link Address}
 * that implements the reflexive, transitive, and symmetric properties
 * of the equals() method, as well as a correct hashCode() implementation.
 */
public class IPAddress implements Address {

    private final String socketId;
    private final InetAddress networkAddress;
    private final int port;

    /**
     * Create an {@code IPAddress} that can be used to refer to a
     * socket instance.
     *
     * @param networkAddress The InetAddress of the socket.
     * @param socketId       The ID of the socket.
     * @param port           The port that the socket listens to.
     */
    public IPAddress(InetAddress networkAddress, String socketId, int port) {
        // Both must be non-null, because equals and hashCode dereference them without checks.
        ArgumentValidation.assertNotNull("networkAddress or socketId", networkAddress, socketId);
        this.networkAddress = networkAddress;
        this.socketId = socketId;
        this.port = port;
    }

    /**
     * @return Returns the {@code InetAddress} that is this address is pointing to.
     */
    public InetAddress getNetworkAddress() {
        return networkAddress;
    }

    /**
     * @return Returns the port number that was defined in the constructor.
     */
    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        // Shows only the host address, so addresses that differ in socketId or port print the
        // same.
        return networkAddress != null ? networkAddress.getHostAddress() : "";
    }

    /**
     * @return the id of the socket that this address is pointing to.
     */
    protected String getOwnerSocketId() {
        return this.socketId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // an IPAddress and symmetry holds.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IPAddress ipAddress = (IPAddress) o;
        if (port != ipAddress.port) {
            return false;
        }

        if (!networkAddress.equals(ipAddress.networkAddress)) {
            return false;
        }

        if (!socketId.equals(ipAddress.socketId)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal addresses always hash equally.
        int result = socketId.hashCode();
        result = 31 * result + networkAddress.hashCode();
        result = 31 * result + port;
        return result;
    }
}
