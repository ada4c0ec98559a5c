/*
 * Holds a text name and code plus two line headings, one plain and one magnetic, as separate boxed
 * Doubles. Nothing here derives one heading from the other, so each must be filled on its own, and
 * an unset one stays null. Unknown JSON properties are ignored on reading.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The type and mark of a FAC target.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacTypeMarkRest {

    public String name;

    public String code;

    public Double laserToTargetLineHeading;

    public Double laserToTargetLineMagneticHeading;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public Double getLaserToTargetLineHeading() {
        return laserToTargetLineHeading;
    }

    public void setLaserToTargetLineHeading(Double value) {
        this.laserToTargetLineHeading = value;
    }

    public Double getLaserToTargetLineMagneticHeading() {
        return laserToTargetLineMagneticHeading;
    }

    public void setLaserToTargetLineMagneticHeading(Double value) {
        this.laserToTargetLineMagneticHeading = value;
    }
}
