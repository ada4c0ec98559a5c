/*
 * Carries gun azimuths, a platform azimuth, a position and an altitude under the JSON type name
 * INUData. Every reading is optional. validate() runs the base-class checks and then range-checks
 * only the readings that are present. It throws FcsValidationException at the first value outside
 * its bounds.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsCoordinate;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;

@JsonTypeName("INUData")
public class FcsInuDataMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;
    @JsonProperty("currentGunAzimuth")
    private Integer currentGunAzimuth;
    @JsonProperty("platformAzimuth")
    private Integer platformAzimuth;
    @JsonProperty("desiredGunAzimuth")
    private Integer desiredGunAzimuth;
    /**
     * The null checks in validate() show that the longitude and latitude of this coordinate can
     * themselves be null even when the position object is present.
     */
    @JsonProperty("position")
    private FcsCoordinate position;
    @JsonProperty("altitude")
    private Double altitude;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // A missing position is accepted, but a present one must carry both coordinates.
        if (position != null) {
            // Both null checks come before the range tests because comparing a null Double with >
            // or < would unbox it and throw NullPointerException.
            if (position.getLongitude() == null)
                throw new FcsValidationException("longitude must not be null");
            if (position.getLatitude() == null)
                throw new FcsValidationException("latitude must not be null");
            // Both ranges are inclusive: a longitude of 180.0 or a latitude of -90.0 passes, while
            // a longitude of 180.5 fails.
            if ((position.getLongitude() > 180.0) || (position.getLongitude() < -180.0))
                throw new FcsValidationException("longitude must be within [-180,180]");
            if ((position.getLatitude() > 90.0) || (position.getLatitude() < -90.0))
                throw new FcsValidationException("latitude must be within [-90,90]");
        }

        // This integer range is inclusive: 0 and 62831 pass, while -1 and 62832 throw. A null
        // azimuth skips the test through the short-circuit &&.
        if (platformAzimuth != null && ((platformAzimuth < 0) || (platformAzimuth > 62831)))
            throw new FcsValidationException("platformAzimuth must be within [0,62831]");

        // Both gun azimuths below follow the same null rule and the same inclusive [0, 62831]
        // range as platformAzimuth.
        if (currentGunAzimuth != null && ((currentGunAzimuth < 0) || (currentGunAzimuth > 62831)))
            throw new FcsValidationException("currentGunAzimuth must be within [0,62831]");

        if (desiredGunAzimuth != null && ((desiredGunAzimuth < 0) || (desiredGunAzimuth > 62831)))
            throw new FcsValidationException("desiredGunAzimuth must be within [0,62831]");

        // Altitude is bounded symmetrically by FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE, inclusive
        // at both ends, so negative altitudes down to the negated bound pass; a null altitude is
        // not checked.
        if (altitude != null && (altitude < -FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE || altitude > FcsMessageUtil.BIT32_MAX_VALUE_AS_DOUBLE)) {
            throw new FcsValidationException("Altitude must be a valid digit");
        }
    }

    public Integer getCurrentGunAzimuth() {
        return currentGunAzimuth;
    }

    public void setCurrentGunAzimuth(Integer currentGunAzimuth) {
        this.currentGunAzimuth = currentGunAzimuth;
    }

    public Integer getPlatformAzimuth() {
        return platformAzimuth;
    }

    public void setPlatformAzimuth(Integer platformAzimuth) {
        this.platformAzimuth = platformAzimuth;
    }

    public Integer getDesiredGunAzimuth() {
        return desiredGunAzimuth;
    }

    public void setDesiredGunAzimuth(Integer desiredGunAzimuth) {
        this.desiredGunAzimuth = desiredGunAzimuth;
    }

    public FcsCoordinate getPosition() {
        return position;
    }

    public void setPosition(FcsCoordinate position) {
        this.position = position;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    @Override
    public String toString() {
        // The position is printed through FcsCoordinate's own toString, and any unset reading
        // prints as null.
        return "FcsInuDataMessage{" +
                "currentGunAzimuth=" + currentGunAzimuth +
                ", platformAzimuth=" + platformAzimuth +
                ", desiredGunAzimuth=" + desiredGunAzimuth +
                ", position=" + position +
                ", altitude=" + altitude +
                "} " + super.toString();
    }
}
