/*
 * UDP socket on Socket3Base that joins a throttling strategy, a UdpDatagramSocketTransmission and
 * a UDP configuration. It reports an MTU without the STC UDP socket header, estimates round trip
 * time from the transmission's MTU and the configured link latency, and leaves coherence checks to
 * another service.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp;

import com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.UdpSocketConfigurationBase;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.Socket3Base;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle.ThrottlingStrategy;

import java.io.IOException;

public class UdpSocket<TThrottling extends ThrottlingStrategy, TTransmission extends UdpDatagramSocketTransmission, TConfiguration extends UdpSocketConfigurationBase> extends Socket3Base<TThrottling, TTransmission, TConfiguration> {

	public static int flag;

	protected final int linkLatency;
	private final int mtuSizeWithoutSocketHeader; //The mtu size of the udp transmission without the STC UDP socket header.

	public UdpSocket(final TConfiguration udpConfiguration, TThrottling throttlingStrategy, TTransmission transmissionStrategy) throws IOException {
		super(throttlingStrategy, transmissionStrategy, udpConfiguration);
		// Derived once at construction from the transmission's network MTU, so getMtuSize gives
		// callers only the payload room left after the socket header.
		this.mtuSizeWithoutSocketHeader = UdpSocketHelper.getMtuSizeWithoutStcUdpSocketHeader(transmissionStrategy.getMtuSize());
		this.linkLatency = udpConfiguration.getLinkLatency();
	}

	public IPAddress getLocalAddress() {
		return getTransmission().getLocalAddress();
	}

	@Override
	public int getMtuSize() {
		return mtuSizeWithoutSocketHeader;
	}


	@Override
	protected void onClose() {
		// No specific close method needed for the UDP Socket
	}

	@Override
	public int getExpectedRoundTripTime() {
		// Passes the transmission's MTU rather than getMtuSize, so the estimate counts the socket
		// header bytes too.
		return getThrottling().estimatedRoundTripTime(getTransmission().getMtuSize(), linkLatency);
	}

	@Override
	public boolean isCoherent() {
		// Callers should check canCalculateCoherent first; it returns false here, so this method
		// always throws.
		throw new UnsupportedOperationException("UdpSocket cannot calculate whether the network is coherent. Use link state service instead");
	}

	@Override
	public boolean canCalculateCoherent() {
		return false;
	}

	@Override
	public TransmissionStrategy getTransmissionStrategy() {
		return TransmissionStrategy.BROADCAST_UNICAST;
	}
}
