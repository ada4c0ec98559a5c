package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * Contains status information about the availability of a new holdings report or template for a specific
 * unit.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableHoldingsForUnit {
    /**
     * A default-constructed instance holds false here, which by the contract below means a newer
     * report is available or the first one has been published.
     */
    private boolean upToDate;
    /**
     * -1 means no report was available, but a default-constructed instance or one deserialized
     * without this field holds 0, so senders must set it explicitly.
     */
    private long timestampOfNewestAvailable;

    /**
     * Creates an empty instance.
     */
    public AvailableHoldingsForUnit() {
    }

    /**
     * Create a AvailableHoldingsForUnit with specified values.
     *
     * @param upToDate True if the holdings available is up to date at the time of call.
     * @param timestampOfNewestAvailable Timestamp of newest available holdings report.
     */
    public AvailableHoldingsForUnit(boolean upToDate, long timestampOfNewestAvailable) {
        // Read the pair together: true goes with the current report's timestamp, false with the
        // newest one not yet downloaded, e.g. (false, t) means the report from t is waiting for
        // download.
        this.upToDate = upToDate;
        this.timestampOfNewestAvailable = timestampOfNewestAvailable;
    }

    /**
     * Shows if the holdings available at the time of call are up to date.
     *
     * @return True if this holdings available at the time of call are up to date.
     */
    @ApiModelProperty(value = "If true then no newer holdings report is available or none have ever been "
            + "published. If false then a newer holdings report is available or the first holdings report "
            + "has been published.")
    public boolean isUpToDate() {
        return upToDate;
    }

    /**
     * Returns the timestamp of the currently available holdings report if up to date, otherwise the
     * timestamp of the most recent not downloaded holdings report. -1 if none were available.
     *
     * @return the timestamp
     */
    @ApiModelProperty(value = "The timestamp of the newest available holdings report. If up to date the "
            + "timestamp shows the timestamp of the currently available holdings report. If not up to date the "
            + "timestamp is for the most recent not downloaded holdings report. "
            + "If no holding reports were available the value returned is -1.")
    public long getTimestampOfNewestAvailable() {
        return timestampOfNewestAvailable;
    }

    /**
     * Set if the available holdings are up to date.
     *
     * @param upToDate If the holdings currently available are up to date.
     */
    public void setUpToDate(boolean upToDate) {
        this.upToDate = upToDate;
    }

    /**
     * Set the timestamp stored for the most recently available holdings.
     *
     * @param timestampOfNewestAvailable The timestamp of the most recently available holdings.
     */
    public void setTimestampOfNewestAvailable(long timestampOfNewestAvailable) {
        this.timestampOfNewestAvailable = timestampOfNewestAvailable;
    }

}
