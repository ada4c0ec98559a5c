package com.privivio.sitaware.mobile.common.services.fftclient.notification;

import java.io.Serializable;
import java.util.Objects;

/**
 * Class that represents changes that occur to the heart beat structure, namely whether the full heartbeat is
 * started.
 */
public class HeartbeatUpdate implements Serializable {
    /**
     * The only state; equality, hashing and the string form all depend on this flag alone.
     */
    private final boolean started;

    /**
     * Instantiate a new heart beat changes object
     *
     * @param started Current state of the full heartbeat structure.
     */
    public HeartbeatUpdate(boolean started) {
        this.started = started;
    }

    /**
     * Return the state of the full heart beat structure.
     *
     * @return {@code true} if the full heart beat is started.
     */
    public boolean getStarted() {
        return started;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HeartbeatUpdate that = (HeartbeatUpdate) o;
        // Any two updates with the same started value are equal, whatever their source.
        return started == that.started;
    }

    @Override
    public int hashCode() {
        return Objects.hash(started);
    }

    @Override
    public String toString() {
        // The printed label is HeartBeatChanges, not the class name.
        final StringBuilder sb = new StringBuilder("HeartBeatChanges{");
        sb.append("started=").append(started);
        sb.append('}');
        return sb.toString();
    }
}
