/*
 * Pairs a minimum bandwidth percentage with one or more priorities and a network service id. The
 * single-priority constructor wraps its value in a one-element array. An array passed in is stored
 * and returned as is, so changes to it are seen by every holder.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

public class QosSetting {

	private final double reservedMinimumPercentageOfBandwidth;
	private final int[] priorities;
	private final NetworkServiceId networkServiceId;

	public QosSetting(double reservedMinimumPercentageOfBandwidth, int priority, NetworkServiceId networkServiceId) {
		this(reservedMinimumPercentageOfBandwidth, new int[] {priority}, networkServiceId);
	}

	public QosSetting(double reservedMinimumPercentageOfBandwidth, int[] priorities, NetworkServiceId networkServiceId) {
		this.reservedMinimumPercentageOfBandwidth = reservedMinimumPercentageOfBandwidth;
		this.priorities = priorities;
		this.networkServiceId = networkServiceId;
	}

	public NetworkServiceId getNetworkServiceId() {
		return networkServiceId;
	}

	public int[] getPriorities() {
		return priorities;
	}

	public double getReservedMinimumPercentageOfBandwidth() {
		return reservedMinimumPercentageOfBandwidth;
	}
}
