/*
 * Holds a fire order: mission id, aimpoint coordinate and altitude, method of control with its
 * optional time-on-target and time-to-fire timestamps, command, max height and the projectile and
 * fuze strings. Jackson binds the fields by their JSON keys. The two timestamps are written
 * through MetDataValiditySerializer. The accessors only read and assign fields. validate() runs
 * the base-class checks and then checks the fields one at a time, throwing FcsValidationException
 * at the first failure. Its central rule ties the timestamps to the method of control: each
 * timestamp must be set exactly when its method is chosen.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.AimpointCoordinate;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.util.MetDataValiditySerializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderMethodOfControl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsTrajectoryType;

import java.time.ZonedDateTime;

@JsonTypeName(value = "FireOrder")
public class FireOrderMessage extends FcsMessage {

    @JsonProperty("missionId")
    private String missionId;

    @JsonProperty("aimpointCoordinate")
    private AimpointCoordinate aimpointCoordinate;

    @JsonProperty("aimpointAltitude")
    private Double aimpointAltitude;

    /**
     * validate() never checks trajectoryAngle or detonationHeightOffset, so either may be null.
     */
    @JsonProperty("trajectoryAngle")
    private FcsTrajectoryType trajectoryAngle;

    @JsonProperty("detonationHeightOffset")
    private Double detonationHeightOffset;

    @JsonProperty("methodOfControl")
    private FcsFireOrderMethodOfControl methodOfControl;

    @JsonProperty("command")
    private FcsFireOrderCommand command;

    @JsonProperty("maxHeight")
    private Double maxHeight;

    @JsonProperty("projectile")
    private String projectile;

    @JsonProperty("fuzeType")
    private String fuzeType;

    @JsonProperty("fuzeFunction")
    private String fuzeFunction;

    /**
     * rounds, interval and mrsi are also left unchecked by validate().
     */
    @JsonProperty("rounds")
    private Integer rounds;

    /**
     * Required when methodOfControl is TOT and refused for any other method. It is written by
     * MetDataValiditySerializer rather than by Jackson's default date handling.
     */
    @JsonProperty("totTime")
    @JsonSerialize(using = MetDataValiditySerializer.class)
    private ZonedDateTime totTime;

    /**
     * Required when methodOfControl is TTF and refused for any other method. It uses the same
     * serializer as totTime.
     */
    @JsonProperty("ttfTime")
    @JsonSerialize(using = MetDataValiditySerializer.class)
    private ZonedDateTime ttfTime;

    @JsonProperty("interval")
    private Integer interval;

    @JsonProperty("mrsi")
    private Boolean mrsi;

    @JsonIgnore
    @JsonProperty("type")
    private String messageType;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public Double getAimpointAltitude() {
        return aimpointAltitude;
    }

    public void setAimpointAltitude(Double aimpointAltitude) {
        this.aimpointAltitude = aimpointAltitude;
    }

    public FcsFireOrderCommand getCommand() {
        return command;
    }

    public void setCommand(FcsFireOrderCommand command) {
        this.command = command;
    }

    public Double getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(Double maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getProjectile() {
        return projectile;
    }

    public void setProjectile(String projectile) {
        this.projectile = projectile;
    }

    public String getFuzeType() {
        return fuzeType;
    }

    public void setFuzeType(String fuzeType) {
        this.fuzeType = fuzeType;
    }

    public String getFuzeFunction() {
        return fuzeFunction;
    }

    public void setFuzeFunction(String fuzeFunction) {
        this.fuzeFunction = fuzeFunction;
    }

    public Integer getRounds() {
        return rounds;
    }

    public void setRounds(Integer rounds) {
        this.rounds = rounds;
    }

    public ZonedDateTime getTotTime() {
        return totTime;
    }

    public void setTotTime(ZonedDateTime totTime) {
        this.totTime = totTime;
    }

    public ZonedDateTime getTtfTime() {
        return ttfTime;
    }

    public void setTtfTime(ZonedDateTime ttfTime) {
        this.ttfTime = ttfTime;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Boolean getMrsi() {
        return mrsi;
    }

    public void setMrsi(Boolean mrsi) {
        this.mrsi = mrsi;
    }

    public FcsFireOrderMethodOfControl getMethodOfControl() {
        return methodOfControl;
    }

    public void setMethodOfControl(FcsFireOrderMethodOfControl methodOfControl) {
        this.methodOfControl = methodOfControl;
    }

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // Only null is caught here, so an empty string passes this check and is judged by
        // isValidMissionId.
        if (this.missionId == null) {
            throw new FcsValidationException("Fire order missing mission id");
        }

        if (!FcsValidator.isValidMissionId(getMissionId())) {
            throw new FcsValidationException("Fire order mission id is invalid");
        }

        // This check must come before the latitude and longitude reads below, or a missing
        // coordinate would throw NullPointerException.
        if (this.aimpointCoordinate == null) {
            throw new FcsValidationException("Fire order coordinate missing");
        }

        //Validate coordinate
        if (this.aimpointCoordinate.getLatitude() == null || this.aimpointCoordinate.getLongitude() == null) {
            throw new FcsValidationException("Fire order latitude or longitude missing");
        }

        // Unboxing is safe here because both values were null-checked above. Longitude is tested
        // before latitude, so when both are bad only longitude is reported. For example, 180.5
        // gives "Invalid longitude value: 180.5", while exactly 180 passes.
        double longitude = this.aimpointCoordinate.getLongitude();

        if (longitude < -180 || longitude > 180) {
            throw new FcsValidationException("Invalid longitude value: " + longitude);
        }

        double latitude = this.aimpointCoordinate.getLatitude();

        // The latitude range -90..90 is inclusive at both ends.
        if (latitude < -90 || latitude > 90) {
            throw new FcsValidationException("Invalid latitude value: " + latitude);
        }

        if (this.aimpointAltitude == null) {
            throw new FcsValidationException("Fire order missing aimpoint altitude value");
        }

        // This check must come first so that a missing method gets its own message. Otherwise the
        // timestamp rules below would treat null as "not TOT" and "not TTF".
        if (this.methodOfControl == null) {
            throw new FcsValidationException("Fire order missing method of control value");
        }

        // Together, these four checks allow at most one timestamp, and only the one that matches
        // the method. For example, TOT with both timestamps set passes the TOT pair and then fails
        // the "not Time to Fire" check because ttfTime is present.
        if (this.methodOfControl == FcsFireOrderMethodOfControl.TOT && this.totTime == null) {
            throw new FcsValidationException("Fire order missing time on target timestamp, when method of control is Time on Target");
        }

        if (this.methodOfControl != FcsFireOrderMethodOfControl.TOT && this.totTime != null) {
            throw new FcsValidationException("Fire order is containing time on target timestamp, when method of control is not Time on Target");
        }

        if (this.getMethodOfControl() == FcsFireOrderMethodOfControl.TTF && this.ttfTime == null) {
            throw new FcsValidationException("Fire order missing time to fire timestamp, when method of control is Time to Fire");
        }

        if (this.getMethodOfControl() != FcsFireOrderMethodOfControl.TTF && this.ttfTime != null) {
            throw new FcsValidationException("Fire order is containing time to fire timestamp, when method of control is not Time to Fire");
        }

        if (this.command == null) {
            throw new FcsValidationException("Fire order missing command value");
        }

        // Max height must be present before the negativity test, which unboxes the value. Zero is
        // accepted.
        if (this.maxHeight == null) {
            throw new FcsValidationException("Fire order missing max height value");
        }

        if (this.maxHeight < 0) {
            throw new FcsValidationException("Fire order max height can't be negative");
        }

        // The three strings are checked with isMissing, not a plain null test, so they follow
        // whatever rule that helper applies to blank values.
        if (FcsValidator.isMissing(projectile)) {
            throw new FcsValidationException("Fire order missing projectile value");
        }

        if (FcsValidator.isMissing(fuzeType)) {
            throw new FcsValidationException("Fire order missing fuze type");
        }

        if (FcsValidator.isMissing(fuzeFunction)) {
            throw new FcsValidationException("Fire order missing fuze function");
        }
    }

    public FcsTrajectoryType getTrajectoryAngle() {
        return trajectoryAngle;
    }

    public void setTrajectoryAngle(FcsTrajectoryType trajectoryAngle) {
        this.trajectoryAngle = trajectoryAngle;
    }

    public Double getDetonationHeightOffset() {
        return detonationHeightOffset;
    }

    public void setDetonationHeightOffset(Double detonationHeightOffset) {
        this.detonationHeightOffset = detonationHeightOffset;
    }

    public AimpointCoordinate getAimpointCoordinate() {
        return aimpointCoordinate;
    }

    public void setAimpointCoordinate(AimpointCoordinate aimpointCoordinate) {
        this.aimpointCoordinate = aimpointCoordinate;
    }

    @Override
    public String toString() {
        // Unlike the message text elsewhere, the base class's text is added after the closing
        // brace.
        return "FcsFireOrderMessage{" +
                "missionId='" + missionId + '\'' +
                ", aimpointCoordinate=" + aimpointCoordinate +
                ", aimpointAltitude=" + aimpointAltitude +
                ", methodOfControl=" + methodOfControl +
                ", command=" + command +
                ", maxHeight=" + maxHeight +
                ", projectile='" + projectile + '\'' +
                ", fuzeType='" + fuzeType + '\'' +
                ", fuzeFunction='" + fuzeFunction + '\'' +
                ", rounds=" + rounds +
                ", totTime=" + totTime +
                ", ttfTime=" + ttfTime +
                ", interval=" + interval +
                ", mrsi=" + mrsi +
                ", trajectoryAngle=" + trajectoryAngle +
                ", detonationHeightOffset=" + detonationHeightOffset +
                "} " + super.toString();
    }
}
