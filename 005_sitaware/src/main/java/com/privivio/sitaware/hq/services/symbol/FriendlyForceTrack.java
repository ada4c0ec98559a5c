/*
 * Holds one friendly force track on top of the BeaconObject fields, with its position held as a
 * Point. Most fields have only setters, but Jackson still writes them because it reads the fields
 * directly.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A friendly force track: the position of a unit or vehicle with its call signs and tactical status.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class FriendlyForceTrack extends BeaconObject {

    private String symbolCode;
    private String subSymbolCode;
    private Point geometry;
    private Long reportTime;
    /**
     * callSigns is kept by reference, so later changes to the caller's array show up in this
     * object.
     */
    private String[] callSigns;
    private Integer tacticalStatus;
    private String vehicleId;

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    public Long getReportTime() {
        return reportTime;
    }

    /**
     * Takes a primitive long and boxes it into the Long field, so a null Long argument throws
     * NullPointerException, and reportTime is null only until it is first set.
     */
    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setCallSigns(String[] callSigns) {
        this.callSigns = callSigns;
    }

    public void setTacticalStatus(Integer tacticalStatus) {
        this.tacticalStatus = tacticalStatus;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
