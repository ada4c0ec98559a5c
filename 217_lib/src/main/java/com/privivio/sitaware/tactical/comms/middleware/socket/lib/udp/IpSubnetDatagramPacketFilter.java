package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.framework.utility.concurrent.Computable;
import com.privivio.sitaware.framework.utility.concurrent.Memoizer;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.net.NetworkAddressValidator;

import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Defines a filter which determines if a datagram packet is from a known IP Subnet.
 * This can be used in a multicast context to determine which packets to receive by the configured network interface cards (NICs).
 */
public class IpSubnetDatagramPacketFilter implements DatagramPacketFilter {

    private final BitArray networkPrefix;
    private final Memoizer<InetAddress, Boolean> addressBelongsToSubnet;

    /**
     * Constructor using CIDR notation to define which subnet to use.
     * @param cidrNotation A string defined using CIDR notation 'x.x.x.x/y'.
     *
     */
    public IpSubnetDatagramPacketFilter(String cidrNotation){
        // Parses the same string twice: once for the address and once for the prefix length.
        this(NetworkAddressValidator.getInetAddressFromCidrNotation(cidrNotation), NetworkAddressValidator.getNetworkPrefixLengthFromCidrNotation(cidrNotation));
    }

    /**
     *
     * @param address An InetAddress within the subnet (an address that is potentially a part of the required subnet, NOT the network address)
     * @param networkPrefixLength The number of leading bits of the address that make up the network prefix.
     */
    public IpSubnetDatagramPacketFilter(InetAddress address, int networkPrefixLength) {
        if(address == null || address.getAddress() == null){
            throw new IllegalArgumentException("InetAddress or InetAddress.getAddress() was null");
        }
        // Ranges are checked only for IPv4 and IPv6 addresses. A prefix length past the address
        // width would otherwise reach getRange.
        if(address instanceof Inet4Address && (networkPrefixLength > 32 || networkPrefixLength < 0)) {
            throw new IllegalArgumentException("networkPrefixLength for an Inet4Address must be in the range [0-32]");
        }
        if(address instanceof  Inet6Address && (networkPrefixLength > 128 || networkPrefixLength < 0)){
            throw new  IllegalArgumentException("networkPrefixLength for an Inet6Address must be in the range [0-128]");
        }

        // Keeps only the leading prefix bits. For /24 the host bits are dropped, so any address
        // inside the subnet yields the same prefix. A length of 0 keeps no bits.
        networkPrefix = BitArray.create(address.getAddress()).getRange(0, networkPrefixLength);
        // Subnet membership is computed through the Memoizer, keyed by the packet's source
        // address.
        addressBelongsToSubnet = new Memoizer<>(new Computable<InetAddress, Boolean>() {
            @Override
            public Boolean compute(InetAddress address) throws InterruptedException {
                // The parameter shadows the constructor's address. Checks are made against the
                // packet's source, not the address given here.
                return NetworkAddressValidator.interfaceAddressBelongsToSubnet(networkPrefix, address);
            }
        });
    }

    /**
     * This method will look at the source address in the DatagramPacket and test to see if it is from the subnet defined upon construction of this object.
     * Example -
     * IpSubnetDatagramPacketFilter filter = new IpSubnetDatagramPacketFilter("10.131.137.0/24");
     * DatagramSocket socket = new DatagramSocket();
     * DatagramPacket packet = new DatagramPacket();
     * socket.receive(packet);
     * boolean belongsToSubnet = filter.shouldUseDatagram(packet)
     * @param datagram The received packet.
     * @return True if the source address from the DatagramPacket is from the same subnet defined upon construction of this object.
     */
    @Override
    public boolean shouldUseDatagram(DatagramPacket datagram){
        try {
            return addressBelongsToSubnet.compute(datagram.getAddress());
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it. The packet is then
            // rejected.
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
