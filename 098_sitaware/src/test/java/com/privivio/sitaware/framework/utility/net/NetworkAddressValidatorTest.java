/*
 * Checks subnet membership by prefix bits, splitting CIDR text into address and prefix length, and
 * choosing the local address that shares a given prefix.
 */
package com.privivio.sitaware.framework.utility.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.utility.io.BitArray;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class NetworkAddressValidatorTest {

    @Test
    void addressesBelongToASubnetByTheirPrefixBits() throws Exception {
        // With a 22-bit prefix, the third octets 100 and 103 share their top six bits 011001,
        // while 104 gives 011010.
        assertTrue(NetworkAddressValidator.interfaceAddressBelongsToSubnet("198.51.100.0/22", InetAddress.getByName("198.51.103.7")));
        assertFalse(NetworkAddressValidator.interfaceAddressBelongsToSubnet("198.51.100.0/22", InetAddress.getByName("198.51.104.7")));
        // A zero-length prefix matches no bits, yet the IPv6 loopback is refused because its
        // address family differs.
        assertFalse(NetworkAddressValidator.interfaceAddressBelongsToSubnet("0.0.0.0/0", InetAddress.getByName("::1")));
        // getRange(0, 8) keeps the first eight bits, the octet 127, and passes the prefix as bits
        // instead of CIDR text.
        BitArray prefix = BitArray.create(InetAddress.getByName("127.0.0.0").getAddress()).getRange(0, 8);
        assertTrue(NetworkAddressValidator.interfaceAddressBelongsToSubnet(prefix, InetAddress.getByName("127.1.2.3")));
    }

    @Test
    void cidrNotationIsSplitOrRefused() throws Exception {
        assertEquals(InetAddress.getByName("127.0.0.0"), NetworkAddressValidator.getInetAddressFromCidrNotation("127.0.0.0/8"));
        assertEquals(8, NetworkAddressValidator.getNetworkPrefixLengthFromCidrNotation("127.0.0.0/8"));
        assertThrows(IllegalArgumentException.class, () -> NetworkAddressValidator.getNetworkPrefixLengthFromCidrNotation("127.0.0.1"));
        // Text without a slash, or with a non-numeric prefix, is refused rather than given a
        // default length.
        assertThrows(IllegalArgumentException.class, () -> NetworkAddressValidator.getNetworkPrefixLengthFromCidrNotation("127.0.0.0/x"));
    }

    @Test
    void bestLocalAddressSharesTheLongestPrefix() throws Exception {
        assertTrue(NetworkAddressValidator.findBestLocalNetworkAddressInSubnetWith(InetAddress.getByName("127.0.0.9"), 8).startsWith("127."));
        // A prefix of 33 is longer than the 32 bits of an IPv4 address, and null is expected then.
        assertNull(NetworkAddressValidator.findBestLocalNetworkAddressInSubnetWith(InetAddress.getByName("127.0.0.9"), 33));
    }
}
