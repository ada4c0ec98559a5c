package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio.snmp;

import com.privivio.sitaware.framework.utility.net.NetworkAddressValidator;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioMulticastConfiguration;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Helper class which finds the local subnet identifier on which
 * the radio SNMP agent is reachable.
 */
public class SnmpNetworkHelper {

    // most loose network prefix accepted by default when matching subnets
    final public static int DEFAULT_MOST_LOOSE_NETWORK_PREFIX_FOR_MATCH_ALLOWED = 8;

    /**
     * Get the subnet identifier as a string in which the radio network interface is reachable on.
     * It does this by extracting the subnet address from any network adapter in the radio network interface subnet.
     * Then it finds the a network adapter address on the PC on which you can reach the radio subnet and extracts the subnet identifier.
     * @param config SnmpRadioMulticastConfiguration
     * @return the subnet identifier as string in which the radio network interface is reachable on. Standard subnet mask is 24 for class C or 8 for class A.
     * @throws IOException if we cannot find a network address in the radio network interface.
     */
    public static String getLocalSubnetIdentifier(SnmpRadioMulticastConfiguration config) throws IOException{
        // Uses an /8 floor. A local address that shares only the first octet with the radio can
        // still match, but a looser prefix is not accepted.
        return getLocalSubnetIdentifier(config, DEFAULT_MOST_LOOSE_NETWORK_PREFIX_FOR_MATCH_ALLOWED);
    }

    /**
     * Get the subnet identifier as a string in which the radio network interface is reachable on.
     * It does this by extracting the subnet address from any network adapter in the radio network interface subnet.
     * Then it finds the a network adapter address on the PC on which you can reach the radio subnet and extracts the subnet identifier.
     * @param config SnmpRadioMulticastConfiguration
     * @param mostLoosePrefixForMatch minimum prefix e.g 8, will accept a match on same /8 but not /1 .
     * @return the subnet identifier as string in which the radio network interface is reachable on. Standard subnet mask is 24 for class C or 8 for class A.
     * @throws IOException if we cannot find a network address in the radio network interface.
     */
    public static String getLocalSubnetIdentifier(SnmpRadioMulticastConfiguration config, int mostLoosePrefixForMatch) throws IOException {
        // The radio's own interface address is tried first. getByName also resolves host names,
        // and it throws UnknownHostException, an IOException, before any fallback is tried.
        String subnetIdentifier = NetworkAddressValidator.findBestLocalNetworkAddressInSubnetWith(
                InetAddress.getByName(config.getRadioLocalNetworkInterface()), mostLoosePrefixForMatch);
        if(subnetIdentifier == null) {
            // if we cannot find a interface on subnet, try again with address specified in subnetIdentifier.
            subnetIdentifier = NetworkAddressValidator.findBestLocalNetworkAddressInSubnetWith(
                    NetworkAddressValidator.getInetAddressFromCidrNotation(config.getSubnetIdentifier()), mostLoosePrefixForMatch);
            // When both lookups fail this is an error rather than a null result, so callers always
            // get a non-null identifier or an exception.
            if(subnetIdentifier == null) {
                throw new IOException("Unable to find network adapter matching the radio interface, such that they are both in same IP subnet.");
            }
        }
        return subnetIdentifier;
    }
}
