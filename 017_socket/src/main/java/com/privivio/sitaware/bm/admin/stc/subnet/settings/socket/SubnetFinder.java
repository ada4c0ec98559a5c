package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.net.NetworkAddressValidator;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for finding subnets.
 */
public class SubnetFinder {

    private static final Logger logger = LoggerFactory.getLogger(SubnetFinder.class);

    private static final ScopeComparator SCOPE_COMPARATOR = new ScopeComparator();

    // Names of network interfaces whose interface addresses could not be read, so each failure is logged only once.
    private static ArrayList<String> failedNetworks = new ArrayList<>();


    /**
     * Find an InetAddress to bind the socket to, based on a network identifier in CIDR notation.
     *
     * @param subnetIdentifier CIDR notated subnet.
     * @return The preferred interface-address in the provided subnet.
     * @throws IOException When no interface-address could be found, or the network interfaces could not be read.
     */
    public static InetAddress findAddressToBind(String subnetIdentifier) throws IOException {
        // Matches from every interface that is up are collected first, then one is chosen after
        // sorting.
        List<InetAddress> addressMatches = new ArrayList<>();

        // First find a matching InetAddress for binding.
        try {
            Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
            while (nics.hasMoreElements()) {
                NetworkInterface nic = nics.nextElement();
                if (!nic.isUp()) {
                    continue;
                }
                // An interface whose addresses throw NullPointerException yields an empty list and
                // contributes no matches.
                List<InterfaceAddress> interfaceAddresses = tryGetInterfaceAddresses(nic);
                for (InterfaceAddress iAdd : interfaceAddresses) {
                    if (iAdd == null) {
                        // No interface address available; fall back to the plain addresses of the interface.
                        Enumeration<InetAddress> nicAdds = nic.getInetAddresses();
                        while (nicAdds.hasMoreElements()) {
                            InetAddress add = nicAdds.nextElement();
                            if (NetworkAddressValidator.interfaceAddressBelongsToSubnet(subnetIdentifier, add)) {
                                addressMatches.add(add);
                            }
                        }
                    } else if (NetworkAddressValidator.interfaceAddressBelongsToSubnet(subnetIdentifier, iAdd)) {
                        addressMatches.add(iAdd.getAddress());
                    }
                }
            }
        } catch (SocketException e) {
            // SocketException from enumerating the interfaces is rethrown as IOException.
            throw new IOException("Error looking up the machines NetworkInterfaces, while reading UdpSocketConfigurationBase.", e);
        }

        if (addressMatches.size() > 0) {
            // Sort the list of matches, so that the one with the preferred scope is first:
            // global before site-local, link-local and loopback.
            Collections.sort(addressMatches, SCOPE_COMPARATOR);

            Iterator<InetAddress> it = addressMatches.iterator();
            // After sorting, the first element has the lowest scope score.
            InetAddress selectedMatch = it.next();
            boolean multipleMatches = addressMatches.size() > 1;
            if (multipleMatches) {
                // The message lists the chosen address first and then every other match. For
                // example: Using 'a', out of {'a', 'b', 'c'}.
                String errString = "Multiple network interfaces was found matching the network identifier '" + subnetIdentifier +
                                "'. Using '" + selectedMatch.getHostAddress() + "', out of {'" + selectedMatch.getHostAddress() + "', '";

                while (it.hasNext()) {
                    errString += it.next().getHostAddress();

                    if (it.hasNext()) {
                        errString += "', '";
                    }
                }
                errString += "'}. Consider making a more specific network identifier, to select the right interface.";
                logger.warn(errString);
            }
            return selectedMatch;
        } else {
            // This method never returns null; no match is reported as IOException.
            throw new IOException("Unable to match a NetworkInterface on the machine to the configured SubnetIdentifier '"+subnetIdentifier+"'.");
        }
    }

    /**
     * Get all {@code InterfaceAddress} from the {@code NetworkInterface}.
     * A {@code NullPointerException} thrown by {@code NetworkInterface.getInterfaceAddresses} is logged and
     * an empty list is returned instead.
     *
     * @param nic the network interface
     * @return a list of matched interface addresses
     */
    private static List<InterfaceAddress> tryGetInterfaceAddresses(NetworkInterface nic) {
        try {
            return nic.getInterfaceAddresses();
        } catch (NullPointerException e) {
            logNullpointerOnce(nic, e);

            // Callers treat an empty list as an interface with no interface addresses.
            return Collections.emptyList();
        }
    }

    /**
     * Do not log the same null pointer for an network interface twice.
     *
     * @param nic the network interface
     * @param e the null pointer
     */
    private static void logNullpointerOnce(NetworkInterface nic, NullPointerException e) {
        final String networkName = nic.getName();
        // The list is static and shared by all calls. It grows by at most one entry per distinct
        // interface name.
        if (!failedNetworks.contains(networkName)) {
            logger.error("Failed to retrieve interface addresses from network: {}, ignoring", networkName, e);
            failedNetworks.add(networkName);
        }
    }

    /**
     * Find the broadcast address of the network being bound to.
     * The subnetIdentifier is consulted to select the correct broadcast address on the interface.
     *
     * @param addressToBind The address to bind.
     * @param subnetIdentifier the network identifier.
     * @return The broadcast address, if the address is an IPv4 address; otherwise null.
     * @throws IOException When the network interface could not be used.
     */
    public static InetAddress findBroadcastAddress(InetAddress addressToBind, String subnetIdentifier) throws IOException {
        // Only IPv4 addresses get a broadcast address; callers must handle null for any other
        // address.
        if (addressToBind instanceof Inet4Address) {
            try {
                NetworkInterface netInterface = NetworkInterface.getByInetAddress(addressToBind);
                return getIPv4BroadcastAddress(netInterface, (Inet4Address) addressToBind, subnetIdentifier);
            } catch (SocketException e) {
                throw new IOException("Error locating broadcast address for interface " + addressToBind.getHostAddress(), e);
            }
        }
        // Only IPv4 addresses have a broadcast address.
        return null;
    }

