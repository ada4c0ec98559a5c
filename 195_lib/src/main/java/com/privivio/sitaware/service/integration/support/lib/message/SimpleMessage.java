/*
 * Holds one message frame: optional source and destination addresses plus a byte buffer of
 * payload, with a toString that prints the payload as hex.
 */
package com.privivio.sitaware.service.integration.support.lib.message;

import com.privivio.sitaware.framework.utility.io.ByteUtilities;

import java.nio.ByteBuffer;

/**
 * Simple message encapsulates a message with a ByteBuffer of data,
 * and optionally addresses
 */
public class SimpleMessage {
	/**
	 * Addresses stay null when the message carries none, and toString then prints them as null.
	 */
	private Integer sourceAddress;
	private Integer destinationAddress;
	private ByteBuffer data;

	public Integer getSourceAddress() {
		return sourceAddress;
	}

	public void setSourceAddress(Integer sourceAddress) {
		this.sourceAddress = sourceAddress;
	}

	public Integer getDestinationAddress() {
		return destinationAddress;
	}

	public void setDestinationAddress(Integer destinationAddress) {
		this.destinationAddress = destinationAddress;
	}

	public ByteBuffer getData() {
		return data;
	}

	public void setData(ByteBuffer data) {
		this.data = data;
	}

	@Override
	public String toString() {
		String dataStr = "";
		if (data != null) {
			// mark() and reset() put the buffer's position back after reading, so logging a
			// message leaves its data as it was for later readers.
			data.mark();
			dataStr = ByteUtilities.encodeHex(ByteUtilities.readBytes(data));
			data.reset();
		}

		return "SimpleMessage{" +
				"sourceAddress=" + sourceAddress +
				", destinationAddress=" + destinationAddress +
				", data=" + dataStr +
				'}';
	}
}
