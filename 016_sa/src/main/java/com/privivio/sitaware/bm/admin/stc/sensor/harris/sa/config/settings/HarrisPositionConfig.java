package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings;

import java.util.Arrays;

/**
 * Common configuration settings for Harris Falcon2 sensor.
 */
public abstract class HarrisPositionConfig {


    /**
     * Null until set. The array is held by reference and never copied.
     */
    private String[] ownStationNames;
    private boolean isOwnPositionEnabled = false;
    private boolean isTrackProviderEnabled = true;
    private boolean isStationNameValidationEnabled = true;
    private String radioConfigurationId;
    /**
     * Stays 20 unless the field constructor or setPositionTimeout replaces it.
     */
    private int positionTimeout = 20;

    /**
     * No argument constructor for subclasses.
     */
    public HarrisPositionConfig() {
    }

    /**
     * A null Boolean keeps its default: own position off, track provider on, station name
     * validation on. positionTimeout is a primitive, so it always overwrites the default of 20.
     * Pass 20 to keep it.
     */
    public HarrisPositionConfig(String[] ownStationNames, Boolean ownPositionEnabled, Boolean trackProviderEnabled,
                                String radioConfigurationId, int positionTimeout, Boolean stationNameValidationEnabled) {
        this.ownStationNames = ownStationNames;
        this.isOwnPositionEnabled = ownPositionEnabled != null ? ownPositionEnabled : this.isOwnPositionEnabled;
        this.isTrackProviderEnabled = trackProviderEnabled != null ? trackProviderEnabled : this.isTrackProviderEnabled;
        this.radioConfigurationId = radioConfigurationId;
        this.positionTimeout = positionTimeout;
        this.isStationNameValidationEnabled = stationNameValidationEnabled != null ? stationNameValidationEnabled : this.isStationNameValidationEnabled;
    }

    /**
     * @return the radio configuration assigned to the configuration, or null if none assigned
     */
    public String getRadioConfigurationId() {
        return radioConfigurationId;
    }

    /**
     * Set the radio configuration to use.
     *
     * @param radioConfigurationId the ID of the radio configuration to use
     */
    public void setRadioConfigurationId(String radioConfigurationId) {
        this.radioConfigurationId = radioConfigurationId;
    }

    /**
     * @return true if position reports should be delivered to the track service
     */
    public boolean isTrackProviderEnabled() {
        return isTrackProviderEnabled;
    }

    /**
     * Set whether position reports from the sensor should be delivered to the track service.
     *
     * @param isTrackProviderEnabled true if positions should be delivered to track service
     */
    public void setTrackProviderEnabled(boolean isTrackProviderEnabled) {
        this.isTrackProviderEnabled = isTrackProviderEnabled;
    }

    /**
     * Indicates whether position reports should be provided to the own position service
     */
    public boolean isOwnPositionEnabled() {
        return isOwnPositionEnabled;
    }

    /**
     * Sets whether position reports from the sensor should be interpreted as positions for own
     * units.
     */
    public void setOwnPositionEnabled(boolean isOwnPositionEnabled) {
        this.isOwnPositionEnabled = isOwnPositionEnabled;
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter this configuration.
     */
    public String[] getOwnStationNames() {
        return ownStationNames;
    }

    /**
     * Stores the caller's array without copying it. Later edits to that array show up here.
     */
    public void setOwnStationNames(String[] ownStationNames) {
        this.ownStationNames = ownStationNames;
    }

    /**
     * @return the position timeout
     */
    public int getPositionTimeout() {
        return positionTimeout;
    }

    /**
     * Set the timeout on position reports.
     *
     * @param positionTimeout the position timeout
     */
    public void setPositionTimeout(int positionTimeout) {
        this.positionTimeout = positionTimeout;
    }

    public boolean isStationNameValidationEnabled() {
        return isStationNameValidationEnabled;
    }

    public void setStationNameValidationEnabled(boolean stationNameValidationEnabled) {
        isStationNameValidationEnabled = stationNameValidationEnabled;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when no station names are set.
        return "HarrisPositionConfig{" +
                "ownStationNames=" + Arrays.toString(ownStationNames) +
                ", isOwnPositionEnabled=" + isOwnPositionEnabled +
                ", isTrackProviderEnabled=" + isTrackProviderEnabled +
                ", isStationNameValidationEnabled=" + isStationNameValidationEnabled +
                ", radioConfigurationId='" + radioConfigurationId + '\'' +
                ", positionTimeout=" + positionTimeout +
                '}';
    }
}
