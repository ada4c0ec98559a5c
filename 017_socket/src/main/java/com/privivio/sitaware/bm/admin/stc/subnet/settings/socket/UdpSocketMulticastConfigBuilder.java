/*
 * Collects the multicast settings (group address, TTL and multicast-only flag) on top of the
 * fields inherited from UdpSocketConfigBuilder, then turns them into a
 * UdpSocketMulticastConfiguration in build. Each setter returns the builder so calls can be
 * chained, and getThis gives the generic parent the concrete builder type.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

public class UdpSocketMulticastConfigBuilder
		extends UdpSocketConfigBuilder<UdpSocketMulticastConfigBuilder, UdpSocketMulticastConfiguration> {
	/**
	 * Unset values take whatever UdpSocketMulticastConfiguration.DEFAULT holds when the builder is
	 * created. With the no-arg default, that is a null group address, a TTL of 3 and false.
	 */
	private String multicastGroupAddress = UdpSocketMulticastConfiguration.DEFAULT.getMulticastGroupAddress();
	private int multicastTtl = UdpSocketMulticastConfiguration.DEFAULT.getMulticastTtl();
	private boolean multicastOnly = UdpSocketMulticastConfiguration.DEFAULT.getMulticastOnly();
	
	public UdpSocketMulticastConfigBuilder multicastGroupAddress(String multicastGroupAddress) {
		this.multicastGroupAddress = multicastGroupAddress;
		return this;
	}
	
	public UdpSocketMulticastConfigBuilder multicastTtl(int multicastTtl) {
		this.multicastTtl = multicastTtl;
		return this;
	}

	public UdpSocketMulticastConfigBuilder multicastOnly(Boolean multicastOnly) {
		// A null argument is stored as false, so the primitive field never unboxes null.
		this.multicastOnly = (null != multicastOnly) && multicastOnly;
		return this;
	}
	
	@Override
	protected UdpSocketMulticastConfigBuilder getThis() {
		return this;
	}
	
	/**
	 * Calls the fourteen-argument constructor, so multicastOnly is passed through instead of being
	 * forced to false.
	 */
	@Override
	public UdpSocketMulticastConfiguration build() {
		// Order of constructor parameters IS important
		return new UdpSocketMulticastConfiguration(
				socketConfigId,
				port,
				mtuSize,
				mtuSizeSet,
				bandWidth,
				subnetIdentifier,
				multicastGroupAddress,
				multicastTtl,
				active,
				linkStateNodesExpiryTimeInSeconds,
				burstIntervalInSeconds,
				linkLatency,
				filterLocalhost,
				multicastOnly
		);
	}
}
