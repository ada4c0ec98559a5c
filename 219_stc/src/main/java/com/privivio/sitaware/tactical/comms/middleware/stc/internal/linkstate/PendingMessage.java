package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.privivio.sitaware.framework.utility.io.BitArray;

/**
 * A link state message waiting in a {@link LinkStateSender} until it is due. A regular message gets
 * its payload only when it falls due.
 */
class PendingMessage {

	private final long dueTime;
	private BitArray payload;

	PendingMessage(LinkStateSender sender, long dueTime, BitArray payload) {
		this.dueTime = dueTime;
		this.payload = payload;
	}

	/**
	 * @return the time the message is due.
	 */
	long getDueTime() {
		return dueTime;
	}

	/**
	 * @return the payload, null while not yet encoded.
	 */
	BitArray getPayload() {
		return payload;
	}

	/**
	 * @return true when the payload is set.
	 */
	boolean hasPayload() {
		return payload != null;
	}

	void setPayload(BitArray payload) {
		this.payload = payload;
	}
}
