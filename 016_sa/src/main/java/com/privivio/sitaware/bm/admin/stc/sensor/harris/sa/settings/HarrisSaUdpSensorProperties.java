package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sse.config.SaProperties;

import java.util.UUID;

/**
 * This class holds the properties for every Harris adapter that uses a UDP configuration.
 */
public class HarrisSaUdpSensorProperties extends SaProperties<HarrisSaUdpSensorProperties> {

    /**
     * The bounds keep the entry within the UDP port range of 1 to 65535.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.udp.port.label",
            descriptionResource = "stc.sensor.harris.sa.udp.port.description",
            displayOrder = 450,
            propertyType = SitaWarePropertyType.Integer,
            lowerBoundValue = 1,
            upperBoundValue = 65535
    )
    private Integer port;

    /**
     * Left null to accept data from any radio on the port. getInterfaceIdentifier shows the
     * effect.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.udp.radio.ip.address.label",
            descriptionResource = "stc.sensor.harris.sa.udp.radio.ip.address.description",
            propertyType = SitaWarePropertyType.IpAddress,
            displayOrder = 550
    )
    private String radioIpAddress;

    /**
     * Constructor.
     */
    public HarrisSaUdpSensorProperties() {
        // This form leaves port and radioIpAddress null.
        super(HarrisSaUdpSensorProperties.class);
    }

    /**
     * Constructor.
     *
     * @param id                            id of the adapter
     * @param connectedPlatformId           the platform id this adapter is connected to
     * @param sensorName                    the name of the adapter
     * @param active                        true if the adapter is active, false otherwise
     * @param isOwnPositionEnabled          true if the adapter will provide own position, false otherwise
     * @param isTrackProviderEnabled        true if the adapter will provide tracks, false otherwise
     * @param port                          the port this UDP adapter is listening to
     * @param positionTimeoutInSeconds      the time out value in seconds for the adapter
     * @param radioIpAddress                the IP address of the radio that this adapter is associated with
     * @param ownStationNames               the station names to recognise as own position
     * @param stationNameValidationEnabled  whether station name validation is enabled
     */
    public HarrisSaUdpSensorProperties(UUID id,
                                       UUID connectedPlatformId,
                                       String sensorName,
                                       Boolean active,
                                       Boolean isOwnPositionEnabled,
                                       Boolean isTrackProviderEnabled,
                                       Integer port,
                                       Integer positionTimeoutInSeconds,
                                       String radioIpAddress,
                                       String ownStationNames,
                                       Boolean stationNameValidationEnabled) {
        // Arguments follow the superclass order. sensorName comes before connectedPlatformId, and
        // the track-provider flag comes before the own-position flag, both swapped relative to
        // this constructor's parameters.
        super(HarrisSaUdpSensorProperties.class,
                id,
                sensorName,
                connectedPlatformId,
                active,
                isTrackProviderEnabled,
                isOwnPositionEnabled,
                positionTimeoutInSeconds,
                ownStationNames,
                SensorCategory.TrackProvider,
                stationNameValidationEnabled);
        // No default port is applied here. HarrisUdpPositionConfig, by contrast, uses 10011 when
        // its port is null.
        this.port = port;
        this.radioIpAddress = radioIpAddress;
    }

    @Override
    public String getInterfaceIdentifier() {
        // Only null selects the "any" text; an empty string gives "UDP data from '' on port ...".
        // For example, port 10011 with no address gives "Any UDP data on port '10011'". A null
        // port prints as 'null'.
        return (radioIpAddress == null) ? "Any UDP data on port '" + port + "'" :
                "UDP data from '" + radioIpAddress + "' on port '" + port + "'";
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getRadioIpAddress() {
        return radioIpAddress;
    }

    public void setRadioIpAddress(String radioIpAddress) {
        this.radioIpAddress = radioIpAddress;
    }
}
