package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.SubnetFinder;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.util.NetworkHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes care of managing all the NIC socket handlers, and enables/disables sockets depending on the current active ones on the host.
 */
public class ProbeSocketHandler {

	private static final Logger logger = LoggerFactory.getLogger(ProbeSocketHandler.class);
	private final DiscoveryConfiguration config;
	private final List<UdpMulticastSocket> multicastSockets = new ArrayList<>();
	private final List<InetAddress> validNicAddresses = new ArrayList<>();
	private final ScheduledExecutorService executorService;
	private static final int NIC_DISCOVERY_INTERVAL = 15; //seconds
	private int unicastPort;

	/**
	 * Constructor for the ProbeSocketHandler.
	 *
	 * @param config DiscoveryConfiguration
	 */
	public ProbeSocketHandler(DiscoveryConfiguration config) {
		this.config = config;
		executorService = ExecutorServiceFactory.getScheduledExecutorService("WS-Discovery NIC checker", 1);
	}

	/**
	 * Starts a UDP multicast socket on the given NIC and adds it to the given list of sockets
	 *
	 * @param addressToBind         the nic to bind to
	 * @param unicastPort           the port to which the match is targeted
	 * @param config discovery config
	 * @param multicastSockets		the list to add any started sockets to
	 */
	private static void startDiscoveryOnNic(InetAddress addressToBind, int unicastPort,
			DiscoveryConfiguration config, List<UdpMulticastSocket> multicastSockets) {

		UdpMulticastSocket udpMulticastSocket = new UdpMulticastSocket(new NopListener(),
				unicastPort, addressToBind, config.getDiscoveryProbeInterval());

		synchronized (multicastSockets) {
			multicastSockets.add(udpMulticastSocket);
			udpMulticastSocket.start();
		}
	}

	/**
	 * Starts WS-D probing as determined by the initial setup: on defined subnet, or on all NICs
	 */
	public void start() {
		if (config.getDiscoveryProbeSubnetIdentifier() != null) {
			try {
				InetAddress addressToBind = SubnetFinder.findAddressToBind(config.getDiscoveryProbeSubnetIdentifier());
				startDiscoveryOnNic(addressToBind, unicastPort, config, multicastSockets);
			} catch (IOException e) {
				logger.warn("Could not bind to configured discovery subnet, trying other network interfaces");
				startDiscoveryDynamicNic();
			}
		} else {
			startDiscoveryDynamicNic();
		}
	}

	private void startDiscoveryDynamicNic() {
		executorService.scheduleAtFixedRate(new NewNicCheckRunnable(
						validNicAddresses,
						multicastSockets,
						unicastPort,
						config),
				0,
				NIC_DISCOVERY_INTERVAL,
				TimeUnit.SECONDS);
	}

	/**
	 * Stops sending out WS-D probes on all NICs set up for sending
	 */
	public void stop() {
		synchronized (multicastSockets) {
			executorService.shutdownNow();
			for (UdpMulticastSocket socket : multicastSockets) {
				socket.stop();
			}
		}
	}

	/**
	 * Sets the unicast port to which the responses to the probe are to be sent.
	 *
	 * @param unicastPort receiving port
	 */
	public void setUnicastPort(int unicastPort) {
		this.unicastPort = unicastPort;
	}

	private static class NopListener implements MessageListener {

		@Override
		public void messageReceived(Message message) {
			//No operation
		}
	}

	/**
	 * Checks continuously whether there are any new NICs available whenever this timer expires
	 */
	private static class NewNicCheckRunnable implements Runnable {

		private final List<InetAddress> discoveredNics;
		private final List<UdpMulticastSocket> multicastSockets;
		private final int unicastPort;
		private final DiscoveryConfiguration config;

		public NewNicCheckRunnable(List<InetAddress> discoveredNics,
				List<UdpMulticastSocket> multicastSockets, int unicastPort, DiscoveryConfiguration config) {
			this.discoveredNics = discoveredNics;
			this.multicastSockets = multicastSockets;
			this.unicastPort = unicastPort;
			this.config = config;
		}

		@Override
		public void run() {
			List<InetAddress> currentNicAddresses = NetworkHelper.getValidNicAddresses();
			synchronized (multicastSockets) {
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				for (InetAddress nic : currentNicAddresses) {
					if (!discoveredNics.contains(nic)) {
						discoveredNics.add(nic);
						startDiscoveryOnNic(nic, unicastPort, config, multicastSockets);
					}
				}
			}
		}
	}
}
