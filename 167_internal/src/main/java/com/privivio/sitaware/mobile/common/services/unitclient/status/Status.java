/*
 * Value object for one reported status: the index of its StatusItem and the value as text.
 * Equality and hashing use both, so two statuses match only when index and value agree. Two null
 * values count as equal through Objects.equals.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.status;

import java.io.Serializable;
import java.util.Objects;

/**
 * The value a unit reports for the status item with the given index.
 */
public class Status implements Serializable {
    private short index;
    private String value;

    public Status() {
    }

    public Status(short index, String value) {
        this.index = index;
        this.value = value;
    }

    public short getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Status.
        if (o == null || getClass() != o.getClass()) return false;
        Status status = (Status) o;
        return index == status.index && Objects.equals(value, status.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, value);
    }
}
