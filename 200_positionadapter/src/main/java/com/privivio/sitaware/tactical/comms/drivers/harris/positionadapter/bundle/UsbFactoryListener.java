/*
 * Bridges the USB data device factory service to the SA driver manager. It is registered through
 * listenForServiceOnce. Whenever the factory service is reported, the listener passes that factory
 * to the manager.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle;

import com.privivio.sitaware.framework.utility.io.usb.UsbDataDeviceFactory;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle.sa.HarrisSaDriverManager;

class UsbFactoryListener implements SitawareBundleActivator.IBmServiceListener<UsbDataDeviceFactory> {
    final HarrisSaDriverManager driverManager;
    final HarrisPositionBundleActivator activator;

    UsbFactoryListener(HarrisPositionBundleActivator activator,
                       HarrisSaDriverManager driverManager) {
        this.activator = activator;
        this.driverManager = driverManager;
    }

    @Override
    public void serviceAddedOrRemoved(UsbDataDeviceFactory deviceFactory, boolean added) {
        // The added flag is not consulted, so the factory is passed on for both add and remove
        // events.
        driverManager.setUsbDataDeviceFactory(deviceFactory);
    }
}
