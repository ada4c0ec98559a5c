/*
 * Holds one position fix: coordinates and the optional measurements sit in typed fields, and a
 * string map of custom attributes carries the spoofed, manual and crypto flags and the time of fix
 * as text. The flag and time-of-fix accessors read and write only that map, through getAttribute
 * and setAttribute, so replacing the map through setCustomAttributes changes what they report.
 * Writers first recreate the map when it is null or the shared Collections.emptyMap() instance, so
 * setters keep working after either was set. Readers treat a null map as holding no attributes.
 */
package com.privivio.sitaware.tactical.comms.service.position;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A position fix as the {@link PositionService} hands it out. Speed, heading, altitude, precision and
 * satellite count are null when the source cannot provide them. The flags and the time of fix travel as
 * text in the custom attributes, as in the REST model of the position.
 */
public class Position implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String IS_SPOOFED_ATTRIBUTE = "IS_SPOOFED";
    public static final String IS_MANUAL = "IS_MANUAL";
    /**
     * The value under this key is the decimal text of a long, so that getTimeOfFix can parse it
     * back.
     */
    public static final String TIME_OF_FIX_ATTRIBUTE = "TIME_OF_FIX";
    public static final String IS_CRYPTO_KEY_LOADED_ATTRIBUTE = "IS_CRYPTO_KEY_LOADED";
    public static final String CAN_PROVIDE_CRYPTO_KEY_ATTRIBUTE = "CAN_PROVIDE_CRYPTO_KEY";

    private double latitude;
    private double longitude;
    private Integer altitude;
    private Float precision;
    private Float deviceAccuracy;
    /**
     * A primitive, so unlike the measurements around it an unknown fix age cannot be null and
     * reads 0 by default.
     */
    private int fixAge;
    private Float speed;
    private Float heading;
    private Integer numberOfSatellites;
    /**
     * Starts as a mutable HashMap, but setCustomAttributes can replace it with any map, including
     * null.
     */
    private Map<String, String> customAttributes = new HashMap<>();

    public Position() {
    }

    /**
     * Leaves the custom attributes empty, so every flag reads false and the time of fix reads null
     * until a setter adds them.
     */
    public Position(double latitude, double longitude, Integer altitude, Float precision, Float deviceAccuracy,
            int fixAge, Float speed, Float heading, Integer numberOfSatellites) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.precision = precision;
        this.deviceAccuracy = deviceAccuracy;
        this.fixAge = fixAge;
        this.speed = speed;
        this.heading = heading;
        this.numberOfSatellites = numberOfSatellites;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public Float getPrecision() {
        return precision;
    }

    public void setPrecision(Float precision) {
        this.precision = precision;
    }

    public Float getDeviceAccuracy() {
        return deviceAccuracy;
    }

    public void setDeviceAccuracy(Float deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }

    /**
     * @return the age of the fix, in the units of the system time provider
     */
    public int getFixAge() {
        return fixAge;
    }

    public void setFixAge(int fixAge) {
        this.fixAge = fixAge;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Float getHeading() {
        return heading;
    }

    public void setHeading(Float heading) {
        this.heading = heading;
    }

    public Integer getNumberOfSatellites() {
        return numberOfSatellites;
    }

    public void setNumberOfSatellites(Integer numberOfSatellites) {
        this.numberOfSatellites = numberOfSatellites;
    }

    /**
     * Returns the field itself, so changes made through the returned map change the flags and time
     * of fix of this position.
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Stores the given reference as it is; a null map makes the readers report false and null
     * until the next writer recreates the map.
     */
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Kept out of the JAXB mapping because the value already travels in the custom attributes.
     */
    @XmlTransient
    public Long getTimeOfFix() {
        String timeOfFix = getAttribute(TIME_OF_FIX_ATTRIBUTE);
        // The text "1500" gives 1500L; text that is not a decimal long makes Long.parseLong throw
        // NumberFormatException.
        return timeOfFix == null ? null : Long.parseLong(timeOfFix);
    }

    public void setTimeOfFix(Long timeOfFix) {
        // Must run first, because put and remove on a null map would throw a NullPointerException.
        ensureCustomAttributesInitialized();
        if (timeOfFix == null) {
            // A null time removes the key rather than storing the text "null", so getTimeOfFix
            // returns null again.
            customAttributes.remove(TIME_OF_FIX_ATTRIBUTE);
        } else {
            customAttributes.put(TIME_OF_FIX_ATTRIBUTE, String.valueOf(timeOfFix));
        }
    }

    @XmlTransient
    public boolean isSpoofed() {
        // Boolean.parseBoolean is true only for "true" in any case, so a missing key or a null map
        // reads as false.
        return Boolean.parseBoolean(getAttribute(IS_SPOOFED_ATTRIBUTE));
    }

    public void setSpoofed(boolean spoofed) {
        setAttribute(IS_SPOOFED_ATTRIBUTE, spoofed);
    }

    @XmlTransient
    public boolean isCryptoKeyLoaded() {
        return Boolean.parseBoolean(getAttribute(IS_CRYPTO_KEY_LOADED_ATTRIBUTE));
    }

    public void setCryptoKeyLoaded(boolean loaded) {
        setAttribute(IS_CRYPTO_KEY_LOADED_ATTRIBUTE, loaded);
    }

    public boolean canProvideCryptoKey() {
        return Boolean.parseBoolean(getAttribute(CAN_PROVIDE_CRYPTO_KEY_ATTRIBUTE));
    }

    public void setCanProvideCryptoKey(boolean canProvide) {
        setAttribute(CAN_PROVIDE_CRYPTO_KEY_ATTRIBUTE, canProvide);
    }

    @XmlTransient
    public boolean isManual() {
        return Boolean.parseBoolean(getAttribute(IS_MANUAL));
    }

    public void setIsManual(boolean isManual) {
        setAttribute(IS_MANUAL, isManual);
    }

    private String getAttribute(String key) {
        // A null map counts as holding no attributes, so readers never throw on it.
        return customAttributes == null ? null : customAttributes.get(key);
    }

    private void setAttribute(String key, boolean value) {
        ensureCustomAttributesInitialized();
        // False is stored as the text "false" rather than by removing the key, so the key stays
        // present after either value.
        customAttributes.put(key, String.valueOf(value));
    }

    private void ensureCustomAttributesInitialized() {
        // Replaces only null and the shared immutable empty map, whose put would throw; any other
        // map given to setCustomAttributes is written to as it is.
        if (customAttributes == null || customAttributes == Collections.<String, String>emptyMap()) {
            customAttributes = new HashMap<>();
        }
    }
}
