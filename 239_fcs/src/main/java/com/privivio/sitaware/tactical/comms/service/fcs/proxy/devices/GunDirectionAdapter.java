/*
 * Exposes the FCS gun bearing as a direction device. The constructor subscribes to the proxy's gun
 * direction updates and passes each one to updateDirection in the base class, which handles
 * timestamps, listeners and availability.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsDirection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for gun direction
 */
public class GunDirectionAdapter extends BaseDirectionDeviceAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(GunDirectionAdapter.class);

    private final String deviceId;

    /**
     * Construct adapter for direction
     */
    public GunDirectionAdapter(FcsProxy fcsProxy) {
        fcsProxy.addGunDirectionListener((FcsDirection direction) -> {
            LOG.debug("Gun direction received(" + direction.getDirection() + ")");
            this.updateDirection(direction.getDirection());
        });

        // The ID is a localised resource string, so its text depends on the resource bundle.
        deviceId = resources.getString("fcsproxy.device.name.gun.direction");
    }

    @Override
    public String getDeviceClass() {
        // Fixed device class that separates this adapter from the platform adapter, which reports
        // CHASSIS.
        return "OVERHEAD_WEAPONS_STATION";
    }

    @Override
    public String getId() {
        return deviceId;
    }
}
