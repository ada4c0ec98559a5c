package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sse.config.SaProperties;

import java.util.UUID;

/**
 * This class holds the properties for every Harris adapter that uses a USB configuration.
 */
public class HarrisSaUsbSensorProperties extends SaProperties<HarrisSaUsbSensorProperties> {

    /**
     * Display orders 450, 500, 550 and 600 list vendor, product, interface and endpoint in that
     * order. No bounds are set, so any Integer is accepted.
     */
    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.usb.vendor.id.label",
            descriptionResource = "stc.sensor.harris.sa.usb.vendor.id.description",
            displayOrder = 450,
            propertyType = SitaWarePropertyType.Integer
    )
    private Integer vendorId;

    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.usb.product.id.label",
            descriptionResource = "stc.sensor.harris.sa.usb.product.id.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 500
    )
    private Integer productId;

    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.usb.interface.id.label",
            descriptionResource = "stc.sensor.harris.sa.usb.interface.id.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 550
    )
    private Integer interfaceId;

    @SitaWareProperty(
            labelResource = "stc.sensor.harris.sa.usb.endpoint.id.label",
            descriptionResource = "stc.sensor.harris.sa.usb.endpoint.id.description",
            propertyType = SitaWarePropertyType.Integer,
            displayOrder = 600
    )
    private Integer endpointId;

    /**
     * Constructor.
     */
    public HarrisSaUsbSensorProperties() {
        // This form leaves all four ids null.
        super(HarrisSaUsbSensorProperties.class);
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
     * @param positionTimeoutInSeconds      the time out value in seconds for the adapter
     * @param vendorId                      the USB vendor id.
     * @param productId                     the USB product id.
     * @param interfaceId                   the USB interface id.
     * @param endpointId                    the USB end point id.
     * @param ownStationNames               the station names to recognise as own position
     * @param stationNameValidationEnabled  whether station name validation is enabled
     */
    public HarrisSaUsbSensorProperties(UUID id,
                                       UUID connectedPlatformId,
                                       String sensorName,
                                       Boolean active,
                                       Boolean isOwnPositionEnabled,
                                       Boolean isTrackProviderEnabled,
                                       Integer positionTimeoutInSeconds,
                                       Integer vendorId,
                                       Integer productId,
                                       Integer interfaceId,
                                       Integer endpointId,
                                       String ownStationNames,
                                       Boolean stationNameValidationEnabled) {
        // Arguments follow the superclass order. sensorName comes before connectedPlatformId, and
        // the track-provider flag comes before the own-position flag, both swapped relative to
        // this constructor's parameters.
        super(HarrisSaUsbSensorProperties.class,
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
        // The ids are stored as given, and null is not replaced by the defaults used in
        // HarrisUsbPositionConfig. That class's constructor takes endPointId before interfaceId,
        // which is the reverse of this one.
        this.vendorId = vendorId;
        this.productId = productId;
        this.interfaceId = interfaceId;
        this.endpointId = endpointId;
    }

    @Override
    public String getInterfaceIdentifier() {
        // The identifier is constant whatever the ids are. Every USB adapter therefore reports the
        // same identifier and cannot be told apart by it.
        return "USB";
    }

    public Integer getVendorId() {
        return vendorId;
    }

    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(Integer interfaceId) {
        this.interfaceId = interfaceId;
    }

    public Integer getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(Integer endpointId) {
        this.endpointId = endpointId;
    }
}
