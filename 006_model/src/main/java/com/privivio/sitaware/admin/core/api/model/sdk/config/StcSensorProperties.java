package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;

import java.util.UUID;

/**
 * Designed to hold generic informatinon for the StcSensor
 *
 * @param <StcSensorPropertiesType> The sensor properties type
 */
public abstract class StcSensorProperties<StcSensorPropertiesType extends StcSensorProperties> extends PropertiesBase<StcSensorPropertiesType> {

    /**
     * Gets the I2 interface identifier of the sensor
     * 
     * @return The I2 interface identifier of the sensor
     */
    public abstract String getInterfaceIdentifier();

    /**
     * Sets the I2 interface identifier of the sensor
     * 
     * @param identifier The new value for the interface identifier property
     */
    public void setInterfaceIdentifier(String identifier) {}

    

    /**
     * Is this sensor marked as the default, if there is more sensor templates with the same interface id, 
     * then this one should be used by default
     */
    private Boolean defaultSensor = false;

    /**
     * The id of the STC 3.x platform where the sensor is connected
     */
    private UUID connectedPlatFormId;

    /**
     * The name of the sensor
     */
    @SitaWareProperty(labelResource = "stc.sensor.name.label", descriptionResource = "stc.sensor.name.label",
    isRequired = true, isUniqueIdentifier = true,
    displayOrder = 50)
    private String sensorName;

    /**
     * The category of the STC sensor
     */
    private SensorCategory sensorCategory;

    /**
     * Indicates if the sensor is supposed to be active on startup
     */
    private Boolean defaultActive;

    /**
     * Constructor. See {@link PropertiesBase#PropertiesBase(java.lang.Class) } for more info.
     *
     * @param configType the type of the sensor properties
     */
    public StcSensorProperties(Class<StcSensorPropertiesType> configType) {
        // Leaves connectedPlatFormId, sensorName, sensorCategory and defaultActive null.
        // defaultSensor still starts false from its field initializer.
        super(configType);
    }

    /**
     * @param sensorId The id of the sensor
     * @param sensorType The class/type of the sensor
     * @param connectedPlatFormId id of the platform to connect to
     * @param sensorName Name of the sensor. Should be unique within the scope of the connected platform.
     * @param category The category of the sensor
     * @param defaultActive Indicates whether sensor should be active on startup.
     */
    public StcSensorProperties(UUID sensorId, Class<StcSensorPropertiesType> sensorType, UUID connectedPlatFormId, String sensorName,SensorCategory category, Boolean defaultActive) {
        // PropertiesBase takes the type first and the id second. That is the reverse of this
        // constructor's own parameter order.
        super(sensorType, sensorId);
        this.connectedPlatFormId = connectedPlatFormId;
        this.sensorName = sensorName;
        this.sensorCategory = category;
        // defaultSensor is not a parameter, so it keeps its false default here as well.
        this.defaultActive = defaultActive;
    }

    /**
     * sensorName is annotated as required and as a unique identifier. Neither the constructors nor
     * the setter enforce those rules.
     */
    public String getSensorName() {
        return sensorName;
    }

    public void setSensorName(String sensorName) {
        this.sensorName = sensorName;
    }

    public SensorCategory getSensorCategory() {
        return this.sensorCategory;
    }

    public void setSensorCategory(SensorCategory category) {
        this.sensorCategory = category;
    }

    public UUID getConnectedPlatFormId() {
        return connectedPlatFormId;
    }

    public void setConnectedPlatFormId(UUID connectedPlatFormId) {
        this.connectedPlatFormId = connectedPlatFormId;
    }

    /**
     * Returns a Boolean. After setDefaultSensor(null) this returns null, and unboxing that throws
     * NullPointerException.
     */
    public Boolean isDefaultSensor() {
        return defaultSensor;
    }

    public void setDefaultSensor(Boolean isDefaultSensor) {
        this.defaultSensor = isDefaultSensor;
    }

    /**
     * defaultActive has no field default. It is null unless it was given to the constructor or the
     * setter.
     */
    public Boolean isDefaultActive() {
        return defaultActive;
    }

    public void setDefaultActive(Boolean defaultActive) {
        this.defaultActive = defaultActive;
    }
}
