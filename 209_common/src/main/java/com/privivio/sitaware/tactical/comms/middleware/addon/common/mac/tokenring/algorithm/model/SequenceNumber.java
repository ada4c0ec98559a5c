package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * A 16 bit sequence number of the token ring protocol. It counts from 1 to 65535 and then turns
 * around to 1; 0 means not set.
 */
public class SequenceNumber {

	public static final int MAX_VALUE = 65535;

	private int value;

	public synchronized int getValue() {
		return value;
	}

	public synchronized void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the new value.
	 */
	public synchronized int increment() {
		value = value >= MAX_VALUE ? 1 : value + 1;
		return value;
	}

	public synchronized void reset() {
		value = 0;
	}
}
