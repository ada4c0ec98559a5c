/*
 * Bundles a source address, a destination address and a list of byte buffers; the three fields are
 * final, but the list itself stays open to change by whoever holds it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of byte buffers together with a source and a destination address.
 */
public class AddressedPayload {
	private final Address source;
	private final Address destination;
	private final List<ByteBuffer> buffers;

	/**
	 * Starts with a new empty ArrayList, so the buffers can be added later through getBuffers.
	 */
	public AddressedPayload(Address source, Address destination) {
		this(source, destination, new ArrayList<>());
	}

	/**
	 * The given list is stored as is, and getBuffers returns that same list, so changes by the
	 * caller show through here.
	 */
	public AddressedPayload(Address source, Address destination, List<ByteBuffer> buffers) {
		this.source = source;
		this.destination = destination;
		this.buffers = buffers;
	}

	public Address getSource() {
		return source;
	}

	public Address getDestination() {
		return destination;
	}

	public List<ByteBuffer> getBuffers() {
		return buffers;
	}
}
