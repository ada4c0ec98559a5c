/*
 * Carries a fire order to the FCS as a Jackson-mapped message with JSON type name "FireOrder",
 * each field bound to a fixed JSON key. Callers fill it through setters and then call validate,
 * which runs the parent checks first and then throws FcsValidationException at the first missing
 * or out-of-range value. The method of control decides which of the two timestamps may be present.
 * Trajectory angle, detonation height offset, rounds, interval and mrsi are carried and printed
 * but never checked by validate.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsCoordinate;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.DateTimeJsonSerializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderMethodOfControl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsTrajectoryType;

import java.time.ZonedDateTime;

/**
 * Fire order message.
 */
@JsonTypeName("FireOrder")
public class FcsFireOrderMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;

    @JsonProperty("missionId")
    private String missionId;

    @JsonProperty("aimpointCoordinate")
    private FcsCoordinate aimpointCoordinate;

    @JsonProperty("aimpointAltitude")
    private Double aimpointAltitude;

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

    @JsonProperty("rounds")
    private Integer rounds;

    /**
     * Written through DateTimeJsonSerializer.Serialize instead of Jackson's default ZonedDateTime
     * handling. validate requires it exactly when methodOfControl is TOT and rejects it otherwise.
     */
    @JsonProperty("totTime")
    @JsonSerialize(using = DateTimeJsonSerializer.Serialize.class)
    private ZonedDateTime totTime;

    /**
     * Uses the same serializer as totTime. validate requires it exactly when methodOfControl is
     * TTF and rejects it otherwise.
     */
    @JsonProperty("ttfTime")
    @JsonSerialize(using = DateTimeJsonSerializer.Serialize.class)
    private ZonedDateTime ttfTime;

    @JsonProperty("interval")
    private Integer interval;

    @JsonProperty("mrsi")
    private Boolean mrsi;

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

    /**
     * Checks run in a fixed order, and the first failure throws, so a message with several
     * problems reports only the earliest one. The order is: parent checks, mission id, coordinate,
     * altitude, method of control with its timestamps, command, max height, then the three string
     * fields. Returning normally means every checked field passed.
     */
    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // The null check comes first so that FcsMessageUtil.missionIdIsValid is only ever given a
        // non-null id. A null id also gets its own distinct message.
        if (missionId == null) {
            throw new FcsValidationException("Fire order missing mission id");
        }

        if (!FcsMessageUtil.missionIdIsValid(getMissionId())) {
            throw new FcsValidationException("Fire order mission id is invalid");
        }

        if (aimpointCoordinate == null) {
            throw new FcsValidationException("Fire order coordinate missing");
        }

        // Both components must be non-null before they are unboxed into double below. Otherwise
        // that unboxing would throw NullPointerException instead of a validation error.
        if (aimpointCoordinate.getLatitude() == null || aimpointCoordinate.getLongitude() == null) {
            throw new FcsValidationException("Fire order latitude or longitude missing");
        }

        double longitude = aimpointCoordinate.getLongitude();
        // The bounds are inclusive, so -180 and 180 pass while 180.5 is rejected. Longitude is
        // checked before latitude, so a coordinate with both out of range reports the longitude.
        if (longitude < -180 || longitude > 180) {
            throw new FcsValidationException("Invalid longitude value: " + longitude);
        }

        double latitude = aimpointCoordinate.getLatitude();
        if (latitude < -90 || latitude > 90) {
            throw new FcsValidationException("Invalid latitude value: " + latitude);
        }

        if (aimpointAltitude == null) {
            throw new FcsValidationException("Fire order missing aimpoint altitude value");
        }

        if (methodOfControl == null) {
            throw new FcsValidationException("Fire order missing method of control value");
        }

        // The TOT timestamp is tied to the method of control in both directions. With TOT, a null
        // totTime fails. With any other method, a set totTime fails. For example, TTF with both
        // timestamps set is rejected here, before ttfTime is examined.
        if (methodOfControl == FcsFireOrderMethodOfControl.TOT) {
            if (totTime == null) {
                throw new FcsValidationException("Fire order missing time on target timestamp, when method of control "
                        + "is Time on Target");
            }
        } else {
            if (totTime != null) {
                throw new FcsValidationException("Fire order is containing time on target timestamp, " +
                        "when method of control is not Time on Target");
            }
        }

        // Because TOT and TTF are different values, at most one of the two timestamps can survive
        // these checks. With a method that is neither, both timestamps must be null.
        if (getMethodOfControl() == FcsFireOrderMethodOfControl.TTF) {
            if (ttfTime == null) {
                throw new FcsValidationException("Fire order missing time to fire timestamp, when method of control "
                        + "is Time to Fire");
            }
        } else {
            if (ttfTime != null) {
                throw new FcsValidationException("Fire order is containing time to fire timestamp, " +
                        "when method of control is not Time to Fire");
            }
        }

        if (command == null) {
            throw new FcsValidationException("Fire order missing command value");
        }

        // Zero is accepted and only values below zero are rejected. For example, 0.0 passes and
        // -0.1 fails.
        if (maxHeight == null) {
            throw new FcsValidationException("Fire order missing max height value");
        } else if (maxHeight < 0) {
            throw new FcsValidationException("Fire order max height can't be negative");
        }

        // Projectile, fuze type and fuze function are each rejected when
        // FcsMessageUtil.stringIsNullOrEmpty reports true for them.
        if (FcsMessageUtil.stringIsNullOrEmpty(projectile)) {
            throw new FcsValidationException("Fire order missing projectile value");
        }

        if (FcsMessageUtil.stringIsNullOrEmpty(fuzeType)) {
            throw new FcsValidationException("Fire order missing fuze type");
        }

        if (FcsMessageUtil.stringIsNullOrEmpty(fuzeFunction)) {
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

    public FcsCoordinate getAimpointCoordinate() {
        return aimpointCoordinate;
    }

    public void setAimpointCoordinate(FcsCoordinate aimpointCoordinate) {
        this.aimpointCoordinate = aimpointCoordinate;
    }

    /**
     * Lists every field except the ignored type field, then appends the parent's toString after
     * the closing brace.
     */
    @Override
    public String toString() {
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
