package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Looks up the network interfaces of this host.
 */
public class NetworkHelper {

	private static final Logger logger = LoggerFactory.getLogger(NetworkHelper.class);

	private NetworkHelper() {
	}

	/**
	 * @return the IPv4 addresses of the interfaces that are up, are not loopback and support
	 *         multicast, so discovery probes can be sent from them
	 */
	public static List<InetAddress> getValidNicAddresses() {
		List<InetAddress> addresses = new ArrayList<>();
		for (NetworkInterface nic : getInterfaces()) {
			try {
				if (nic.isUp() && !nic.isLoopback() && nic.supportsMulticast()) {
					Collections.list(nic.getInetAddresses()).stream()
							.filter(Inet4Address.class::isInstance)
							.forEach(addresses::add);
				}
			} catch (SocketException e) {
				logger.debug("Unable to read network interface {}", nic.getName(), e);
			}
		}
		return addresses;
	}

	/**
	 * @return the addresses of all interfaces of this host, as text
	 */
	public static Set<String> getLocalNicAddresses() {
		Set<String> addresses = new HashSet<>();
		for (NetworkInterface nic : getInterfaces()) {
			Collections.list(nic.getInetAddresses()).forEach(address -> addresses.add(address.getHostAddress()));
		}
		return addresses;
	}

	/**
	 * @return the loopback address as text
	 */
	public static String getLoopbackAddress() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	private static List<NetworkInterface> getInterfaces() {
		try {
			return Collections.list(NetworkInterface.getNetworkInterfaces());
		} catch (SocketException e) {
			logger.warn("Unable to list the network interfaces", e);
			return Collections.emptyList();
		}
	}
}
