package com.privivio.sitaware.framework.utility.io.usb;

import java.io.IOException;

/**
 * Factory for USB data devices.
 *
 */
public interface UsbDataDeviceFactory {
    
    /**
     * Create a driver from vendor/product ID.
     * 
     * @param vendorId identifier of the vendor
     * @param productId identifier of the product
     * @return USB Device driver
     * @throws IOException if IO error occurs.
     */
    public UsbDataDevice createDataDevice(int vendorId, int productId) throws IOException;
}
