package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Address of a node in a token ring network: the short installation id of the node. The value 0
 * addresses every node.
 */
public class TokenRingAddress implements Address {

	public static final TokenRingAddress BROADCAST_ADDRESS = new TokenRingAddress(0);

	private final int value;

	public TokenRingAddress(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TokenRingAddress && ((TokenRingAddress) o).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
