package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.links;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Collects the link states received on one network. A node is heard when its link state (or a
 * compatible message from it) arrived within the expiry time; the link is bidirectional when that
 * node hears the local node too. Above a network size the local links are recomputed at most once
 * per throttling interval.
 */
public class LinkCounter {

	private final int localId;
	private final long expiryMillis;
	private final int networkSizeBeforeThrottling;
	private final long throttlingIntervalMillis;

	/**
	 * When each node was last heard.
	 */
	private final Map<Integer, Long> heard = new HashMap<>();
	/**
	 * When each node last announced that it hears the local node.
	 */
	private final Map<Integer, Long> hearsLocal = new HashMap<>();
	private LinkStateUpdate links;
	private long linksComputedAt;

	public LinkCounter(int localId, long expiryMillis, int networkSizeBeforeThrottling, long throttlingIntervalMillis) {
		this.localId = localId;
		this.expiryMillis = expiryMillis;
		this.networkSizeBeforeThrottling = networkSizeBeforeThrottling;
		this.throttlingIntervalMillis = throttlingIntervalMillis;
	}

	/**
	 * @return the short installation id of the local node.
	 */
	public int getLocalId() {
		return localId;
	}

	/**
	 * Records a received link state.
	 */
	public synchronized void addLinkState(LinkStateUpdate update) {
		long now = SystemTimeProvider.getSystemTime();
		heard.put(update.getInstallationId(), now);
		if (update.getUnidirectionalLinks().contains(localId) || update.getBidirectionalLinks().contains(localId)) {
			hearsLocal.put(update.getInstallationId(), now);
		}
		links = null;
	}

	/**
	 * Records that a node was heard.
	 */
	public synchronized void addHeard(int shortId) {
		if (shortId != localId) {
			heard.put(shortId, SystemTimeProvider.getSystemTime());
			links = null;
		}
	}

	/**
	 * @return the current links of the local node.
	 */
	public synchronized LinkStateUpdate getLinks() {
		long now = SystemTimeProvider.getSystemTime();
		boolean throttled = heard.size() > networkSizeBeforeThrottling && now - linksComputedAt < throttlingIntervalMillis;
		if (links == null || !throttled) {
			expire(heard, now);
			expire(hearsLocal, now);
			Set<Integer> unidirectional = new TreeSet<>();
			Set<Integer> bidirectional = new TreeSet<>();
			for (Integer id : heard.keySet()) {
				(hearsLocal.containsKey(id) ? bidirectional : unidirectional).add(id);
			}
			links = new LinkStateUpdate(localId, unidirectional, bidirectional);
			linksComputedAt = now;
		}
		return links;
	}

	/**
	 * @return every node heard within the expiry time.
	 */
	public synchronized Set<Integer> getHeard() {
		expire(heard, SystemTimeProvider.getSystemTime());
		return new HashSet<>(heard.keySet());
	}

	private void expire(Map<Integer, Long> times, long now) {
		for (Iterator<Long> it = times.values().iterator(); it.hasNext(); ) {
			if (now - it.next() > expiryMillis) {
				it.remove();
			}
		}
	}
}
