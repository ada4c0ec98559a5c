package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.bm.admin.stc.ccm.settings.CcmIpSocketConfiguration;

/**
 * This class calculates timeouts based on provided configuration for CCM. A basic size of 1 segment is multiplied by a factor and divided
 * by the estimated bandwidth to calculate various timeout.
 */
public class TimeoutCalculator {

	private final int mtuSize;
	/**
	 * Null means timeouts follow the measured bandwidth passed in. When set, the configured
	 * bandwidth always overrides the measured value.
	 */
	private final Integer staticBandwidth;
	private final int expectedBandwidth;
	private final double nAckTimeoutFactor;
	private final double ackTimeoutFactor;
	private final double retransmissionTimeoutFactor;

	private int maxRetransmissionAttempts;
	private static final int MS_ON_SECOND = 1000;

	public TimeoutCalculator(CcmIpSocketConfiguration configuration, boolean useStaticBandwidth, int mtuSize) {
		this.maxRetransmissionAttempts = configuration.getMaxRetransmissionAttempts();
		this.mtuSize = mtuSize;
		this.expectedBandwidth = configuration.getBandwidth();
		this.nAckTimeoutFactor = configuration.getNAckTimeoutFactor();
		this.ackTimeoutFactor = configuration.getAckTimeoutFactor();
		this.retransmissionTimeoutFactor = configuration.getRetransmissionTimeoutFactor();
		if (useStaticBandwidth) {
			this.staticBandwidth = configuration.getBandwidth();
		} else {
			this.staticBandwidth = null;
		}
	}

	/**
	 * Calculates time of sending a single segment in milliseconds.
	 *
	 * @return a value in milliseconds
	 */
	private int calculateTransmissionTimeInMs(int actualBandwidth) {
		int bandwidth = staticBandwidth != null ? staticBandwidth : actualBandwidth;
		// Only a bandwidth of exactly 0 or 1 is replaced by the configured expected bandwidth.
		bandwidth = (bandwidth == 1 || bandwidth == 0) ? expectedBandwidth : bandwidth;
		// Bits in one segment divided by bits per second, scaled to ms, truncated by integer
		// division. Example: mtuSize 1000 at 64000 bps gives 8,000,000 / 64000 = 125 ms.
		return (mtuSize * 8 * MS_ON_SECOND) / bandwidth;
	}

	/**
	 * Calculates timeout when waiting for a single ack for a segment.
	 *
	 * @param actualBandwidth actual bandwidth of last transmission, used unless a static bandwidth is configured
	 * @return timeout in milliseconds
	 */
	public int getNAckTimeout(int actualBandwidth) {
		// Scales one segment's send time. Example: 125 ms with factor 2.5 gives 312 ms after
		// truncation.
		return (int) (calculateTransmissionTimeInMs(actualBandwidth) * nAckTimeoutFactor);
	}

	/**
	 * Calculates timeout when waiting for retransmission to start.
	 *
	 * @param actualBandwidth actual bandwidth of last transmission, used unless a static bandwidth is configured
	 * @return timeout in milliseconds
	 */
	public long getRetransmissionTimeout(int actualBandwidth) {
		// Computed as int and widened to long on return.
		return (int) (calculateTransmissionTimeInMs(actualBandwidth) * retransmissionTimeoutFactor);
	}

	/**
	 * Calculates timeout when waiting for an Ack for the entire Transmission.
	 *
	 * @param actualBandwidth actual bandwidth of last transmission, used unless a static bandwidth is configured
	 * @return timeout in milliseconds
	 */
	public int getAckTimeout(int actualBandwidth) {
		return (int) (calculateTransmissionTimeInMs(actualBandwidth) * ackTimeoutFactor);
	}

	public int getMaxRetransmissionAttempts() {
		return maxRetransmissionAttempts;
	}

	public int getMtuSize() {
		return mtuSize;
	}
}