    /**
     * Find the broadcast address of an IPv4 interface.
     * The addressToMatch is used to identify an interface address, when the interface has no usable interface address.
     *
     * @param nic             The {@code NetworkInterface} used for binding.
     * @param addressToMatch  The address to match on the interface.
     * @param subnetIdentifier the network identifier.
     * @return The {@code InetAddress} containing the broadcast address of the {@code NetworkInterface} on the address being used for binding.
     * @throws IOException Thrown if the broadcast address cannot be found.
     */
    static InetAddress getIPv4BroadcastAddress(NetworkInterface nic, Inet4Address addressToMatch, String subnetIdentifier) throws IOException {
        List<InterfaceAddress> interfaceAddresses = tryGetInterfaceAddresses(nic);
        for (InterfaceAddress iAdd : interfaceAddresses) {
            // The fallback applies only when the interface reports exactly one entry and it is
            // null. A null among several entries is skipped.
            if (iAdd == null && interfaceAddresses.size() == 1) {
                // The single interface address is missing; find the matching InetAddress on the interface
                // and construct the broadcast address from the subnet identifier.
                InetAddress add = handleNullInterfaceAddress(nic.getInetAddresses(), addressToMatch, subnetIdentifier);
                // handleNullInterfaceAddress throws IOException when nothing matches, which ends
                // the search.
                if (add != null) {
                    return constructBroadcastAddress(add, subnetIdentifier);
                }
            } else if (iAdd != null &&
                    iAdd.getBroadcast() instanceof Inet4Address &&
                    NetworkAddressValidator.interfaceAddressBelongsToSubnet(subnetIdentifier, iAdd)) {
                // An IPv4 broadcast address of an interface address within the subnet.
                return iAdd.getBroadcast();
            }
        }
        // Reached when no entry is an IPv4 interface address in the subnet with a broadcast
        // address.
        throw new IOException("Unable to determine broadcast address for IPv4 interface " + nic.getName());
    }

    /**
     * Construct broadcast address in accordance with CIDR notation.
     *
     * @param interfaceAddress The interface address to construct CIDR compliant broadcast address for.
     * @param subnetIdentifier    The NetworkIdentifier, in CIDR notation. E.g. 192.168.50.0/24 (192.168.50.0/255.255.255.0)
     * @return The CIDR conform broadcast address.
     */
    private static InetAddress constructBroadcastAddress(InetAddress interfaceAddress, String subnetIdentifier) throws UnknownHostException {
        int significantBits = NetworkAddressValidator.getNetworkPrefixLengthFromCidrNotation(subnetIdentifier);
        // Combine network prefix of the interface address with a broadcast post fix.
        BitArray prefix = BitArray.create(interfaceAddress.getAddress()).getRange(0, significantBits);
        // The width of 32 holds because only IPv4 addresses reach here. A /32 gives an empty
        // postfix and returns the address itself; /0 gives 255.255.255.255.
        BitArray broadcastPostFix = new BitArray(32 - significantBits);
        // Construct broadcast post fix with all bits set.
        for (int i = 0; i < broadcastPostFix.size(); i++) {
            broadcastPostFix.set(i, true);
        }
        return Inet4Address.getByAddress(prefix.append(broadcastPostFix).toByteArray());
    }

    /**
     * Finds the address on the interface equal to addressToMatch that belongs to the subnet.
     *
     * @param nicAddresses Enumeration of addresses on target {@code NetworkInterface}.
     * @param addressToMatch The address to match.
     * @param subnetIdentifier the network identifier
     * @return The matching address.
     * @throws IOException When no matching address was found.
     */
    public static InetAddress handleNullInterfaceAddress(Enumeration<InetAddress> nicAddresses, InetAddress addressToMatch, String subnetIdentifier) throws IOException {
        while (nicAddresses.hasMoreElements()) {
            InetAddress add = nicAddresses.nextElement();
            // The address must equal the one being bound and also lie in the subnet.
            if (add.equals(addressToMatch) &&
                    NetworkAddressValidator.interfaceAddressBelongsToSubnet(subnetIdentifier, add)) {
                return add;
            }
        }
        // Never returns null; reaching here always throws.
        throw new IOException("Unable to determine broadcast address for network interface " + addressToMatch.getHostAddress());
    }

    /**
     * A scope comparator for sorting the detected InterfaceAddresses by scope.
     * Prefer global > site-local > link-local > loopback addresses.
     */
    private static class ScopeComparator implements Comparator<InetAddress> {
        @Override
        public int compare(InetAddress o1, InetAddress o2) {
            // A lower score sorts first.
            int scopeDiff = scopeScore(o1) - scopeScore(o2);
            if (scopeDiff == 0) {
                // Equal scores are ordered by hashCode, so the order among addresses of the same
                // scope is fixed but arbitrary.
                return o1.hashCode() - o2.hashCode();
            } else {
                return scopeDiff;
            }
        }

        private int scopeScore(InetAddress address) {
            int score = (address.isLoopbackAddress()) ? 4 : 0;          // loopback last
            score += (address.isLinkLocalAddress())   ? 2 : 0;          // link-local third
            score += (address.isSiteLocalAddress())   ? 1 : 0;          // site-local second
            return score;
        }
    }
}
