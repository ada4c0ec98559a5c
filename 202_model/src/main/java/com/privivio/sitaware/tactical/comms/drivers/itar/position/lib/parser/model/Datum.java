/*
 * Maps an integer datum code to a constant: only 1 matches WGS84, and any other value, including
 * -1, gives Unknown.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model;

public enum Datum {
    Unknown (-1),
    WGS84 (1);

    private final int value;

    Datum(int value) {
        this.value = value;
    }

    public static Datum getEnumFromValue(int value) {
        for (Datum d : values()) {
            if (d.value == value) {
                return d;
           }
        }
        return Datum.Unknown;
    }
}
