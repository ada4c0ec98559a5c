/*
 * Carries the parameters of one fire order sent to the Fire Control System: target position,
 * control method, command, ammunition and fuze choices, round count, timing and trajectory. The
 * fields are plain mutable properties with getters and setters. The setters do no checking, so any
 * validation has to happen before the order is built or before it is serialized. Each field except
 * the creation time starts as null, meaning not set.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

import java.time.ZonedDateTime;

/**
 * This business object is used to send a fire order to the Fire Control System.
 */
public class FcsFireOrder {
    /**
     * Defaults to the moment the object is created, taken from the system clock in the default
     * time zone; setTime replaces it and may set it to null.
     */
    private ZonedDateTime time = ZonedDateTime.now();
    private String missionId;
    /**
     * Latitude, longitude and altitude are boxed, so null stands for an absent coordinate rather
     * than zero.
     */
    private Double latitude;
    private Double longitude;
    private Double aimpointAltitude;
    private FcsFireOrderMethodOfControl methodOfControl;
    private FcsFireOrderCommand command;
    private Double maxHeight;
    private String projectile;
    private String fuzeType;
    private String fuzeFunction;
    /**
     * Boxed Integer, so null means unset; no range or sign check is applied here.
     */
    private Integer rounds;
    /**
     * The two optional time points are independent of each other and of the creation time above;
     * nothing here ties them together.
     */
    private ZonedDateTime totTime;
    private ZonedDateTime ttfTime;
    private Integer interval;
    /**
     * Boxed Boolean with three states: true, false, or null when unset.
     */
    private Boolean mrsi;
    private FcsTrajectoryType trajectoryType;
    private Double detonationHeightOffset;

    public ZonedDateTime getTime() {
        return time;
    }

    /**
     * Overwrites the creation time set at construction; passing null is accepted.
     */
    public void setTime(ZonedDateTime time) {
        this.time = time;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Stores the value without any range check, so values outside -90..90 or null pass through
     * unchanged.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAimpointAltitude() {
        return aimpointAltitude;
    }

    public void setAimpointAltitude(Double aimpointAltitude) {
        this.aimpointAltitude = aimpointAltitude;
    }

    public FcsFireOrderMethodOfControl getMethodOfControl() {
        return methodOfControl;
    }

    public void setMethodOfControl(FcsFireOrderMethodOfControl methodOfControl) {
        this.methodOfControl = methodOfControl;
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

    /**
     * No check for zero or negative counts; the value is stored as given.
     */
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

    public FcsTrajectoryType getTrajectoryType() {
        return trajectoryType;
    }

    /**
     * The parameter name differs from the field, but the value is stored in trajectoryType and
     * read back by getTrajectoryType.
     */
    public void setTrajectoryType(FcsTrajectoryType trajectoryAngle) {
        this.trajectoryType = trajectoryAngle;
    }

    public Double getDetonationHeightOffset() {
        return detonationHeightOffset;
    }

    public void setDetonationHeightOffset(Double detonationHeightOffset) {
        this.detonationHeightOffset = detonationHeightOffset;
    }

    /**
     * Builds a single-line summary of every field; string fields are single-quoted, while times,
     * enums and numbers use their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        int observerCount = FcsMessageToObserver.usageCount;
        String s = "FcsFireOrder{" +
                "time=" + time +
                ", missionId='" + missionId + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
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
                ", trajectoryType=" + trajectoryType +
                ", detonationHeightOffset=" + detonationHeightOffset +
                '}';
        if (observerCount != 0) {
            FcsMessage.usageCount++;
        }
        return s;
    }
}
