/*
 * Tracks the compatibility version reported by each peer address and derives one current version,
 * the lowest among peers heard from within the timeout. Each report goes through updateVersion,
 * which may rewrite Stc15 to UpToStc110, stores the version, time and name, and at most once per
 * update interval purges silent peers and recomputes the minimum. Registered listeners are told
 * when that minimum changes, and a listener added later is given the current value at once.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import static com.privivio.sitaware.framework.time.SystemTimeProvider.getSystemTime;
import static com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion;
import static com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion.Stc15;
import static com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion.UpToStc110;
import static com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory.create;

class CompatibilityTracker {
	private final Map<Address, StcCompatibilityVersion> versions = new HashMap<>();
	private final Map<Address, Long> lastSeenTimes = new HashMap<>();
	private final Map<Address, String> names = new HashMap<>();
	/**
	 * Addresses marked by resolveVersion; a mark stays until the address expires, so its later
	 * Stc15 reports keep mapping to UpToStc110 even without service 252 in them.
	 */
	private final Set<Address> compatibleAddresses = new HashSet<>();
	private final Set<CompatibilityListener> listeners = new HashSet<>();
	private final int timeoutMillis;
	private int updateIntervalMillis;

	private StcCompatibilityVersion currentVersion = StcCompatibilityVersion.CurrentVersion;
	private long lastUpdateTime = 0;

	CompatibilityTracker(int timeoutMillis, int updateIntervalMillis) {
		this.timeoutMillis = timeoutMillis;
		this.updateIntervalMillis = updateIntervalMillis;
	}

	void addListener(CompatibilityListener listener, String visibleName) {
		listeners.add(listener);
		// Passing the current version as both old and new gives the listener the present state at
		// once; a listener already in the set is called again here.
		listener.onVersionChanged(currentVersion, currentVersion, visibleName);
	}

	void removeListener(CompatibilityListener listener) {
		this.listeners.remove(listener);
	}

	void updateVersion(String visibleName, Address address, Set<NetworkServiceId> networkServiceIds,
			StcCompatibilityVersion version) {
		version = resolveVersion(address, networkServiceIds, version);
		versions.put(address, version);
		lastSeenTimes.put(address, getSystemTime());
		names.put(address, visibleName);
		// Reports inside the interval are stored but not acted on: with a 5000 ms interval and the
		// last recompute at 10000, a report at 14000 only stores, and one at 15001 recomputes.
		if (isUpdateDue()) {
			updateCurrentVersion(visibleName);
		}
	}

	StcCompatibilityVersion getCurrentVersion() {
		return currentVersion;
	}

	Map<Address, StcCompatibilityVersion> getVersions() {
		return versions;
	}

	private void updateCurrentVersion(String visibleName) {
		StcCompatibilityVersion oldVersion = currentVersion;
		StcCompatibilityVersion newVersion = purgeExpiredAndGetMinVersion();
		if (newVersion.isDifferentThan(currentVersion)) {
			currentVersion = newVersion;
			// Listeners get the name from the report that triggered the recompute, which need not
			// be the peer that lowered the version.
			notifyListeners(oldVersion, newVersion, visibleName);
		}
		// The timestamp moves on even when the version is unchanged, so the interval counts from
		// the last recompute, not the last change.
		lastUpdateTime = getSystemTime();
	}

	private void notifyListeners(StcCompatibilityVersion oldVersion, StcCompatibilityVersion newVersion,
			String visibleName) {
		for (CompatibilityListener listener : listeners) {
			listener.onVersionChanged(oldVersion, newVersion, visibleName);
		}
	}

	// Stc15 peers that have ever offered network service 252 are treated as UpToStc110
	private StcCompatibilityVersion resolveVersion(Address address, Set<NetworkServiceId> networkServiceIds,
			StcCompatibilityVersion version) {
		if (version == Stc15) {
			if (!compatibleAddresses.contains(address)
					&& networkServiceIds.contains(create(252))) {
				compatibleAddresses.add(address);
			}
			if (compatibleAddresses.contains(address)) {
				return UpToStc110;
			}
		}
		return version;
	}

	private StcCompatibilityVersion purgeExpiredAndGetMinVersion() {
		long currentTime = getSystemTime();
		// Starting from CurrentVersion means that with no live peers the result is CurrentVersion.
		StcCompatibilityVersion minVersion = CurrentVersion;
		Collection<Address> expired = new LinkedList<>();
		for (Address address : lastSeenTimes.keySet()) {
			// Strictly greater: with a 30000 ms timeout, a peer last seen at 1000 still counts at
			// 31000 and is purged at 31001.
			if (currentTime - lastSeenTimes.get(address) > timeoutMillis) {
				expired.add(address);
			}
			else {
				if (versions.get(address).isBelow(minVersion)) {
					minVersion = versions.get(address);
				}
			}
		}
		// Removal waits until after the scan, since removing from lastSeenTimes while iterating
		// its keySet would break the iteration.
		for (Address address : expired) {
			lastSeenTimes.remove(address);
			versions.remove(address);
			compatibleAddresses.remove(address);
			names.remove(address);
		}
		return minVersion;
	}	
	
	private boolean isUpdateDue() {

		return getSystemTime() - lastUpdateTime > updateIntervalMillis;
	}

}
