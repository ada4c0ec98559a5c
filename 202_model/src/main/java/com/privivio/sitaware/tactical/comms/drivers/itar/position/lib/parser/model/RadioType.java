/*
 * Maps a radio type id from 0 to 7 to its constant by a linear search, and any other id gives
 * Unknown.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model;

public enum RadioType {
    Unknown(-1),
    PRC_117F(0),
    PRC_152(1),
    FalconIII_Manpack(2),
    SPR(3),
    RF_5800M_7800M_Manpack(4),
    Embedded_Modular_Device(5),
    Unallocated1(6),
    Unallocated2(7);

    private final int typeId;

    RadioType(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public static RadioType createRadioTypeFromId(int typeId) {
        // Because the search runs over all values(), an id of -1 matches the Unknown entry itself.
        for (RadioType entry : values()) {
            if (entry.getTypeId() == typeId) {
                return entry;
            }
        }
        return RadioType.Unknown;
    }
}
