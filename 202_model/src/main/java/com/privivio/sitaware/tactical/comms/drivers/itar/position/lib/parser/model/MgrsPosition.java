/*
 * Mutable holder for one decoded position report, filled field by field. Its setters store the
 * given values and references directly, with no checks. Fields that are never set keep Java
 * defaults, so the position, accuracy and radio type read back as null and the numeric fields as
 * zero.
 */
package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model;

import com.privivio.sitaware.framework.utility.types.GeoPosition;

public class MgrsPosition {

    private int combatId;
    private GeoPosition position;
    private int altitude;
    private int ageOfData;
    /**
     * Call hasPosition on this value to tell the Invalid and PositionNotAvailable states apart
     * from a real distance bucket.
     */
    private MgrsPositionAccuracy positionAccuracy;
    private int track;
    private int speed;
    private RadioType radioType;

    private static final float MGRS_DEFAULT_ACCURACY = 6.0f;

    public int getCombatId() {
        return combatId;
    }

    public void setCombatId(int combatId) {
        this.combatId = combatId;
    }

    public GeoPosition getPosition() {
        return position;
    }

    public void setPosition(GeoPosition position) {
        this.position = position;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getAgeOfData() {
        return ageOfData;
    }

    public void setAgeOfData(int ageOfData) {
        this.ageOfData = ageOfData;
    }

    public MgrsPositionAccuracy getPositionAccuracy() {
        return positionAccuracy;
    }

    public void setPositionAccuracy(MgrsPositionAccuracy positionAccuracy) {
        this.positionAccuracy = positionAccuracy;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * Returns the fixed 6.0 for every instance and ignores positionAccuracy, whose bucket size
     * comes from getAccuracyInMeters instead.
     */
    public float getDeviceAccuracy() {
        return MGRS_DEFAULT_ACCURACY;
    }

}
