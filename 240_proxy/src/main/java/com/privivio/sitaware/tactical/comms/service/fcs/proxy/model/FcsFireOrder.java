/*
 * Mutable holder for one fire order: target coordinates and altitude, method of control, command,
 * ammunition choices, timing and trajectory options. Every field except time starts as null and is
 * filled through setters, none of which validate or reject input, so readers must expect null for
 * anything not set. The time field is stamped from the system clock in the default zone when the
 * object is built.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

import java.time.ZonedDateTime;

public class FcsFireOrder {

    //Time for creating fire order.
    private ZonedDateTime time = ZonedDateTime.now();

    //Mission ID of fire order.
    private String missionId;

    //Latitude of fire order.
    private Double latitude;

    //Longitude of fire order.
    private Double longitude;

    //Aimpoint altitude of fire order (in meters).
    private Double aimpointAltitude;

    //Method of control of fire order.
    private FcsFireOrderMethodOfControl methodOfControl;

    //Command of fire order.
    private FcsFireOrderCommand command;

    //Max height of artillery fire order (in meters).
    private Double maxHeight;

    //Projectile of fire order.
    private String projectile;

    //Fuze type of fire order.
    private String fuzeType;

    //Fuze function of fire order.
    private String fuzeFunction;

    //Rounds of fire order.
    private Integer rounds;

    //Fire order Time on Target
    private ZonedDateTime totTime;

    //Fire order Time to Fire
    private ZonedDateTime ttfTime;

    //Fire order Interval in seconds
    private Integer interval;

    //Fire order mrsi boolean
    private Boolean mrsi;

    //Trajectory Type, optional for fire orders
    private FcsTrajectoryType trajectoryType;

    //Detonation height offset
    private Double detonationHeightOffset;

    /**
     * Unless setTime was called, this is the instant the object was constructed.
     */
    public ZonedDateTime getTime() {
        return time;
    }

    /**
     * Replaces the construction timestamp; null is accepted and stored.
     */
    public void setTime(ZonedDateTime time) {
        this.time = time;
    }

    public String getMissionId() {
        return missionId;
    }

    /**
     * No format check happens here; a value that fails FcsMessageUtil.missionIdIsValid is stored
     * as given.
     */
    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Latitude and longitude are stored independently. Nothing checks that both are set or that
     * they lie in range.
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

    /**
     * The projectile and both fuze fields are free text, with no link to an enum.
     */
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
     * Rounds and interval are boxed Integers, so unboxing an unset value in calling code throws
     * NullPointerException.
     */
    public void setRounds(Integer rounds) {
        this.rounds = rounds;
    }

    public ZonedDateTime getTotTime() {
        return totTime;
    }

    /**
     * Time on target and time to fire are independent fields. Nothing here ties them to the chosen
     * method of control.
     */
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

    /**
     * Returns the boxed flag, which is null when never set, so callers must not unbox it directly.
     */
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
     * The parameter named trajectoryAngle is stored as the trajectory type. Passing null leaves
     * the type unset.
     */
    public void setTrajectoryType(FcsTrajectoryType trajectoryAngle) {
        this.trajectoryType = trajectoryAngle;
    }

    public Double getDetonationHeightOffset() {
        return detonationHeightOffset;
    }

    /**
     * The offset is stored as given; its sign and size are not checked.
     */
    public void setDetonationHeightOffset(Double detonationHeightOffset) {
        this.detonationHeightOffset = detonationHeightOffset;
    }

    @Override
    public String toString() {
        // Enum fields print through their overridden toString, so command FFE shows as Fire for
        // Effect and method WR as When Ready. Times print in ZonedDateTime's ISO form with the
        // zone.
        return "FcsFireOrder{" +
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
    }

}
