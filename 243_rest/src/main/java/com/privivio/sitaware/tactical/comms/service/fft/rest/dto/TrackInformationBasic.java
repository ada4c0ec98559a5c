package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The TrackInformationBasic object is intended used for RESTful services to send and receive track information.
 */
@Deprecated
@SuppressWarnings({"unused", "RedundantSuppression"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackInformationBasic {
    // Null until set, either after the no-arg constructor or setCustomAttributes(null);
    // TrackInformation needs it non-null before writing attributes.
    private Map<String, String> customAttributes;
    // Boxed, so null after the no-arg constructor or when the constructor gets null; the setter
    // takes a primitive and cannot clear it.
    private Long lastUpdatedTime;
    private String vehicleId;
    private String[] callSigns;

    /**
     * Instantiates a new instance of the TrackInformationBasic class.
     */
    @Deprecated
    public TrackInformationBasic() {
    }

    /**
     * Instantiates a new instance of the TrackInformationBasic class with only basic information.
     *
     * @param vehicleId       the vehicle id
     * @param callSigns       the call sign
     * @param lastUpdatedTime the last updated time
     */
    @Deprecated
    public TrackInformationBasic(String vehicleId, String[] callSigns, Long lastUpdatedTime) {
        this.vehicleId = vehicleId;
        // The array is kept by reference, so later changes by the caller show up here; the same
        // holds for setCallSigns.
        this.callSigns = callSigns;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * @return The attributes of the track information. Specific custom attributes are also available from the TrackInformation object, ex {@link TrackInformation#getSymbolCode()}
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    @ApiModelProperty("All customAttributes associated with the track. This is not a copy of the customAttributes, modifying the attribute map affects the customAttributes stored in this object.")
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @Deprecated
    public void setCustomAttributes(Map<String, String> customAttributes) {
        // Stores a copy of the given map, or null
        if (customAttributes != null) {
            // Because a copy is kept, later changes to the caller's map are not seen; the getter
            // hands out this copy itself, so writes through it land here.
            this.customAttributes = new HashMap<>(customAttributes);
        } else {
            this.customAttributes = null;
        }
    }

    /**
     * @return The time of the last update to the track information in milliseconds since the Epoch.
     */
    @ApiModelProperty("Time of the last update to the track information in milliseconds since the Epoch.")
    @Deprecated
    public Long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * @return Returns the vehicle id.
     */
    @SuppressWarnings("WeakerAccess")
    @ApiModelProperty("The vehicle id associated with the track.")
    @Deprecated
    public String getVehicleId() {
        return vehicleId;
    }

    @Deprecated
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return The call signs in the track information. The array containing the call signs is returned, not a defensive copy. Modifying the call sign array results in a modification of the call signs in the track information object.
     */
    @ApiModelProperty("The call signs connected to this track.")
    @Deprecated
    public String[] getCallSigns() {
        return callSigns;
    }

    @Deprecated
    public void setCallSigns(String[] callSigns) {
        this.callSigns = callSigns;
    }
}
