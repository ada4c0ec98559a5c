/*
 * Holds the values an MTO message carries: a mission id, aimpoint distance and direction, max
 * ordinate, flight time, probable error range and some optional extras. Jackson fills and writes
 * the fields through their annotated JSON keys. The getters and setters only read and assign
 * fields and check nothing. So a message may hold any values until validate() runs. validate()
 * first runs the base-class checks, then checks each field in a fixed order and throws
 * FcsValidationException at the first one that fails, so the caller only ever sees one problem.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.util.FcsValidator;

/**
 * "MTO" is the Jackson type name for this subtype, used when FcsMessage values are read or written
 * with type information.
 */
@JsonTypeName(value = "MTO")
public class MessageToObserver2 extends FcsMessage {
    @JsonProperty("missionId")
    private String missionId;

    @JsonProperty("aimpointDistance")
    private Double aimpointDistance;

    @JsonProperty("aimpointDirection")
    private Double aimpointDirection;

    @JsonProperty("maxOrdinate")
    private Double maxOrdinate;

    @JsonProperty("flightTime")
    private Integer flightTime;

    /**
     * The JSON key is "per", while the field and its accessors use the longer name
     * probableErrorRange.
     */
    @JsonProperty("per")
    private Double probableErrorRange;

    @JsonProperty("mrsiActualRounds")
    private Integer mrsiActualRounds;

    @JsonProperty("carrierShellDistance")
    private Double carrierShellDistance;

    @JsonProperty("probabilityForRicochet")
    private Boolean probabilityForRicochet;
    @JsonIgnore
    @JsonProperty("type")
    private String messageType;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // Absence is checked before validity, so a missing id gets its own message and does not
        // reach isValidMissionId.
        if (FcsValidator.isMissing(missionId)) {
            throw new FcsValidationException("MissionId must be set");
        }
        if (!FcsValidator.isValidMissionId(missionId)) {
            throw new FcsValidationException("Specified MissionId is not valid");
        }
        //Validate Aimpoint Distance
        if (aimpointDistance == null) {
            throw new FcsValidationException("AimpointDistance must be set");
        }
        // The null check above must come first, because this comparison unboxes the Double and
        // would throw NullPointerException on null. Both ends are inclusive: 0 and
        // FcsValidator.UPPER_BOUND are accepted.
        if (aimpointDistance < 0 || aimpointDistance > FcsValidator.UPPER_BOUND) {
            throw new FcsValidationException("AimpointDistance is out of bounds");
        }

        //Validate Aimpoint Direction
        if (aimpointDirection == null) {
            throw new FcsValidationException("AimpointDirection must be set");
        }
        // Direction uses the fixed limit 6400 instead of UPPER_BOUND. Both ends are inclusive, so
        // 6400.0 passes and 6400.5 fails.
        if (aimpointDirection < 0 || aimpointDirection > 6400) {
            throw new FcsValidationException("AimpointDirection is out of bounds 0-6400");
        }

        //Validate Max Ordinate
        if (maxOrdinate == null) {
            // Only presence is required for maxOrdinate. A negative or very large value passes.
            throw new FcsValidationException("MaxOrdinate must be set");
        }

        //Validate FlightTime
        if (flightTime == null) {
            throw new FcsValidationException("FlightTime must be set");
        }
        // Flight time is an Integer but is compared against the same UPPER_BOUND as the Double
        // fields, with both ends inclusive.
        if (flightTime < 0 || flightTime > FcsValidator.UPPER_BOUND) {
            throw new FcsValidationException("FlightTime is out of bounds");
        }

        //Validate Probable Error Range
        if (probableErrorRange == null) {
            throw new FcsValidationException("ProbableErrorRange (PER) must be set");
        }
        if (probableErrorRange < 0 || probableErrorRange > FcsValidator.UPPER_BOUND) {
            throw new FcsValidationException("ProbableErrorRange (PER) is out of bounds");
        }

        // This field is optional, so null skips the check. Only values below zero are rejected,
        // which means 0 passes.
        if (mrsiActualRounds != null && mrsiActualRounds < 0) {
            throw new FcsValidationException("mrsiActualRounds must be positive");
        }
        // This field is optional as well. When present it must lie in 0..UPPER_BOUND inclusive.
        // probabilityForRicochet is never checked, so null, true and false are all accepted.
        if (carrierShellDistance != null && (carrierShellDistance < 0 || carrierShellDistance > FcsValidator.UPPER_BOUND)) {
            throw new FcsValidationException("carrierShellDistance is out of bounds");
        }
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public Double getAimpointDistance() {
        return aimpointDistance;
    }

    public void setAimpointDistance(Double aimpointDistance) {
        this.aimpointDistance = aimpointDistance;
    }

    public Double getAimpointDirection() {
        return aimpointDirection;
    }

    public void setAimpointDirection(Double aimpointDirection) {
        this.aimpointDirection = aimpointDirection;
    }

    public Double getMaxOrdinate() {
        return maxOrdinate;
    }

    public void setMaxOrdinate(Double maxOrdinate) {
        this.maxOrdinate = maxOrdinate;
    }

    public Integer getFlightTime() {
        return flightTime;
    }

    public void setFlightTime(Integer flightTime) {
        this.flightTime = flightTime;
    }

    public Double getProbableErrorRange() {
        return probableErrorRange;
    }

    public void setProbableErrorRange(Double per) {
        this.probableErrorRange = per;
    }

    public Integer getMrsiActualRounds() {
        return mrsiActualRounds;
    }

    public void setMrsiActualRounds(Integer mrsiActualRounds) {
        this.mrsiActualRounds = mrsiActualRounds;
    }

    public Double getCarrierShellDistance() {
        return carrierShellDistance;
    }

    public void setCarrierShellDistance(Double carrierShellDistance) {
        this.carrierShellDistance = carrierShellDistance;
    }

    public Boolean getProbabilityForRicochet() {
        return probabilityForRicochet;
    }

    public void setProbabilityForRicochet(Boolean probabilityForRicochet) {
        this.probabilityForRicochet = probabilityForRicochet;
    }

    @Override
    public String toString() {
        // The base class's text is placed inside this class's braces, after a comma, with a
        // trailing space after the closing brace.
        return "FcsMessageToObserverMessage{" +
                "missionId='" + missionId + '\'' +
                ", aimpointDistance=" + aimpointDistance +
                ", aimpointDirection=" + aimpointDirection +
                ", maxOrdinate=" + maxOrdinate +
                ", flightTime=" + flightTime +
                ", per=" + probableErrorRange +
                ", mrsiActualRounds=" + mrsiActualRounds +
                ", carrierShellDistance=" + carrierShellDistance +
                ", probabilityForRicochet=" + probabilityForRicochet +
                ", " + super.toString() +
                "} ";
    }
}
