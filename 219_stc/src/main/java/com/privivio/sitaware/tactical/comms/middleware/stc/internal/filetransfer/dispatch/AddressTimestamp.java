/*
 * Holds an address paired with a long timestamp as an immutable value whose natural ordering puts
 * later timestamps first, while equality and hashing use both fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.Objects;

public class AddressTimestamp implements Comparable<AddressTimestamp> {

    private final Address address;
    private final long timestamp;

    public AddressTimestamp(Address address, long timestamp) {
        this.address = address;
        this.timestamp = timestamp;
    }

    public Address getAddress() {
        return address;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
	public int compareTo(AddressTimestamp o) {
        // Comparing the other timestamp against this one sorts in descending order, so timestamps
        // 10 and 20 sort as 20 then 10; the address is ignored, so equal timestamps compare as 0.
        return Long.compare(o.getTimestamp(), this.timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AddressTimestamp that = (AddressTimestamp)o;
        return timestamp == that.timestamp &&
               Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals checks, keeping equal objects' hashes equal.
        return Objects.hash(address, timestamp);
    }
}
