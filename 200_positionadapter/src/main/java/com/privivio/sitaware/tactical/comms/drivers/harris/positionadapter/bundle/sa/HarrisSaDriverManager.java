package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle.sa;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisPositionConfig;
import com.privivio.sitaware.framework.utility.io.usb.UsbDataDeviceFactory;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.driver.SaDriverManager;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;

import java.util.List;

import org.osgi.framework.BundleContext;

/**
 * The SA driver manager of the bundle. The USB device factory service is handed in each time it
 * comes or goes: a new factory starts the USB endpoints with it, the same factory again (it went)
 * stops them.
 */
public class HarrisSaDriverManager extends SaDriverManager {

    private UsbDataDeviceFactory usbDataDeviceFactory;

    public HarrisSaDriverManager(List<HarrisPositionConfig> configurations, BundleContext osgiContext,
            ExternalIdRegistry uidRegistry) {
        super(configurations, osgiContext, uidRegistry);
    }

    public boolean usesUsb() {
        return hasUsbConfigs();
    }

    public synchronized void setUsbDataDeviceFactory(UsbDataDeviceFactory deviceFactory) {
        stopUsbProviders();
        if (deviceFactory == usbDataDeviceFactory) {
            usbDataDeviceFactory = null;
        } else {
            usbDataDeviceFactory = deviceFactory;
            startUsbProviders(deviceFactory);
        }
    }
}
