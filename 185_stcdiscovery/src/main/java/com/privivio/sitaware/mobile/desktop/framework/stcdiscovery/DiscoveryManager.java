/*
 * Runs STC discovery: each start builds a fresh match collector, unicast receive socket and probe
 * handler from the current configuration. Probe matches arrive on the unicast socket, pass through
 * MatchListener and MatchCollector, which drops duplicates, and return through addDiscoveryMatch
 * to the registered listeners. A configuration set later applies only at the next start, and
 * stopDiscovery needs a prior start, since the handler and socket are created there.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery;

import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.internal.MatchCollector;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.internal.MatchListener;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io.ProbeSocketHandler;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io.UdpUnicastSocket;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the WS-Discovery process. Set up happens through the {@link DiscoveryConfiguration}.
 */
public class DiscoveryManager implements DiscoveryManagementService {

	private DiscoveryConfiguration config = DiscoveryConfiguration.DEFAULT;
	private UdpUnicastSocket probeMatchSocket;
	private ProbeSocketHandler probeSocketHandler;
	private final List<DiscoveryListener> listeners = new ArrayList<>();

	/**
	 * Starts discovery using the current configuration.
	 */
	@Override
	public void startDiscovery() {
		setupDiscoveryManager();
		probeMatchSocket.start();
		
		// Probing starts only once the receive socket exists, so the probes can name the port that
		// the matches should be sent to.
		if (probeMatchSocket.isSocketBound()) {
			probeSocketHandler.setUnicastPort(probeMatchSocket.getPort());
			probeSocketHandler.start();
		}
	}

	private void setupDiscoveryManager() {
		MatchCollector matchCollector = new MatchCollector(this, config);
		probeSocketHandler = new ProbeSocketHandler(config);

		// A null receive port selects the constructor without a port.
		if (config.getDiscoveryReceivePort() != null) {
			probeMatchSocket = new UdpUnicastSocket(new MatchListener(matchCollector), config.getDiscoveryReceivePort());
		} else {
			probeMatchSocket = new UdpUnicastSocket(new MatchListener(matchCollector));
		}
	}

	@Override
	public void stopDiscovery() {
		probeSocketHandler.stop();
		probeMatchSocket.stop();
	}

	@Override
	public void addDiscoveryListener(DiscoveryListener listener) {
		listeners.add(listener);
	}

	/**
	 * Pass a validated match to the listeners.
	 *
	 * @param discoveredStc the discovered STC
	 */
	public void addDiscoveryMatch(DiscoveredStc discoveredStc) {
		// Listeners are called in the order they were added, on the thread that delivered the
		// match.
		for (DiscoveryListener listener : listeners) {
			listener.stcDiscovered(discoveredStc);
		}
	}

	@Override
	public void setDiscoveryConfiguration(DiscoveryConfiguration configuration) {
		config = configuration;
	}
}
