/*
 * Turns one parsed field list into a value object whose getters expose status, position, speed,
 * course and fix time. Instances come only through FACTORY because the constructor is private. The
 * constructor reads the status field first and parses the other fields only when that status is
 * active, so a void sentence leaves every other getter returning null.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmea;

import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.framework.utility.types.NMEAFieldList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RMCSentence implements NMEA0183Sentence {

    private static final Logger logger = LoggerFactory.getLogger(RMCSentence.class);

    /**
     * Builds instances because the constructor is private; it passes the field list straight to
     * the constructor.
     */
    public static NMEA0183SentenceFactory FACTORY = new NMEA0183SentenceFactory() {
        @Override
        public NMEA0183Sentence createSentence(NMEAFieldList nmeaFields) {
            return new RMCSentence(nmeaFields);
        }
    };

    public enum Status {
        ACTIVE,
        VOID
    }

    private Status       status;
    private GeoPosition  position;
    private Float        speed;
    private Float        course;
    private Long         dateOfFix;

    private RMCSentence(NMEAFieldList nmeaFields) {
        // Field 1 decides everything: for a VOID status, dateOfFix, position, speed and course are
        // never assigned and stay null.
        this.status = convertStringToStatus(nmeaFields.getField(1, null));
        if(status == RMCSentence.Status.ACTIVE) {
            this.dateOfFix = nmeaFields.parseTime(0, 8);
            this.position   = nmeaFields.parsePosition(2, 3, 4, 5);
            // NaN is passed as the fallback here, not the null used elsewhere, so callers of
            // getSpeed and getCourse should be ready for NaN as well as null.
            this.speed      = nmeaFields.parseFloat(6, Float.NaN);
            this.course     = nmeaFields.parseFloat(7, Float.NaN);
            // The guard avoids building the concatenated message when debug logging is off.
            if(logger.isDebugEnabled()) {
                logger.debug("Position received: " + position);
            }
        }
        else if(logger.isDebugEnabled()) {
            logger.debug("Void RMC message received.");
        }
    }

    private Status convertStringToStatus(String string) {
        // Only the exact string "A" gives ACTIVE; null, lowercase "a" or any other letter all give
        // VOID.
        if("A".equals(string)) {
            return RMCSentence.Status.ACTIVE;
        }
        else {
            return RMCSentence.Status.VOID;
        }
    }

    public GeoPosition getPosition() {
        return this.position;
    }

    public Status getStatus() {
        return status;
    }

    public Float getSpeed() {
        return speed;
    }

    public Float getCourse() {
        return course;
    }

    public Long getDateOfFix() {
        return dateOfFix;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("RMC status=").append(status).append(", position=")
                .append(position).append(", speed=").append(speed)
                .append(", course=").append(course).append(", dateOfFix=")
                .append(dateOfFix);
        return sb.toString();
    }

}
