/*
 * Holds the editable settings of one gpsd-backed sensor: daemon address, port, raw mode, raw
 * format and device accuracy. Each field carries a SitaWareProperty annotation with its label and
 * description resource keys, value type, display order and required or advanced flags. Both full
 * constructors register the sensor under the OwnPosition category, and the seven-argument one
 * delegates to the eight-argument one. getInterfaceIdentifier joins the address and port into one
 * string.
 */
package com.privivio.sitaware.bm.admin.stc.gpsd;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSensorProperties;
import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdRawFormat;

import java.util.UUID;

public class GpsdProperties extends StcSensorProperties<GpsdProperties> {

    /**
     * Required, but boxed, so it stays null after the no-argument constructor until set.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.gpsd.default.port.label",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 100,
            descriptionResource = "stc.sensor.gpsd.port.default.description",
            isRequired = true)
    private Integer port;

    /**
     * Typed as an IP address and required; getInterfaceIdentifier returns an empty string if it is
     * null or empty.
     */
    @SitaWareProperty(
            labelResource = "stc.sensors.gpsd.default.daemonaddress.label",
            propertyType = SitaWarePropertyType.IpAddress,
            displayOrder = 150,
            descriptionResource = "stc.sensors.gpsd.daemonaddress.default.description",
            isRequired = true)
    private String daemonAddress;

    /**
     * Not required, so it may stay null; display orders 200 to 202 keep the three raw-related
     * fields together.
     */
    @SitaWareProperty(
            labelResource = "stc.sensors.gpsd.rawmode.default.label",
            propertyType = SitaWarePropertyType.Boolean,
            displayOrder = 200,
            descriptionResource = "stc.sensors.gpsd.rawmode.default.description")
    private Boolean rawMode;

    @SitaWareProperty(
            labelResource = "stc.sensors.gpsd.rawformat.default.label",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 201,
            descriptionResource = "stc.sensors.gpsd.rawformat.default.description")
    private GpsdRawFormat rawFormat;

    /**
     * The only field flagged isAdvanced.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.gpsd.default.accuracy.label",
            propertyType = SitaWarePropertyType.Double,
            displayOrder = 202,
            descriptionResource = "stc.sensor.gpsd.default.accuracy.description",
            isAdvanced = true)
    private Double deviceAccuracy;

    /**
     * Leaves every field null.
     */
    public GpsdProperties() {
        super(GpsdProperties.class);
    }

    public GpsdProperties(UUID id, String sensorName, Integer port, UUID connectedPlatformId, String daemonAddress, Boolean rawMode, GpsdRawFormat rawFormat) {
        // Passes null for deviceAccuracy.
        this(id, sensorName, port, connectedPlatformId, daemonAddress, rawMode, rawFormat, null);
    }

    public GpsdProperties(UUID id, String sensorName, Integer port, UUID connectedPlatformId, String daemonAddress, Boolean rawMode, GpsdRawFormat rawFormat, Double deviceAccuracy) {
        super(id, GpsdProperties.class, connectedPlatformId, sensorName, SensorCategory.OwnPosition, false);
        this.port = port;
        this.daemonAddress = daemonAddress;
        this.rawMode = rawMode;
        this.rawFormat = rawFormat;
        this.deviceAccuracy = deviceAccuracy;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getDaemonAddress() {
        return daemonAddress;
    }

    public void setDaemonAddress(String daemonAddress) {
        this.daemonAddress = daemonAddress;
    }

    /**
     * Returns a Boolean that may be null, so a caller that unboxes it to boolean gets a
     * NullPointerException.
     */
    public Boolean isRawMode() {
        return rawMode;
    }

    public void setRawMode(Boolean rawMode) {
        this.rawMode = rawMode;
    }

    public GpsdRawFormat getRawFormat() {
        return rawFormat;
    }

    public void setRawFormat(GpsdRawFormat rawFormat) {
        this.rawFormat = rawFormat;
    }

    public Double getDeviceAccuracy() {
        return deviceAccuracy;
    }

    public void setDeviceAccuracy(Double deviceAccuracy) {
        this.deviceAccuracy = deviceAccuracy;
    }

    @Override
    public String getInterfaceIdentifier() {
        StringBuilder identifier = new StringBuilder("");
        if (daemonAddress != null && !daemonAddress.isEmpty()) {
            identifier.append(daemonAddress);
            if (port != null) {
                identifier.append(":").append(port);
            }
        }
        return identifier.toString();
    }
}
