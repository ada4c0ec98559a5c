/*
 * Holds one location fix as a JSON-mapped bean with coordinates, altitude, quality figures and
 * motion. The fix time and several flags are not fields but string entries in an attribute map.
 * Typed accessors parse those entries back, and the setters first make sure the map can be written
 * to. Unknown JSON properties are skipped on input, and the accessors marked ignored are left out
 * of serialized output.
 */
package com.privivio.sitaware.tactical.comms.service.position.rest.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * REST model of position DTO.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Position {

    private Double latitude;
    
    private Double longitude;
    
    private Integer altitude;
    
    private Float precision;
    
    private Float deviceAccuracy;
    
    private Integer fixAge;
    
    private Float speed;
    
    private Float heading;
    
    private Integer numberOfSatellites;

    /**
     * Starts as an empty mutable map so the flag setters can write at once; setCustomAttributes
     * may later replace it with null, which every attribute reader tolerates.
     */
    private Map<String, String> customAttributes = new HashMap<>();

    /**
     * Keys into customAttributes; their values are stored as the text of a boolean or a long.
     */
    public static final String IS_SPOOFED_ATTRIBUTE = "IS_SPOOFED";
    public static final String IS_MANUAL = "IS_MANUAL";
    public static final String TIME_OF_FIX_ATTRIBUTE = "TIME_OF_FIX";
    public static final String IS_CRYPTO_KEY_LOADED_ATTRIBUTE = "IS_CRYPTO_KEY_LOADED";
    public static final String CAN_PROVIDE_CRYPTO_KEY_ATTRIBUTE = "CAN_PROVIDE_CRYPTO_KEY";

    public Position() {
    }

    /**
     * Latitude, longitude and fixAge are primitives boxed on assignment, so this constructor never
     * leaves them null, while the other arguments may be null.
     */
    public Position(double latitude, double longitude, Integer altitude, Float precision,
                    Float deviceAccuracy, int fixAge, Float speed, Float heading, Integer numberOfSatellites) {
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

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public Float getPrecision() {
        return precision;
    }

    public Float getDeviceAccuracy() {
        return deviceAccuracy;
    }

    public Integer getFixAge() {
        return fixAge;
    }

    public Float getSpeed() {
        return speed;
    }

    public Float getHeading() {
        return heading;
    }

    public Integer getNumberOfSatellites() {
        return numberOfSatellites;
    }

    /**
     * Returns the held map itself, so a caller's changes alter this position's attributes.
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Parses the stored text, so "1500" gives 1500L; a missing key or a null map gives null, and
     * non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    @JsonIgnore
    public Long getTimeOfFix() {
        if (customAttributes == null) {
            return null;
        }
        String timeOfFixString = customAttributes.get(TIME_OF_FIX_ATTRIBUTE);
        return timeOfFixString == null ? null : Long.parseLong(timeOfFixString);
    }

    /**
     * True only when the attribute holds "true" in any letter case; a missing key, a null map or
     * text such as "yes" gives false. The other flag readers below follow the same rule.
     */
    @JsonIgnore
    public boolean isSpoofed() {
        if (customAttributes == null) {
            return false;
        }
        String isSpoofed = customAttributes.get(IS_SPOOFED_ATTRIBUTE);

        return isSpoofed != null && Boolean.parseBoolean(isSpoofed);
    }

    @JsonIgnore
    public boolean isCryptoKeyLoaded() {

        if (customAttributes == null) {
            return false;
        }

        String isCryptoKeyLoaded = customAttributes.get(IS_CRYPTO_KEY_LOADED_ATTRIBUTE);

        return isCryptoKeyLoaded != null && Boolean.parseBoolean(isCryptoKeyLoaded);

    }

    public boolean canProvideCryptoKey() {
        if (customAttributes == null) {
            return false;
        }

        String canProvideCryptoKey = customAttributes.get(CAN_PROVIDE_CRYPTO_KEY_ATTRIBUTE);

        return canProvideCryptoKey != null && Boolean.parseBoolean(canProvideCryptoKey);

    }


    @JsonIgnore
    public boolean isManual() {
        if (customAttributes == null) {
            return false;
        }
        String isManual = customAttributes.get(IS_MANUAL);

        return isManual != null && Boolean.parseBoolean(isManual);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public void setPrecision(Float precision) {
        this.precision = precision;
    }

    public void setDeviceAccuracy(Float deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }

    public void setFixAge(Integer fixAge) {
        this.fixAge = fixAge;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void setHeading(Float heading) {
        this.heading = heading;
    }

    public void setNumberOfSatellites(Integer numberOfSatellites) {
        this.numberOfSatellites = numberOfSatellites;
    }

    /**
     * Stores the given reference as is; the writing setters swap a null map or the shared empty
     * map for a new HashMap before they put anything.
     */
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Null removes the entry so getTimeOfFix returns null again; otherwise 1500L is stored as
     * "1500".
     */
    public void setTimeOfFix(Long timeOfFix) {
        ensureCustomAttributesInitialized();
        if (timeOfFix == null) {
            customAttributes.remove(TIME_OF_FIX_ATTRIBUTE);
        } else {
            String value = String.valueOf(timeOfFix);
            customAttributes.put(TIME_OF_FIX_ATTRIBUTE, value);
        }
    }

    public void setSpoofed(boolean spoofed) {
        ensureCustomAttributesInitialized();
        String value = String.valueOf(spoofed);
        customAttributes.put(IS_SPOOFED_ATTRIBUTE, value);
    }

    public void setCryptoKeyLoaded(boolean loaded) {
        ensureCustomAttributesInitialized();
        String value = String.valueOf(loaded);
        customAttributes.put(IS_CRYPTO_KEY_LOADED_ATTRIBUTE, value);
    }

    public void setCanProvideCryptoKey(boolean loaded) {
        ensureCustomAttributesInitialized();
        String value = String.valueOf(loaded);
        customAttributes.put(CAN_PROVIDE_CRYPTO_KEY_ATTRIBUTE, value);
    }

    public void setIsManual(boolean isManual) {
        ensureCustomAttributesInitialized();
        String value = String.valueOf(isManual);
        customAttributes.put(IS_MANUAL, value);
    }

    /**
     * Checks by identity against the shared Collections.emptyMap() instance, because putting into
     * that immutable map throws UnsupportedOperationException.
     */
    private void ensureCustomAttributesInitialized() {
        if (customAttributes == null || customAttributes == Collections.<String, String>emptyMap()) {
            customAttributes = new HashMap<>();
        }
    }
}
