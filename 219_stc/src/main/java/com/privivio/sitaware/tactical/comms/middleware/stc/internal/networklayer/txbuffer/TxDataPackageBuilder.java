package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A utility class for building up a datapackage for sending to a given
 * recipient, while keeping track of remaining capacity in the specified
 * datapackage.
 * <p>
 * The receiver can be set as part of the constructor, of added later, in which
 * case it must be identical for each added object.
 *
 */
public class TxDataPackageBuilder<T> {
	private final int maxSize;
	private final int reservedSize;
	/**
	 * Bytes already used in the template. They count in every used-size total and survive clear().
	 */
	private final int fixedSize;
	/**
	 * True only when the template had a sender. Then removing the last entry keeps the
	 * receiver.
	 */
	private final boolean receiverFixed;

	private final Map<T, Integer> dataSizes = new HashMap<>();
	private final DataSizer<T> sizer;
	private Address receiver;

	/**
	 * Create a new tx datapackage builder.
	 * Use existing data package as a template for the new data package data (overhead, request size, receiver etc).
	 */
	public TxDataPackageBuilder(DataPackage template, DataSizer<T> sizer) {
		this.sizer = sizer;
		// Example: capacity 100, overhead 4 and used size 20 leave 100 - (20 + 4) = 76 bytes at
		// first.
		this.maxSize = template.getCapacity();
		this.reservedSize = template.getOverhead();
		this.fixedSize = template.getSize();
		this.receiver = template.getSender();
		this.receiverFixed = this.receiver != null;
	}

	/**
	 * Create a new tx datapackage builder, where receiver does not need to be specified
	 */
	public TxDataPackageBuilder(int maxSize, int reservedSize, DataSizer<T> sizer) {
		this.maxSize = maxSize;
		this.reservedSize = reservedSize;
		this.fixedSize = 0;
		this.receiverFixed = false;
		this.sizer = sizer;
	}

	public boolean hasContent() {
		// Stays true after clear() when the template already held data, because fixedSize is kept.
		return !(dataSizes.isEmpty() && fixedSize <= 0);
	}

	/**
	 * Find the overall currently used sized in the data package
	 * @return used byte size of the data package
	 */
	public int getUsedSize() {
		int overall = 0;
		for (int size : dataSizes.values()) {
			overall += size;
		}
		return overall + fixedSize;
	}

	/**
	 * Add a object to the datapackage.
	 *
	 * An exception will be thrown if there is not enough capacity in the data
	 * package, or if the receiver is different from a previously registered
	 * receiver.
	 * @param object data object (corresponding to data sizer parameter
	 * @param receiver address to sent this object
	 */
	public void add(T object, Address receiver) {
		if(object != null) {
			// The sizer runs before the receiver null check, so it must accept any non-null
			// object.
			int size = sizer.size(object);
			ArgumentValidation.assertNotNull("data package and receiver", receiver);
			int remainingCapacity = getRemainingCapacity();
			// Checks the raw object size. The stored entry adds reservedSize on top, so remaining
			// 76 admits a 76-byte object stored as 80.
			if (size > remainingCapacity) {
				throw new IllegalArgumentException(String.format("Too much data added to TxDataPackage. Size was %s but only room for %s.", size, remainingCapacity));
			} else if (hasReceiver() && !this.receiver.equals(receiver)) {
                throw new IllegalStateException(String.format("Multiple receivers in TxDataPackage. Original receiver was %s but data package added for %s.", this.receiver.toString(), receiver.toString()));
            } else if (this.receiver == null) {
				this.receiver = receiver;
			}
			// Adding an equal object again replaces its entry instead of adding a second one.
			dataSizes.put(object, size + reservedSize);
		}
	}

	/**
	 * Return true if the datapackage has room for more data.
	 */
	public boolean hasRoomFor(T data) {
		// Uses the same raw-size test as add, so true means add will not throw for size.
		return getRemainingCapacity() >= sizer.size(data);
	}

	/**
	 * Return the receiver specified by the added data - or then the receiver associated
	 * to this datapackage.
	 */
	public Address getReceiver() {
		return receiver;
	}

	public void setReceiver(Address receiver) {
		if (this.receiver != null) {
			throw new IllegalStateException("Not possible to set receiver, if already set.");
		}

		this.receiver = receiver;
	}

	public void clear() {
		dataSizes.clear();
		// Clears the receiver even when it came from the template.
		receiver = null;
	}

	public void setReceiverIfAbsent(Address receiver) {
		if (this.receiver != null) {
			return;
		}

		this.receiver = receiver;
	}

	public boolean hasReceiver() {
		return receiver != null;
	}

	public int getRemainingCapacity() {
		// Clamped at 0. Example: max 100, used 90 and reserved 4 leave 6.
		return Math.max(maxSize - (getUsedSize() + reservedSize), 0);
	}

	public boolean remove(T object) {
		if (object == null) {
			return false;
		}
		Integer size = dataSizes.remove(object);

		// Only builders without a template receiver drop their receiver once emptied.
		if (!receiverFixed && !hasEntries()) {
			receiver = null;
		}

		return size != null;
	}

	private boolean hasEntries() {
		return !dataSizes.isEmpty();
	}

	public List<T> getItems() {
		// Returns a copy in HashMap order, not insertion order.
		return new ArrayList(dataSizes.keySet());
	}

	public int getMaxSize() {
		return maxSize;
	}

}
