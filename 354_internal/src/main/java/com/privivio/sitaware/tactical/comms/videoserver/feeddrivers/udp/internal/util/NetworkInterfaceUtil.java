/*
 * Lists the host's network interfaces that are up, each with its name, display name and textual
 * addresses, for the interface choice in the feed template. A failure while reading the interfaces
 * is logged rather than thrown, so callers get an empty or partial list instead of an exception.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for interacting with the system's network interfaces.
 */
public class NetworkInterfaceUtil {
    private static final Logger logger = LoggerFactory.getLogger(NetworkInterfaceUtil.class);

    /**
     * Get the available network interfaces.
     *
     * @return the available network interfaces
     */
    public List<NetworkInterfaceInfo> getNetworkInterfaces() {
        List<NetworkInterfaceInfo> infos = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // Interfaces that are down are left out, so a NIC that is down at call time is not
                // offered as a choice.
                if (networkInterface.isUp()) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    List<String> hostAddresses = new ArrayList<>();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // Every address is kept as text, IPv4 and IPv6 alike, with no filtering.
                        hostAddresses.add(inetAddress.getHostAddress());
                    }
                    NetworkInterfaceInfo info = new NetworkInterfaceInfo(networkInterface.getName(),
                        networkInterface.getDisplayName(), hostAddresses);
                    infos.add(info);
                }
            }
        } catch (SocketException e) {
            // isUp can also throw SocketException, so interfaces added before the failing one stay
            // in the returned list.
            logger.error("Failed to get the list of available network interfaces", e);
        }
        return infos;
    }

    /**
     * The fields cannot be reassigned, but the address list passed in is stored and returned as
     * the same object, so a change made through either reference is seen by both.
     */
    public static class NetworkInterfaceInfo {

        private final String name;

        private final String displayName;

        private final List<String> hostAddresses;

        public NetworkInterfaceInfo(String name, String displayName, List<String> hostAddresses) {
            this.name = name;
            this.displayName = displayName;
            this.hostAddresses = hostAddresses;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public List<String> getHostAddresses() {
            return hostAddresses;
        }
    }
}
