package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sse.config.SaProperties;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types.BaudRateType;

import java.util.UUID;

/**
 * This class holds the properties for every Harris adapter that uses a com configuration.
 */
public class HarrisSaComSensorProperties extends SaProperties<HarrisSaComSensorProperties> {

    /**
     * The property is entered as free text and stored as typed. displayOrder 450 places it before
     * the baud rate at 550.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.com.port.label",
            descriptionResource = "stc.sensor.harris.sa.com.port.description",
            displayOrder = 450,
            propertyType = SitaWarePropertyType.Text,
            lowerBoundValue = 1,
            upperBoundValue = 65535
    )
    private String comPort;

    /**
     * There is no default here, so it stays null until set. HarrisComPositionConfig, by contrast,
     * falls back to 115200.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.com.radio.baud.rate.label",
            descriptionResource = "stc.sensor.harris.sa.com.radio.baud.rate.description",
            propertyType = SitaWarePropertyType.Enum,
            displayOrder = 550
    )
    private BaudRateType baudRateType;

    /**
     * Constructor.
     */
    public HarrisSaComSensorProperties() {
        // This form leaves comPort and baudRateType null.
        super(HarrisSaComSensorProperties.class);
    }

    /**
     * Constructor.
     *
     * @param id                            id of the adapter
     * @param connectedPlatformId           the platform id this adapter is connected to
     * @param sensorName                    the name of the adapter
     * @param comPort                       the com port to use
     * @param baudRateType                  the baud rate type
     * @param active                        true if the adapter is enabled, false otherwise
     * @param trackProviderEnabled          true if the adapter will provide tracks, false otherwise
     * @param ownPositionEnabled            true if the adapter will provide own position, false otherwise
     * @param positionTimeoutInSeconds      the time out value in seconds for the adapter
     * @param ownStationNames               the station names to recognise as own position
     * @param stationNameValidationEnabled  whether station name validation is enabled
     */
    public HarrisSaComSensorProperties(UUID id,
                                       UUID connectedPlatformId,
                                       String sensorName,
                                       String comPort,
                                       BaudRateType baudRateType,
                                       Boolean active,
                                       Boolean trackProviderEnabled,
                                       Boolean ownPositionEnabled,
                                       Integer positionTimeoutInSeconds,
                                       String ownStationNames,
                                       Boolean stationNameValidationEnabled) {
        // Arguments follow the superclass order, with sensorName before connectedPlatformId, which
        // is the reverse of this constructor's parameters. The category is always TrackProvider,
        // whatever trackProviderEnabled holds.
        super(HarrisSaComSensorProperties.class,
                id,
                sensorName,
                connectedPlatformId,
                active,
                trackProviderEnabled,
                ownPositionEnabled,
                positionTimeoutInSeconds,
                ownStationNames,
                SensorCategory.TrackProvider,
                stationNameValidationEnabled);
        // Stored as given. Null is not replaced by any serial port default.
        this.comPort = comPort;
        this.baudRateType = baudRateType;
    }

    @Override
    public String getInterfaceIdentifier() {
        // The identifier is the raw port text, so it is null when no port is set.
        return comPort;
    }

    public String getComPort() {
        return comPort;
    }

    public void setComPort(String comPort) {
        this.comPort = comPort;
    }

    public BaudRateType getBaudRateType() {
        return baudRateType;
    }

    public void setBaudRateType(BaudRateType baudRateType) {
        this.baudRateType = baudRateType;
    }
}
