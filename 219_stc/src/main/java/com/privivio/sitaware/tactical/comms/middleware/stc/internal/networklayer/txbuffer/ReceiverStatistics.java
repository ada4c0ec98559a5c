/*
 * Holds one receiver's address and two nullable Long counters that can be changed through setters,
 * with a threshold test on the first.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

public class ReceiverStatistics {


	private Address address;

	/**
	 * Null means unknown; exceeds then returns false.
	 */
	private Long sentBytes;

	private Long receivedBytes;

	public ReceiverStatistics(Address address, Long sentBytes, Long receivedBytes){
		this.address = address;
		this.sentBytes = sentBytes;
		this.receivedBytes = receivedBytes;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Long getSentTime() {
		return sentBytes;
	}

	public void setSentTime(Long sentBytes) {
		this.sentBytes = sentBytes;
	}

	public Long getReceivedTime() {
		return receivedBytes;
	}

	public void setReceivedTime(Long receivedBytes) {
		this.receivedBytes = receivedBytes;
	}

	/**
	 * Strictly greater: a value equal to threshold gives false. A null threshold with a non-null
	 * sent value throws NullPointerException when unboxed.
	 */
	public boolean exceeds(Long threshold) {
		return getSentTime() != null && getSentTime() > threshold;
	}
}
