/*
 * Holds the USB vendor, product, endpoint and interface numbers that a Harris Falcon2 position
 * driver is configured with, plus the common HarrisPositionConfig fields. It also supplies the
 * parsers that HarrisSaSettings.USB_ARR uses to read an array of them. Every identifier has a
 * default, and USB_ARR applies no validator, so duplicate entries are accepted.
 */
package com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Configuration settings for Harris Falcon2 using USB
 */
public class HarrisUsbPositionConfig extends HarrisPositionConfig {

    public static final transient SettingParser<HarrisUsbPositionConfig> PARSER
            = new SettingParsers.GenericParserMultiString<>(HarrisUsbPositionConfig.class);
    public static final transient SettingParser<HarrisUsbPositionConfig[]> ARR_PARSER
            = new SettingParsers.ArrayParserMultiString<>(HarrisUsbPositionConfig.class, PARSER);

    /**
     * These defaults are what the field constructor keeps for each null argument.
     */
    private int vendorId = 6565;
    private int productId = 18;
    private int endPointId = 0x84;
    private int interfaceId = 3;

    /**
     * Constructor for setting.
     */
    public HarrisUsbPositionConfig() {
    }

    /**
     * Constructor from fields
     */
    public HarrisUsbPositionConfig(Integer vendorId, Integer productId, Integer endPointId, Integer interfaceId) {
        // Each null Integer argument keeps its field default, so passing four nulls gives the same
        // values as the no-argument constructor. The common fields are left at the base class
        // defaults.
        this.vendorId = vendorId != null ? vendorId : this.vendorId;
        this.productId = productId != null ? productId : this.productId;
        this.endPointId = endPointId != null ? endPointId : this.endPointId;
        this.interfaceId = interfaceId != null ? interfaceId : this.interfaceId;
    }
    
    public int getEndPointId() {
        return endPointId;
    }

    public void setEndPointId(int endPointId) {
        this.endPointId = endPointId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(int interfaceId) {
        this.interfaceId = interfaceId;
    }

    @Override
    public String toString() {
        // Appends the base class text so that the shared fields appear too.
        return "HarrisUsbPositionConfig{"
                + "vendorId=" + vendorId
                + ", productId=" + productId
                + ", endPointId=" + endPointId
                + ", interfaceId=" + interfaceId
                + "} " + super.toString();

    }
}
