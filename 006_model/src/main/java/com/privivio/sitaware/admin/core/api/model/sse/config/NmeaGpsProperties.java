/*
 * Configures an NMEA GPS sensor read from a serial COM port, extending ComPortSerialProperties
 * with a flag for scanning ports by default.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;

import java.util.UUID;

public class NmeaGpsProperties extends ComPortSerialProperties<NmeaGpsProperties> {
    /**
     * Declared to the property editor as a required boolean at display order 650, yet the field is
     * a nullable Boolean that stays null after the no-argument constructor.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.gps.default.scanports.label",
            descriptionResource = "stc.sensor.gps.default.scanports.description",
            displayOrder = 650,
            isRequired = true,
            propertyType = SitaWarePropertyType.Boolean)
    private Boolean defaultScanPorts;

    public NmeaGpsProperties() {
        super(NmeaGpsProperties.class);
    }

    public NmeaGpsProperties(UUID id, UUID platformId, String sensorName,
                             SerialBaudRate baudRate, String comPort,
                             SerialFlowControlType flowControl,
                             Boolean scanPorts, Boolean active) {
        // Hands sensorName before platformId, the reverse of this constructor's own parameter
        // order, and fixes the sensor category to SensorCategory.OwnPosition.
        super(NmeaGpsProperties.class, id, sensorName, platformId,
            active, comPort, baudRate, flowControl, SensorCategory.OwnPosition);
        this.defaultScanPorts = scanPorts;
    }

    public Boolean isDefaultScanPorts() {
        return defaultScanPorts;
    }

    public void setDefaultScanPorts(Boolean defaultScanPorts) {
        this.defaultScanPorts = defaultScanPorts;
    }
}
