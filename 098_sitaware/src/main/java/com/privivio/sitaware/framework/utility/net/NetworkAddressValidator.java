package com.privivio.sitaware.framework.utility.net;

import com.privivio.sitaware.framework.utility.io.BitArray;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * Checks of IP addresses against subnets given in CIDR notation, e.g. "10.0.0.0/8": an address
 * belongs to the subnet when its first prefix-length bits equal those of the subnet's address.
 */
public final class NetworkAddressValidator {

    private static final String CIDR_SEPARATOR = "/";

    private NetworkAddressValidator() {
        // Hide constructor
    }

    /**
     * @param cidrNotation A subnet in CIDR notation, e.g. "10.0.0.0/8"
     * @return The address part
     * @throws IllegalArgumentException if the notation has no address part that can be read
     */
    public static InetAddress getInetAddressFromCidrNotation(String cidrNotation) {
        String[] parts = split(cidrNotation);
        try {
            return InetAddress.getByName(parts[0]);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Invalid address in CIDR notation '" + cidrNotation + "'", e);
        }
    }

    /**
     * @param cidrNotation A subnet in CIDR notation, e.g. "10.0.0.0/8"
     * @return The network prefix length, e.g. 8
     * @throws IllegalArgumentException if the notation has no prefix length
     */
    public static int getNetworkPrefixLengthFromCidrNotation(String cidrNotation) {
        String[] parts = split(cidrNotation);
        try {
            int prefixLength = Integer.parseInt(parts[1].trim());
            if (prefixLength < 0 || prefixLength > 128) {
                throw new IllegalArgumentException("Invalid network prefix length in CIDR notation '" + cidrNotation + "'");
            }
            return prefixLength;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid network prefix length in CIDR notation '" + cidrNotation + "'", e);
        }
    }

    /**
     * @param subnetIdentifier A subnet in CIDR notation
     * @param address          The address to check
     * @return True if the address is of the subnet's address family and within the subnet
     */
    public static boolean interfaceAddressBelongsToSubnet(String subnetIdentifier, InetAddress address) {
        InetAddress subnetAddress = getInetAddressFromCidrNotation(subnetIdentifier);
        if (address == null || subnetAddress.getClass() != address.getClass()) {
            return false;
        }
        int prefixLength = getNetworkPrefixLengthFromCidrNotation(subnetIdentifier);
        if (prefixLength > subnetAddress.getAddress().length * 8) {
            return false;
        }
        return interfaceAddressBelongsToSubnet(BitArray.create(subnetAddress.getAddress()).getRange(0, prefixLength), address);
    }

    /**
     * @param subnetIdentifier A subnet in CIDR notation
     * @param interfaceAddress The interface address to check
     * @return True if the address of the interface address is within the subnet
     */
    public static boolean interfaceAddressBelongsToSubnet(String subnetIdentifier, InterfaceAddress interfaceAddress) {
        return interfaceAddress != null && interfaceAddressBelongsToSubnet(subnetIdentifier, interfaceAddress.getAddress());
    }

    /**
     * @param networkPrefix The leading bits of the subnet's address
     * @param address       The address to check
     * @return True if the address starts with the network prefix
     */
    public static boolean interfaceAddressBelongsToSubnet(BitArray networkPrefix, InetAddress address) {
        if (address == null || address.getAddress().length * 8 < networkPrefix.size()) {
            return false;
        }
        return BitArray.create(address.getAddress()).getRange(0, networkPrefix.size()).equals(networkPrefix);
    }

    /**
     * Finds the address of this machine that shares the longest network prefix with the given
     * address, sharing at least mostLoosePrefixForMatch bits.
     *
     * @param address                 An address on the subnet to reach
     * @param mostLoosePrefixForMatch The fewest leading bits a match must share, e.g. 8
     * @return The local address and the network prefix length of its interface in CIDR notation,
     * e.g. "10.1.2.3/24", or null if no local address matches
     * @throws SocketException if the network interfaces cannot be read
     */
    public static String findBestLocalNetworkAddressInSubnetWith(InetAddress address, int mostLoosePrefixForMatch) throws SocketException {
        BitArray bits = BitArray.create(address.getAddress());
        String best = null;
        int bestMatch = mostLoosePrefixForMatch - 1;
        Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
        while (nics != null && nics.hasMoreElements()) {
            NetworkInterface nic = nics.nextElement();
            if (!nic.isUp()) {
                continue;
            }
            for (InterfaceAddress interfaceAddress : nic.getInterfaceAddresses()) {
                if (interfaceAddress == null || interfaceAddress.getAddress().getClass() != address.getClass()) {
                    continue;
                }
                int match = commonPrefixLength(bits, BitArray.create(interfaceAddress.getAddress().getAddress()));
                if (match > bestMatch) {
                    bestMatch = match;
                    best = interfaceAddress.getAddress().getHostAddress() + CIDR_SEPARATOR + interfaceAddress.getNetworkPrefixLength();
                }
            }
        }
        return best;
    }

    private static int commonPrefixLength(BitArray first, BitArray second) {
        int length = 0;
        while (length < first.size() && length < second.size() && first.get(length) == second.get(length)) {
            length++;
        }
        return length;
    }

    private static String[] split(String cidrNotation) {
        String[] parts = cidrNotation == null ? new String[0] : cidrNotation.split(CIDR_SEPARATOR);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Not in CIDR notation: '" + cidrNotation + "'");
        }
        return parts;
    }
}
