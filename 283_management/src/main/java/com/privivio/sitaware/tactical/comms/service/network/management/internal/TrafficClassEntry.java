/*
 * Describes one service binding within a traffic class: an optional network service id, a
 * synchronization configuration and a service type. Every constructor delegates to the
 * three-argument one, which parses the id string and picks a default synchronization configuration
 * when none is given. The toList helpers package entries into the lists that TrafficClassMappings
 * stores per traffic class.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.DcsSynchronizationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.GossipConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.MerkleTreeSyncConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class TrafficClassEntry {

	private final NetworkServiceId serviceId;
	private final DcsSynchronizationConfiguration syncConfiguration;
	private final TrafficClassMappings.NetworkServiceType networkServiceType;

	/**
	 * Produces an unbound entry with no sync configuration, such as the SIT, UNITS and MSG
	 * entries.
	 */
	public TrafficClassEntry(TrafficClassMappings.NetworkServiceType networkServiceType) {
		this(null, networkServiceType);
	}

	/**
	 * Unbound DCS entry whose sync configuration is given directly, as for the FFT flooding entry.
	 */
	TrafficClassEntry(DcsSynchronizationConfiguration syncConfiguration) {
		this(null, syncConfiguration, TrafficClassMappings.NetworkServiceType.Dcs);
	}

	TrafficClassEntry(String serviceId, DcsSynchronizationConfiguration syncConfiguration) {
		this(serviceId, syncConfiguration, TrafficClassMappings.NetworkServiceType.Dcs);
	}

	public TrafficClassEntry(String serviceId, TrafficClassMappings.NetworkServiceType networkServiceType) {
		this(serviceId, null, networkServiceType);
	}

	/**
	 * An explicit configuration is always kept. Otherwise, with an id, "MSG" gets a Merkle-tree
	 * configuration, other Dcs ids get a gossip configuration and Other ids get null; without an
	 * id the result is null. For example, ("251", Dcs) gets gossip and ("1", Other) gets null.
	 */
	public TrafficClassEntry(String serviceId, DcsSynchronizationConfiguration syncConfiguration, TrafficClassMappings.NetworkServiceType networkServiceType) {

		boolean noServiceId = serviceId == null;

		// The id string is turned into a NetworkServiceId by the factory; a null id leaves the
		// entry unbound.
		this.serviceId = noServiceId ? null : NetworkServiceIdFactory.create(serviceId);

		if (syncConfiguration != null) {
			this.syncConfiguration = syncConfiguration;
		} else if (!noServiceId) {
			if (serviceId.equals("MSG")) {
				this.syncConfiguration = new MerkleTreeSyncConfiguration();
			} else {
				if (networkServiceType == TrafficClassMappings.NetworkServiceType.Dcs) {
					this.syncConfiguration = new GossipConfiguration();
				} else {
					this.syncConfiguration = null;
				}
			}
		} else {
			this.syncConfiguration = null;
		}

		this.networkServiceType = networkServiceType;
	}

	NetworkServiceId getServiceId() {
		return serviceId;
	}

	DcsSynchronizationConfiguration getSyncConfiguration() {
		return syncConfiguration;
	}

	/**
	 * True exactly when no service id was given at construction.
	 */
	boolean isUnbound() {
		return serviceId == null;
	}

	/**
	 * Returns a new mutable list on each call that holds only this entry.
	 */
	List<TrafficClassEntry> toList() {

		List<TrafficClassEntry> output = new ArrayList<>();
		output.add(this);

		return output;
	}

	/**
	 * This entry comes first, followed by the others in the order they were passed.
	 */
	List<TrafficClassEntry> toListWith(TrafficClassEntry... others) {

		List<TrafficClassEntry> output = new ArrayList<>();
		output.add(this);

		output.addAll(Arrays.asList(others));

		return output;
	}

	public TrafficClassMappings.NetworkServiceType getNetworkServiceType() {
		return networkServiceType;
	}
}
