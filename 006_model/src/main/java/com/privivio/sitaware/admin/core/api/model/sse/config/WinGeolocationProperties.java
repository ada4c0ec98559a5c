package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSensorProperties;

import java.util.UUID;

/**
 * Windows geolocation sensor properties, providing own position.
 */
public class WinGeolocationProperties extends StcSensorProperties<WinGeolocationProperties> {
    
    /**
     * Empty constructor
     */
    public WinGeolocationProperties() {
        super(WinGeolocationProperties.class);
    }
    
    /**
     * Constructs a fully defined instance
     *
     * @param id
     * @param connectedPlatFormId
     * @param sensorName
     */
    public WinGeolocationProperties(UUID id, UUID connectedPlatFormId, String sensorName) {
        // The category is always OwnPosition, and the final argument is always false.
        super(id, WinGeolocationProperties.class, connectedPlatFormId, sensorName, SensorCategory.OwnPosition, false);
    }

    @Override
    public String getInterfaceIdentifier() {        
        // The identifier is the simple class name "WinGeolocationProperties", so renaming the
        // class changes it.
        return WinGeolocationProperties.class.getSimpleName();
    } 
}
