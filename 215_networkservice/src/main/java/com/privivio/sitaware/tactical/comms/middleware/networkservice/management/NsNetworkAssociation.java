/*
 * Links one network service to one network by id and holds the bandwidth reservations for that
 * link. The priority and varargs constructors funnel into the list constructor, which rejects a
 * null or empty list. The two-argument constructor starts with no reservations, and more can be
 * appended later. Equality and hashing use only the service id and network id, so reservations
 * never affect identity.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NsNetworkId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NsNetworkAssociation {
	private final NetworkServiceId networkServiceId;
	private final String networkId;
	private final List<BandwidthReservation> bandwidthReservations = new ArrayList<>();


	public NsNetworkAssociation(NetworkServiceId networkServiceId, String networkId) {
		this.networkServiceId = networkServiceId;
		this.networkId = networkId;
	}

	public NsNetworkAssociation(NetworkServiceId networkServiceId, String networkId, int priority,
								int minimumBandwidthReservationPct) {
		this(networkServiceId, networkId, new BandwidthReservation(priority, minimumBandwidthReservationPct));
	}

	public NsNetworkAssociation(NetworkServiceId networkServiceId, String networkId,
							 BandwidthReservation... bandwidthReservations) {
		this(networkServiceId, networkId, Arrays.asList(bandwidthReservations));
	}

	public NsNetworkAssociation(NetworkServiceId networkServiceId, String networkId,
								List<BandwidthReservation> bandwidthReservations) {
		// Throws IllegalArgumentException saying whether the list was null or empty, before any
		// field is set.
		if (bandwidthReservations == null || bandwidthReservations.isEmpty())
			throw new IllegalArgumentException("Bandwidth reservation list is " +
					(bandwidthReservations == null ? "null" : "empty"));
		this.networkServiceId = networkServiceId;
		this.networkId = networkId;
		// Copies the elements into this object's own list. The caller's list, including the
		// fixed-size one built by the varargs constructor, is not modified, and
		// addBandwidthReservation still works.
		this.bandwidthReservations.addAll(bandwidthReservations);
	}

	public NsNetworkId getNsNetworkId() {
		// Builds a new NsNetworkId on each call from the service id's toString and the network id;
		// a null service id throws here.
		return new NsNetworkId(networkServiceId.toString(), networkId);
	}

	public NetworkServiceId getNetworkServiceId() {
		return networkServiceId;
	}

	public String getNetworkId() {
		return networkId;
	}

	public List<BandwidthReservation> getBandwidthReservations() {
		// Read-only view of the live list, so reservations added later show through it.
		return Collections.unmodifiableList(bandwidthReservations);
	}

	public void addBandwidthReservation(BandwidthReservation bandwidthReservation) {
		bandwidthReservations.add(bandwidthReservation);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		NsNetworkAssociation that = (NsNetworkAssociation) o;

		if (networkServiceId != null ? !networkServiceId.equals(that.networkServiceId) : that.networkServiceId != null)
			return false;
		return networkId != null ? networkId.equals(that.networkId) : that.networkId == null;

	}

	@Override
	public int hashCode() {
		int result = networkServiceId != null ? networkServiceId.hashCode() : 0;
		// Combines the same two fields equals compares, using the usual 31 multiplier; a null id
		// hashes as 0.
		result = 31 * result + (networkId != null ? networkId.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("NsNetworkAssociation{");
		sb.append("networkServiceId=").append(networkServiceId);
		sb.append(", networkId='").append(networkId).append('\'');
		sb.append(", bandwidthReservations=").append(Arrays.toString(bandwidthReservations.toArray()));
		sb.append('}');
		return sb.toString();
	}
}
