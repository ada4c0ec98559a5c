package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import java.util.Arrays;

/**
 * XML model object for Harris Adapter settings.
 */
public abstract class HarrisPositionConfig {

    /**
     * Null until set. toString then prints "null" for the names.
     */
    private String[] ownStationNames;
    /**
     * By default own position is off, while track provider and station name validation are on. The
     * constructor keeps these values when its Boolean arguments are null.
     */
    private boolean isOwnPositionEnabled = false;
    private boolean isTrackProviderEnabled = true;
    private boolean isStationNameValidationEnabled = true;
    private String radioConfigurationId;
    /**
     * Time out for a position being no longer valid
     */
    private int positionTimeout = 20;

    public HarrisPositionConfig() {
    }

    /**
     * Constructor for Harris Position configuration.
     *
     * @param ownStationNames               Station names representing own position
     * @param ownPositionEnabled            enabled own position
     * @param trackProviderEnabled          enabled track position
     * @param radioConfigurationId          the radio configuration associated with the harris adapter
     * @param positionTimeout               the time out value for the harris adapter
     * @param stationNameValidationEnabled  whether station name validation is enabled
     */
    public HarrisPositionConfig(String[] ownStationNames, Boolean ownPositionEnabled, Boolean trackProviderEnabled,
                                String radioConfigurationId, int positionTimeout,
                                Boolean stationNameValidationEnabled) {
        this.ownStationNames = ownStationNames;
        // The Boolean arguments may be null so a caller can leave a flag at its default. A
        // non-null value always overrides it.
        this.isOwnPositionEnabled = ownPositionEnabled != null ? ownPositionEnabled : this.isOwnPositionEnabled;
        this.isTrackProviderEnabled = trackProviderEnabled != null ? trackProviderEnabled :
                this.isTrackProviderEnabled;
        this.radioConfigurationId = radioConfigurationId;
        // positionTimeout is a primitive int, so it has no null fallback. It always replaces the
        // default of 20, even with 0 or a negative value.
        this.positionTimeout = positionTimeout;
        this.isStationNameValidationEnabled = stationNameValidationEnabled != null ? stationNameValidationEnabled :
                this.isStationNameValidationEnabled;
    }

    @Override
    public String toString() {
        // Only the station names and radio configuration id are printed; the flags and timeout are
        // left out. Arrays.toString gives, for example, "[A, B]".
        return "OwnStationName='" + Arrays.toString(ownStationNames) + "', "
                + "RadioConfigurationId='" + getRadioConfigurationId() + "'";
    }

    /**
     * Gets the radio configuration id associated with this adapter.
     *
     * @return RadioConfigurationId.
     */
    public String getRadioConfigurationId() {
        return radioConfigurationId;
    }

    /**
     * Sets the radio configuration id associated with this adapter.
     *
     * @param radioConfigurationId RadioConfigurationId.
     */
    public void setRadioConfigurationId(String radioConfigurationId) {
        this.radioConfigurationId = radioConfigurationId;
    }

    /**
     * Is Track Provider Enabled flag.
     *
     * @return True if track provider is enabled.
     */
    public boolean isTrackProviderEnabled() {
        return isTrackProviderEnabled;
    }

    /**
     * Set the Track Provider Enabled flag.
     *
     * @param isTrackProviderEnabled True if track provider is enabled.
     */
    public void setTrackProviderEnabled(boolean isTrackProviderEnabled) {
        this.isTrackProviderEnabled = isTrackProviderEnabled;
    }

    /**
     * Is Own Position Enabled flag.
     *
     * @return True if own position is enabled.
     */
    public boolean isOwnPositionEnabled() {
        return isOwnPositionEnabled;
    }

    /**
     * Set the Own Position Enabled flag.
     *
     * @param isOwnPositionEnabled True if own position is enabled.
     */
    public void setOwnPositionEnabled(boolean isOwnPositionEnabled) {
        this.isOwnPositionEnabled = isOwnPositionEnabled;
    }

    /**
     * Gets the OwnStationName.
     *
     * @return OwnStationName.
     */
    public String[] getOwnStationNames() {
        // Returns the stored array itself, so a caller changing its elements changes this
        // configuration.
        return ownStationNames;
    }

    /**
     * Sets the OwnStationName.
     *
     * @param ownStationNames OwnStationName.
     */
    public void setOwnStationNames(String[] ownStationNames) {
        // Keeps the given array reference without copying it, so later changes made by the caller
        // show through.
        this.ownStationNames = ownStationNames;
    }

    /**
     * Gets the time out value for the Harris adapter.
     *
     * @return the timeout value
     */
    public int getPositionTimeout() {
        return positionTimeout;
    }

    /**
     * Sets the timeout value for the Harris adapter.
     *
     * @param positionTimeout the timeout value for the Harris adapter
     */
    public void setPositionTimeout(int positionTimeout) {
        this.positionTimeout = positionTimeout;
    }

    /**
     * Gets whether station name validation is enabled.
     *
     * @return true if enabled, false otherwise
     */
    public boolean isStationNameValidationEnabled() {
        return isStationNameValidationEnabled;
    }

    /**
     * Sets whether station name validation is enabled.
     *
     * @param stationNameValidationEnabled whether station name validation is enabled
     */
    public void setStationNameValidationEnabled(boolean stationNameValidationEnabled) {
        isStationNameValidationEnabled = stationNameValidationEnabled;
    }
}
