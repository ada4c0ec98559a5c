/*
 * Carries the firing figures for one mission under the JSON type name MTO. The required fields are
 * missionId, aimpointDistance, aimpointDirection, maxOrdinate, flightTime and per. The optional
 * ones are mrsiActualRounds, carrierShellDistance and probabilityForRicochet. After Jackson binds
 * the fields, validate() runs the base-class checks and then tests each field in declaration
 * order. It throws FcsValidationException at the first field that is missing or out of range, so
 * fixing one error can reveal the next.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;

@JsonTypeName("MTO")
public class FcsMessageToObserverMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;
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
    @JsonProperty("per")
    private Double per;
    @JsonProperty("mrsiActualRounds")
    private Integer mrsiActualRounds;
    @JsonProperty("carrierShellDistance")
    private Double carrierShellDistance;
    /**
     * No rule in validate() touches this flag, so null, true and false are all accepted.
     */
    @JsonProperty("probabilityForRicochet")
    private Boolean probabilityForRicochet;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // Here an id that FcsMessageUtil.stringIsNullOrEmpty flags gets the "must be set" message
        // before the format check runs, and the else-if keeps missionIdIsValid from seeing such an
        // id.
        if (FcsMessageUtil.stringIsNullOrEmpty(missionId)) {
            throw new FcsValidationException("MissionId must be set");
        } else if (!FcsMessageUtil.missionIdIsValid(missionId)) {
            throw new FcsValidationException("Specified MissionId is not valid");
        }

        // Each required number follows the same pattern: null gives a "must be set" error, and
        // otherwise the value is tested against an inclusive range, with the else-if ensuring the
        // comparison never unboxes null. For this distance the range is 0 up to
        // FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE, so 0.0 passes and -0.1 throws.
        if (aimpointDistance == null) {
            throw new FcsValidationException("AimpointDistance must be set");
        } else if (aimpointDistance < 0.0 || aimpointDistance > FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE) {
            throw new FcsValidationException("AimpointDistance is out of bounds");
        }

        // The range is inclusive: 6400.0 passes, while 6400.01 or any negative direction throws.
        if (aimpointDirection == null) {
            throw new FcsValidationException("AimpointDirection must be set");
        } else if (aimpointDirection < 0.0 || aimpointDirection > 6400.0) {
            throw new FcsValidationException("AimpointDirection is out of bounds 0-6400");
        }

        // maxOrdinate is required but has no range check, so any value, including a negative one,
        // passes.
        if (maxOrdinate == null) {
            throw new FcsValidationException("MaxOrdinate must be set");
        }

        // The Integer is widened to double to compare it with the bound; a negative flight time
        // such as -1 throws.
        if (flightTime == null) {
            throw new FcsValidationException("FlightTime must be set");
        } else if (flightTime < 0 || flightTime > FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE) {
            throw new FcsValidationException("FlightTime is out of bounds");
        }

        if (per == null) {
            throw new FcsValidationException("ProbableErrorRange (PER) must be set");
        } else if (per < 0.0 || per > FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE) {
            throw new FcsValidationException("ProbableErrorRange (PER) is out of bounds");
        }

        // This field is optional, and zero passes this check; only negative counts such as -1 are
        // rejected.
        if (mrsiActualRounds != null && mrsiActualRounds < 0) {
            throw new FcsValidationException("mrsiActualRounds must be positive");
        }

        // Like mrsiActualRounds this field is optional, but when present it must lie in the same
        // inclusive range from 0 to the bound as aimpointDistance.
        if (carrierShellDistance != null && (carrierShellDistance < 0.0 || carrierShellDistance > FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE)) {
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

    public Double getPer() {
        return per;
    }

    public void setPer(Double per) {
        this.per = per;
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
        // Unlike the other message types here, the base-class text is placed inside this message's
        // braces after a comma, and the string ends with "} ".
        return "FcsMessageToObserverMessage{" +
                "missionId='" + missionId + '\'' +
                ", aimpointDistance=" + aimpointDistance +
                ", aimpointDirection=" + aimpointDirection +
                ", maxOrdinate=" + maxOrdinate +
                ", flightTime=" + flightTime +
                ", per=" + per +
                ", mrsiActualRounds=" + mrsiActualRounds +
                ", carrierShellDistance=" + carrierShellDistance +
                ", probabilityForRicochet=" + probabilityForRicochet +
                ", " + super.toString() +
                "} ";
    }
}
