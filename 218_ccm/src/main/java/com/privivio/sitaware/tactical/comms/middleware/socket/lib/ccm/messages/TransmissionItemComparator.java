package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import java.util.Comparator;

/**
 * Comparator that orders transmission items by the priority
 * of their transmission types, then, for data segments,
 * by their transmission priority and segment id.
 */

public class TransmissionItemComparator implements Comparator<TransmissionItem> {

    /**
     * 1. Compare the priorities of the transmission types.
     * 2. If both transmissions are data segments, compare the values of their transmission priorities.
     * 3. If both segments have the same priority, compare the segment ids.
     *
     * @param message1 the first item
     * @param message2 the second item
     * @return 1 if the first item has the greater value, -1 if it has the smaller value and 0 if they are equal
     * @throws IllegalArgumentException if any of the TransmissionItems is null.
     **/

    @Override
    public int compare(TransmissionItem message1, TransmissionItem message2) {
        // Checked before any call on the items, so a null gives this exception rather than a
        // NullPointerException.
        if (message1 == null || message2 == null) {
            throw new IllegalArgumentException("TransmissionItems to compare may not be null.");
        }
        //Compare transmission types.
        if (message1.getTransmissionType().getPriority() > message2.getTransmissionType().getPriority()) return 1;
        // Type priority dominates every other key. Priorities 2 and 5 give -1 no matter what the
        // items hold.
        if (message1.getTransmissionType().getPriority() < message2.getTransmissionType().getPriority()) return -1;

        // Only two data segments are ordered further. A null transmission priority on either one
        // throws a NullPointerException in the next comparison.
        if (message1 instanceof UserDataSegment && message2 instanceof UserDataSegment) {
            UserDataSegment userSegment1 = (UserDataSegment) message1;
            UserDataSegment userSegment2 = (UserDataSegment) message2;

            //Compare data transmission priorities if both are data segments
            if (userSegment1.getTransmissionPriority().getPriorityValue() >
                    userSegment2.getTransmissionPriority().getPriorityValue()) return 1;

            if (userSegment1.getTransmissionPriority().getPriorityValue() <
                    userSegment2.getTransmissionPriority().getPriorityValue()) return -1;

            //Compare segment ids if they have the same priority;
            if (userSegment1.getSegmentId() > userSegment2.getSegmentId()) {
                return 1;
            }
            if (userSegment1.getSegmentId() < userSegment2.getSegmentId()) {
                return -1;
            }
        }
        // Items with equal type priority that are not both data segments compare as equal, as do
        // segments with equal priority and id. A TreeSet or TreeMap using this comparator keeps
        // only one of them.
        return 0;
    }
}
