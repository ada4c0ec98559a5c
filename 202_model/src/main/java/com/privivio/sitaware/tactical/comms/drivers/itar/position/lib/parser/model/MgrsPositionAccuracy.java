/*
 * Turns a small integer accuracy code into a distance bucket. Each bucket holds a meter value just
 * under its upper bound, and -1 marks the two states that carry no position.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model;

public enum MgrsPositionAccuracy {
    LessThan25Meters(24.0f),
    LessThan50Meters(49.0f),
    LessThan75Meters(74.0f),
    LessThan100Meters(99.0f),
    LessThan200Meters(199.0f),
    LessThan500Meters(499.0f),
    LessThan1000Meters(999.0f),
    LessThan5000Meters(4999.0f),
    MoreThan5000Meters(5000.0f),
    Invalid(-1.0f),
    PositionNotAvailable(-1.0f);

    private final float key;

    MgrsPositionAccuracy(float key) {
        this.key = key;
    }

    public float getAccuracyInMeters() {
        return this.key;
    }

    /**
     * Compares the stored meter value with -1, so Invalid and PositionNotAvailable both return
     * false and every distance bucket returns true.
     */
    public boolean hasPosition() {
        return this.key != -1.0f;
    }

    public static MgrsPositionAccuracy createAccuracyFromKey(int key) {
        // Codes 1 and 2 both give LessThan50Meters and 15 gives PositionNotAvailable. Codes 10 to
        // 14, negatives and anything above 15 give Invalid.
        switch(key) {
            case 0: return LessThan25Meters;
            case 1:
            case 2: return LessThan50Meters;
            case 3: return LessThan75Meters;
            case 4: return LessThan100Meters;
            case 5: return LessThan200Meters;
            case 6: return LessThan500Meters;
            case 7: return LessThan1000Meters;
            case 8: return LessThan5000Meters;
            case 9: return MoreThan5000Meters;
            case 15: return PositionNotAvailable;
            default: return Invalid;
        }
    }
}
