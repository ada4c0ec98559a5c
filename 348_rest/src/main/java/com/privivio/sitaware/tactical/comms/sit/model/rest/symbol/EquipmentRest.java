/*
 * Adds equipment movement and status data to the base symbol model: numeric direction and speed,
 * and text hull number, operational status and status qualifier. Every member is a plain
 * read/write property; unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentRest extends SymbolRestModel {

    /**
     * Double wrappers, so direction and speed stay null when absent; no range or unit is enforced
     * here.
     */
    public Double direction;
    public String hullNumber;
    public String operationalStatus;
    public Double speed;
    public String statusQualifier;

    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public String getHullNumber() {
        return hullNumber;
    }

    public void setHullNumber(String hullNumber) {
        this.hullNumber = hullNumber;
    }

    public String getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(String operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public String getStatusQualifier() {
        return statusQualifier;
    }

    public void setStatusQualifier(String statusQualifier) {
        this.statusQualifier = statusQualifier;
    }
}
