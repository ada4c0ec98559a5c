package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.AddressShortIdMap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links.LinkCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Chooses the neighbours the local node sends to on a network that has more bidirectional links
 * than neighbours and bridges allowed: the neighbours with the lowest short installation ids and,
 * as bridges towards the rest of the network, those with the highest. On a smaller network the
 * neighbourhood is empty, which means every member. The listener is told the addresses every few
 * seconds.
 */
public class Neighborhood {

	static final long EVALUATION_INTERVAL_MILLIS = 5000;

	private final LinkCounter linkCounter;
	private final AddressShortIdMap shortIdMap;
	private final int noOfNeighbors;
	private final int noOfBridges;
	private NeighborhoodListener listener;
	private ScheduledFuture<?> evaluation;
	private volatile List<Integer> neighborhood = Collections.emptyList();

	public Neighborhood(LinkCounter linkCounter, AddressShortIdMap shortIdMap, int noOfNeighbors, int noOfBridges,
			int compatibilityVersion) {
		this.linkCounter = linkCounter;
		this.shortIdMap = shortIdMap;
		this.noOfNeighbors = noOfNeighbors;
		this.noOfBridges = noOfBridges;
	}

	/**
	 * Sets the listener told the addresses of the neighbourhood.
	 */
	public void setListener(NeighborhoodListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts choosing.
	 */
	public synchronized void start() {
		if (evaluation == null) {
			evaluation = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(
					this::evaluate, 0, EVALUATION_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Stops choosing.
	 */
	public synchronized void stop() {
		if (evaluation != null) {
			evaluation.cancel(false);
			evaluation = null;
		}
	}

	/**
	 * @return the short installation ids of the neighbourhood; empty for every member.
	 */
	public List<Integer> getNeighborhood() {
		return neighborhood;
	}

	void evaluate() {
		List<Integer> linked = new ArrayList<>(new TreeSet<>(linkCounter.getLinks().getBidirectionalLinks()));
		List<Integer> chosen = new ArrayList<>();
		if (linked.size() > noOfNeighbors + noOfBridges) {
			chosen.addAll(linked.subList(0, noOfNeighbors));
			chosen.addAll(linked.subList(linked.size() - noOfBridges, linked.size()));
		}
		neighborhood = chosen;
		Set<Address> addresses = new HashSet<>();
		for (Integer id : chosen) {
			Address address = shortIdMap.getAddress(id);
			if (address != null) {
				addresses.add(address);
			}
		}
		NeighborhoodListener current = listener;
		if (current != null) {
			current.setAddresses(addresses);
		}
	}
}
