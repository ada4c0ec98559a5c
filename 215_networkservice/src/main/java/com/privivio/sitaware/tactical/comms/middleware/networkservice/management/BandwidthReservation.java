/*
 * Value object pairing a priority with the minimum share of total bandwidth, in percent, reserved
 * for it. Equality and hashing both use the two fields, so instances work as set or map keys.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

/**
 * Reservation of bandwidth for a given priority, as a percentage of the total bandwidth.
 */
public final class BandwidthReservation {
    private final int priority;
    private final int minimumBandwidthReservationPct;

    public BandwidthReservation(int priority, int minimumBandwidthReservationPct) {
        this.priority = priority;
        this.minimumBandwidthReservationPct = minimumBandwidthReservationPct;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the int field boxed as an Integer, so the result is never null.
     */
    public Integer getMinimumBandwidthReservationPct() {
        return minimumBandwidthReservationPct;
    }

    @Override
    public String toString() {
        return "BandwidthReservation{" +
                "priority=" + priority +
                ", minimumBandwidthReservationPct=" + minimumBandwidthReservationPct +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BandwidthReservation that = (BandwidthReservation) o;

        // Both the priority and the percentage must match for two reservations to be equal.
        if (priority != that.priority) return false;
        return minimumBandwidthReservationPct == that.minimumBandwidthReservationPct;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination; for example, priority 2 with 10 percent gives
        // 31*2+10 = 72.
        int result = priority;
        result = 31 * result + minimumBandwidthReservationPct;
        return result;
    }
}
