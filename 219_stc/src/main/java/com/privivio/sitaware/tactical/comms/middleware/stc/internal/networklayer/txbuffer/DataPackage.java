package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A package of raw data to be sent over the network. Use the {@link #append(ByteBuffer, Address)} method to add
 * buffers until it reaches capacity.
 * <p>
 * Use the {@link #getBuffers()} method to access the list of buffers.
 */
public class DataPackage {

	private Address sender;
	private final List<ByteBuffer> buffers = new ArrayList<>();
	private final int capacity;
	private final int overhead;
	private final Integer maxPayload;
	/**
	 * Sum of buffer limits. Overhead per buffer is added in getSize, not stored here.
	 */
	private int dataSize = 0;
	
	public static int totalPackages = 0;
	private final int id = totalPackages++;
	
	/**
	 * Create an empty data package with the given max overall capacity and fixed overhead
	 * for each message.
	 */
	public DataPackage(int capacity, int overhead) {
		this(capacity, overhead, null);
	}

	/**
	 * Create an empty data package with the given max overall capacity, fixed overhead
	 * for each message and an invidual limit for the sum of all messages
	 */
	public DataPackage(int capacity, int overhead, Integer maxPayload) {
		this(null, capacity, overhead, maxPayload);
	}

	/**
	 * Create an empty data package with the given sender, max overall capacity and fixed overhead
	 * for each message.
	 */
	public DataPackage(Address sender, int capacity, int overhead) {
		this(sender, capacity, overhead, null);
	}

	/**
	 * Create a new DataPackage with a given sender, capacity, overhead and maximum payload size
	 */
	public DataPackage(Address sender, int capacity, int overhead, Integer maxPayload, ByteBuffer... buffers) {
		this.capacity = capacity;
		this.overhead = overhead;
		this.maxPayload = maxPayload;
		this.sender = sender;
		// Each buffer goes through append, so buffers are only accepted with a non-null sender and
		// must fit the remaining capacity.
		if (buffers != null) {
			for (int i  = 0; i < buffers.length; i++) {
				append(buffers[i], sender);

			}
		}
	}

	public boolean hasBuffers() {
		return !this.buffers.isEmpty();
	}

	/**
	 * Calculate used capacity in byte.
	 * @return Number of bytes currently in use by the data package
	 */
	public int getSize() {
		// Example: buffers of 10 and 20 bytes with overhead 4 give 30 + 2 * 4 = 38.
		return dataSize + buffers.size() * overhead;
	}

	/**
	 * Get the raw data size this data package is currently holding.
	 */
	public int getDataSize() {
		return dataSize;
	}

	public void append(ByteBuffer buffer, Address sender) {
		ArgumentValidation.assertNotNull("datapackage and receiver", buffer, sender);
		// The limit must be from 1 to getRemaining inclusive. getRemaining already reserves the
		// overhead for this buffer.
		ArgumentValidation.assertIntervalBothInclude("dataPackage", 1, getRemaining(), buffer.limit());
		checkReceiver(sender);
		// The first append sets the sender, and a later different sender throws in checkReceiver.
		this.sender = sender;
		buffers.add(buffer);
		dataSize += buffer.limit();
	}

	/**
	 * Unlike append, merge runs no capacity or size check, so the result can exceed capacity.
	 */
	public void merge(DataPackage dataPackage) {
		ArgumentValidation.assertNotNull("otherDataPackage", dataPackage);
		checkReceiver(dataPackage.getSender());
		this.sender = dataPackage.getSender();
		this.buffers.addAll(dataPackage.getBuffers());
		this.dataSize += dataPackage.getDataSize();
	}

	private void checkReceiver(Address sender) {
		// An unset sender accepts anything. A set sender rejects a different or null one.
		if (this.sender != null && !this.sender.equals(sender)) {
			throw new IllegalStateException(String.format("Multiple receivers in TxDataPackage. Original receiver was %s but data package added for %s.", this.sender.toString(), sender.toString()));
		}
	}

	public Address getSender() {
		return sender;
	}


	public boolean hasSender() {
		return sender != null;
	}

	public List<ByteBuffer> getBuffers() {
		// A read-only view that also shows later appends.
		return Collections.unmodifiableList(buffers);
	}

	public int getRemaining() {
		// Example: capacity 100, size 38 and overhead 4 leave 58. The result is never negative.
		int remaining = capacity - getSize() - overhead;
		return (remaining >= 0) ? remaining : 0;
	}

	public boolean isSender(Address address) {
		if(address == null) {
			return false;
		}
		// A null address is never the sender, and an unset sender matches any address.
		return sender == null ? true : sender.equals(address);
	}

	/**
	 * Set sender of the package.
	 */
	public void setSender(Address sender) {
		this.sender = sender;
	}

	/**
	 * Returns true if the provided byte size does not exceed the maximum payload
	 * of the data package, or if no maximum payload is set.
	 */
	public boolean fitsSize(int byteSize) {
		// Only maxPayload is tested here, not capacity. append does not enforce maxPayload.
		if (maxPayload == null || byteSize <= maxPayload) {
			return true;
		}
		return false;
	}

	public int getId() {
		return id;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getOverhead() {
		return overhead;
	}

	public Integer getMaxPayload() {
		return maxPayload;
	}

	/**
	 * The receiver of the package; the same as {@link #getSender()}.
	 */
	public Address getAddress() {
		return sender;
	}

	/**
	 * The receiver of the package; the same as {@link #getSender()}.
	 */
	public Address getRecipient() {
		return sender;
	}

	/**
	 * Appends the buffer for the receiver; the same as {@link #append(ByteBuffer, Address)}.
	 */
	public void addBuffer(ByteBuffer buffer, Address receiver) {
		append(buffer, receiver);
	}
}
