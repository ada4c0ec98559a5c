/*
 * Maps each priority level to an integer, from Flash 1 to Routine 4, and converts integers back.
 */
package com.privivio.sitaware.tactical.comms.middleware.ccm;

public enum TransmissionPriority {
    Routine(4),
    Priority(3),
    Immediate(2),
    Flash(1);

    private final int priorityValue;

    TransmissionPriority(int priorityValue) {
        this.priorityValue = priorityValue;
    }

    public int getPriorityValue() {
        return priorityValue;
    }

    /**
     * A value with no match, such as 0 or 5, falls back to Routine instead of failing.
     */
    public static TransmissionPriority createFromTypeKey( int transmissionPriorityType ) {
        for ( TransmissionPriority p : TransmissionPriority.values() ) {
            if ( p.priorityValue == transmissionPriorityType ) return p;
        }

        return Routine;
    }
}
