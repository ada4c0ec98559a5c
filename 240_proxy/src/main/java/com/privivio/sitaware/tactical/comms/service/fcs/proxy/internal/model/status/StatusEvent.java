/*
 * Records one status or warning: its origin, birth time in milliseconds, a type, a description and
 * an error flag that can change. Sorting puts the newest event first and breaks ties by type and
 * description. Equality and hashing use all five fields, so two events that differ only in origin
 * or error flag compare as 0 but are not equal.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status;

import java.util.Objects;

/**
 * Simple class with minor handling to support sorting with the most recent first.
 */
public class StatusEvent implements Comparable<StatusEvent> {
    private final boolean errorOriginIsFcs;
    private final long birth;
    private final String type;
    private final String description;
    /**
     * This is the only mutable field. Changing it changes the results of equals and hashCode, so a
     * hash-based collection that already holds the event would no longer find it.
     */
    private boolean error;

    public StatusEvent(boolean errorOriginIsFcs, long birthTimeInMillis,
                       String type, String description, boolean error) {
        this.errorOriginIsFcs = errorOriginIsFcs;
        this.birth = birthTimeInMillis;
        this.type = type;
        this.description = description;
        this.error = error;
    }

    public boolean isErrorOriginIsFcs() {
        return errorOriginIsFcs;
    }

    public long getBirth() {
        return birth;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Whether this event is flagged as an error.
     * @return true => error, false => no error
     */
    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public int compareTo(StatusEvent other) {
        // The arguments are swapped so that a later birth sorts first. For example, if other was
        // born at 2000 and this at 1000, the result is positive and this sorts after other.
        final int diff = Long.compare(other.getBirth(), birth);
        // When births are equal, the concatenated type and description are compared, also in
        // reverse. A null in either concatenates as the text null.
        return diff == 0
                ? (other.getType() + other.getDescription()).compareTo(type + description)
                : diff;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusEvent that = (StatusEvent) o;

        if (errorOriginIsFcs != that.errorOriginIsFcs) return false;
        if (birth != that.birth) return false;
        if (error != that.error) return false;
        if (!Objects.equals(type, that.type)) return false;
        return Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        int result = (errorOriginIsFcs ? 1 : 0);
        // Folds the 64-bit birth into an int by XORing its high and low halves.
        result = 31 * result + (int) (birth ^ (birth >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (error ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StatusEvent{" +
                "errorOriginIsFcs=" + errorOriginIsFcs +
                ", birth=" + birth +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", error=" + error +
                '}';
    }
}
