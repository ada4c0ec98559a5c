/*
 * Reads eleven positional fields of a tracked-target sentence into final fields: an integer target
 * number, distance, bearing, speed and course floats, letter codes for bearing and course units,
 * CPA distance and time, and two raw strings. Instances are created only through FACTORY, and
 * nothing changes after construction. The nested enums share one lookup rule: null passes through,
 * and anything else must match a constant name exactly.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmea;

import com.privivio.sitaware.framework.utility.types.NMEAFieldList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracked Target Message (TTM).
 */
public class TTMSentence implements NMEA0183Sentence {

    private static final Logger logger = LoggerFactory.getLogger(TTMSentence.class);

    public enum BearingUnit {
        T, R;

        public static BearingUnit fromString(String unit) {
            // valueOf is case-sensitive, so an empty or unknown code throws
            // IllegalArgumentException, and that exception propagates out of the constructor.
            if(unit == null) return null;
            return BearingUnit.valueOf(unit);
        }
    }

    public enum CourseUnit {
        T,R;

        public static CourseUnit fromString(String unit) {
            if(unit == null) return null;
            return CourseUnit.valueOf(unit);
        }
    }

    public enum TargetStatus {
        L, Q, T;

        public static TargetStatus fromString(String unit) {
            if(unit == null) return null;
            return TargetStatus.valueOf(unit);
        }
    }

    public static NMEA0183SentenceFactory FACTORY = new NMEA0183SentenceFactory() {
        @Override
        public NMEA0183Sentence createSentence(NMEAFieldList nmeaFields) {
            return new TTMSentence(nmeaFields);
        }
    };

    private final Integer targetNumber;
    private final Float targetDistance;
    private final Float bearingFromOwnShip;
    private final BearingUnit bearingUnits;
    private final Float targetSpeed;
    private final Float targetCourse;
    private final CourseUnit courseUnits;
    private final Float distanceOfCPA;
    private final Float timeToCPA;
    private final String minutes;
    private final String userData;

    private TTMSentence(NMEAFieldList nmeaFields) {
        // null is the fallback for the integer as for the floats, so unboxing getTargetNumber into
        // an int can throw NullPointerException.
        targetNumber = nmeaFields.parseInteger(0, null);
        targetDistance = nmeaFields.parseFloat(1, null);
        bearingFromOwnShip = nmeaFields.parseFloat(2, null);
        // Each unit code follows the value it qualifies (field 3 after bearing in field 2, field 6
        // after course in field 5), so a value and its unit should be read together.
        bearingUnits = BearingUnit.fromString(nmeaFields.getField(3, null));
        targetSpeed = nmeaFields.parseFloat(4, null);
        targetCourse = nmeaFields.parseFloat(5, null);
        courseUnits = CourseUnit.fromString(nmeaFields.getField(6, null));
        distanceOfCPA = nmeaFields.parseFloat(7, null);
        timeToCPA = nmeaFields.parseFloat(8, null);
        // Fields 9 and 10 are kept as the strings getField returns, with no parsing or validation.
        minutes = nmeaFields.getField(9, null);
        userData = nmeaFields.getField(10, null);
    }

    public Integer getTargetNumber() {
        return targetNumber;
    }

    public Float getTargetDistance() {
        return targetDistance;
    }

    public Float getBearingFromOwnShip() {
        return bearingFromOwnShip;
    }

    public BearingUnit getBearingUnits() {
        return bearingUnits;
    }

    public Float getTargetSpeed() {
        return targetSpeed;
    }

    public Float getTargetCourse() {
        return targetCourse;
    }

    public CourseUnit getCourseUnits() {
        return courseUnits;
    }

    public Float getDistanceOfCPA() {
        return distanceOfCPA;
    }

    public Float getTimeToCPA() {
        return timeToCPA;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getUserData() {
        return userData;
    }
}
