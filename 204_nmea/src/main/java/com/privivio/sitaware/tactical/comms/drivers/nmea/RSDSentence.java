/*
 * Maps thirteen positional fields of one sentence onto final fields: eleven floats from fields 0
 * to 10, then a range unit from field 11 and a display rotation from field 12. Instances come only
 * from FACTORY, since the constructor is private, and nothing changes after construction. Both
 * nested enums convert single-letter codes by exact constant name.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmea;

import com.privivio.sitaware.framework.utility.types.NMEAFieldList;

public class RSDSentence implements NMEA0183Sentence {

    public enum RangeUnit {
        K, N, S;

        public static RangeUnit fromString(String unit) {
            // A null code gives null, but any other string must match a constant name exactly;
            // "k", an empty string or an unknown letter makes valueOf throw
            // IllegalArgumentException, which escapes the constructor and aborts creation of the
            // whole sentence.
            if(unit == null) return null;
            return RangeUnit.valueOf(unit);
        }
    }

    public enum DisplayRotation {
        C, H, N;

        /**
         * Same lookup rule as RangeUnit, including the exception for any unmatched code.
         */
        public static DisplayRotation fromString(String unit) {
            if(unit == null) return null;
            return DisplayRotation.valueOf(unit);
        }
    }

    public static NMEA0183SentenceFactory FACTORY = new NMEA0183SentenceFactory() {
        @Override
        public NMEA0183Sentence createSentence(NMEAFieldList nmeaFields) {
            return new RSDSentence(nmeaFields);
        }
    };

    private final Float origin1Range;
    private final Float origin1Bearing;
    private final Float variableRangeMarker1;
    private final Float bearingLine1;
    private final Float origin2Range;
    private final Float origin2Bearing;
    private final Float variableRangeMarker2;
    private final Float bearingLine2;
    private final Float cursorRange;
    private final Float cursorBearing;
    private final Float rangeScale;
    private final RangeUnit rangeUnit;
    private final DisplayRotation displayRotation;

    private RSDSentence(NMEAFieldList nmeaFields) {
        // Every float is read with null as the fallback, so any getter may return null; unboxing
        // such a Float into a float throws NullPointerException.
        origin1Range = nmeaFields.parseFloat(0, null);
        origin1Bearing = nmeaFields.parseFloat(1, null);
        variableRangeMarker1 = nmeaFields.parseFloat(2, null);
        bearingLine1 = nmeaFields.parseFloat(3, null);
        origin2Range = nmeaFields.parseFloat(4, null);
        origin2Bearing = nmeaFields.parseFloat(5, null);
        variableRangeMarker2 = nmeaFields.parseFloat(6, null);
        bearingLine2 = nmeaFields.parseFloat(7, null);
        cursorRange = nmeaFields.parseFloat(8, null);
        cursorBearing = nmeaFields.parseFloat(9, null);
        rangeScale = nmeaFields.parseFloat(10, null);
        // The enum fields are parsed last, so a bad code here throws only after all floats are
        // read, and no instance is returned.
        rangeUnit = RangeUnit.fromString(nmeaFields.getField(11, null));
        displayRotation = DisplayRotation.fromString(nmeaFields.getField(12, null));
    }

    public Float getOrigin1Range() {
        return origin1Range;
    }

    public Float getOrigin1Bearing() {
        return origin1Bearing;
    }

    public Float getVariableRangeMarker1() {
        return variableRangeMarker1;
    }

    public Float getBearingLine1() {
        return bearingLine1;
    }

    public Float getOrigin2Range() {
        return origin2Range;
    }

    public Float getOrigin2Bearing() {
        return origin2Bearing;
    }

    public Float getVariableRangeMarker2() {
        return variableRangeMarker2;
    }

    public Float getBearingLine2() {
        return bearingLine2;
    }

    public Float getCursorRange() {
        return cursorRange;
    }

    public Float getCursorBearing() {
        return cursorBearing;
    }

    public Float getRangeScale() {
        return rangeScale;
    }

    public RangeUnit getRangeUnit() {
        return rangeUnit;
    }

    public DisplayRotation getDisplayRotation() {
        return displayRotation;
    }
}
