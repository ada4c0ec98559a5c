package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * XML model class for USB port configuration.
 */
public class HarrisUsbPositionConfig extends HarrisPositionConfig {

    /**
     * ARR_PARSER is built from PARSER, so PARSER must stay declared first. Static fields
     * initialise in textual order.
     */
    public static final transient SettingParser<HarrisUsbPositionConfig> PARSER = new SettingParsers
            .GenericParserMultiString<>(HarrisUsbPositionConfig.class);
    public static final transient SettingParser<HarrisUsbPositionConfig[]> ARR_PARSER = new SettingParsers
            .ArrayParserMultiString<>(HarrisUsbPositionConfig.class, PARSER);

    /**
     * These defaults are used by the no-argument constructor and for any null argument of the full
     * constructor.
     */
    private int vendorId = 6565;
    private int productId = 18;
    private int endPointId = 132;
    private int interfaceId = 3;

    public HarrisUsbPositionConfig() {
    }

    /**
     * Constructor for USB port configuration.
     *
     * @param vendorId    the VendorId loaded from settings.
     * @param productId   the ProductId loaded from settings.
     * @param endPointId  the EndPointId loaded from settings.
     * @param interfaceId the InterfaceId loaded from settings.
     */
    public HarrisUsbPositionConfig(Integer vendorId, Integer productId, Integer endPointId, Integer interfaceId) {
        // The parameters run vendor, product, endpoint, interface. Positional callers must match
        // this order, because all four have the same type and a swap would not be caught.
        this.vendorId = vendorId != null ? vendorId : this.vendorId;
        this.productId = productId != null ? productId : this.productId;
        this.endPointId = endPointId != null ? endPointId : this.endPointId;
        this.interfaceId = interfaceId != null ? interfaceId : this.interfaceId;
    }

    /**
     * Gets the EndPointId.
     *
     * @return EndPointId.
     */
    public int getEndPointId() {
        return endPointId;
    }

    /**
     * Sets the EndPointId.
     *
     * @param endPointId EndPointId.
     */
    public void setEndPointId(int endPointId) {
        // The setters take a primitive int, so null cannot be stored. The constructor, by
        // contrast, accepts null and falls back to the default.
        this.endPointId = endPointId;
    }

    /**
     * Gets the VendorId.
     *
     * @return VendorId.
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * Sets the VendorId.
     *
     * @param vendorId the vendor id.
     */
    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Gets the ProductId.
     *
     * @return ProductId.
     */
    public int getProductId() {
        return productId;
    }

    /**
     * Sets the ProductId.
     *
     * @param productId ProductId.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Gets the InterfaceId.
     *
     * @return InterfaceId.
     */
    public int getInterfaceId() {
        return interfaceId;
    }

    /**
     * Sets the InterfaceId.
     *
     * @param interfaceId InterfaceId.
     */
    public void setInterfaceId(int interfaceId) {
        this.interfaceId = interfaceId;
    }
}
