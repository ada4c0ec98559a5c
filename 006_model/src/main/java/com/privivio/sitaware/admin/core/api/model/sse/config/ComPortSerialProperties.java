package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSensorProperties;

import java.util.UUID;

/**
 * Holds the configuration properties used during creation and editing of Com Port Serial backing services
 *
 * @param <T> The specific backing service type
 */
public class ComPortSerialProperties<T extends StcSensorProperties> extends StcSensorProperties<T> {
    /**
     * Required. The same value is also returned as the interface identifier.
     */
    @SitaWareProperty(labelResource = "stc.sensors.connection.comport.label",
        descriptionResource = "stc.sensors.connection.comport.description", displayOrder = 100, isRequired = true)
    private String comPort;

    /**
     * Stored as the SerialBaudRate enum rather than a number. Required, with display order 150.
     */
    @SitaWareProperty(labelResource = "stc.sensors.connection.baudrate.label",
        descriptionResource = "stc.sensors.connection.baudrate.description", displayOrder = 150,
        propertyType = SitaWarePropertyType.Enum, isRequired = true, isAlreadySorted = true)
    private SerialBaudRate baudrateEnum;

    @SitaWareProperty(labelResource = "stc.sensors.connection.flowcontrol.label",
        descriptionResource = "stc.sensors.connection.flowcontrol.description", displayOrder = 200,
        propertyType = SitaWarePropertyType.Enum, isRequired = true)
    private SerialFlowControlType flowControl;

    /**
     * Constructs empty properties for the given sensor type.
     */
    public ComPortSerialProperties(Class<T> sensorType) {
        // Leaves the COM port, baud rate and flow control null until they are set.
        super(sensorType);
    }

    /**
     * Constructor for Com Port Serial backing services
     *
     * @param sensorId The ID of the sensor
     * @param sensorName The sensor name
     * @param connectedPlatformId The platform ID hosting this sensor
     * @param active Whether the sensor should be used
     * @param comPort The COM port this sensor is attached to
     * @param baudRate The baud rate used with this sensor
     * @param flowControl The flow control used with this sensor
     * @param sensorCategory The sensor category
     */
    public ComPortSerialProperties(Class<T> sensorType,
                                   UUID sensorId, String sensorName, UUID connectedPlatformId, Boolean active,
                                   String comPort, SerialBaudRate baudRate, SerialFlowControlType flowControl,
                                   SensorCategory sensorCategory) {
        // The superclass takes sensorId before sensorType, and the name after the platform ID,
        // which differs from this constructor's order. Keep the positions in step when editing.
        super(sensorId, sensorType, connectedPlatformId, sensorName, sensorCategory, active);
        this.comPort = comPort;
        this.baudrateEnum = baudRate;
        this.flowControl = flowControl;
    }

    @Override
    public String getInterfaceIdentifier() {
        // The COM port name doubles as the interface identifier, so changing comPort changes it
        // too.
        return comPort;
    }

    /**
     * Gets the COM port this sensor is attached to
     *
     * @return The COM port this sensor is attached to
     */
    public String getComPort() {
        return comPort;
    }

    /**
     * Sets the COM port this sensor is attached to
     *
     * @param comPort The COM port this sensor is attached to
     */
    public void setComPort(String comPort) {
        this.comPort = comPort;
    }

    /**
     * Gets the baud rate used with this sensor
     *
     * @return The baud rate
     */
    public SerialBaudRate getBaudrateEnum() {
        return baudrateEnum;
    }

    /**
     * Sets the baud rate used with this sensor
     *
     * @param baudRate The baud rate
     */
    public void setBaudrateEnum(SerialBaudRate baudRate) {
        this.baudrateEnum = baudRate;
    }

    /**
     * The flow control used together with the COM Port
     *
     * @return The flow control type to use
     */
    public SerialFlowControlType getFlowControl() {
        return flowControl;
    }

    /**
     * Set the flow control used together with the COM Port
     *
     * @param flowControl flow control type to use
     */
    public void setFlowControl(SerialFlowControlType flowControl) {
        this.flowControl = flowControl;
    }
}
