/*
 * Maps each fire payload type to a fixed integer index, with Unknown at -1 and eight reserved
 * slots from 8 to 15.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

/**
 * Payload types for fire dcs object id's
 */
@DontObfuscateClass
public enum FireDcsObjectPayloadType {
    Unknown(-1),
    RecordedTarget(0),
    FireMission(1),
    GunStatus(2),
    FirePlan(3),
    Command(4),
    ForwardObserver(5),
    JointFireCell(6),
    GlobalFields(7),
    RESERVED_8(8),
    RESERVED_9(9),
    RESERVED_10(10),
    RESERVED_11(11),
    RESERVED_12(12),
    RESERVED_13(13),
    RESERVED_14(14),
    RESERVED_15(15);
    /**
     * Kept separately from the ordinal, so index and declaration position can differ: Unknown is
     * ordinal 0 but index -1.
     */
    private final int index;

    FireDcsObjectPayloadType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Scans all constants in declaration order. An index with no match, such as 16, yields
     * Unknown, as does -1.
     */
    public static FireDcsObjectPayloadType createFromIndex(int index) {
        for (FireDcsObjectPayloadType type: values()) {
            if (type.getIndex() == index){
                return type;
            }
        }
        return Unknown;
    }
}
