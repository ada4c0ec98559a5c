/*
 * Names the kinds of DCS payload, each with a fixed numeric id from 0 to 15 that is written into
 * serialized unit ids.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload;

/**
 * ENUM to identify DCS object payload type.
 *
 */
public enum  PayloadType {
    Status(0),
    Unit(1),
    HoldingsReport(2),
    HoldingsTemplate(3),
    MissionSharingFilter(4),
    Future_6(5),
    Future_7(6),
    Future_8(7),
    Future_9(8),
    Future_10(9),
    Future_11(10),
    Future_12(11),
    Future_13(12),
    Future_14(13),
    Future_15(14),
    Future_16(15);

    /**
     * This id, not the ordinal, is the value UnitIdValueConverter writes as an ENUM16.
     */
    private final int typeId;

    private PayloadType(int typeId) {
        this.typeId = typeId;
    }

    public int getId() {
        return typeId;
    }

    /**
     * Searches the constants one by one and returns the one whose id matches; for example 4
     * returns MissionSharingFilter. Each id is distinct, so at most one constant matches, and an
     * unmatched id throws IllegalArgumentException.
     */
    public static PayloadType createFromId(int id) {
        for (PayloadType payloadType : values()) {
            if (payloadType.getId() == id){
                return payloadType;
            }
        }
        throw new IllegalArgumentException("Unknown ID for Payload Type: " + id);
    }
}
