/*
 * Exposes the platform bearing from the FCS as a direction device, the chassis counterpart of
 * GunDirectionAdapter: each platform direction update from the proxy is logged and passed to
 * updateDirection in the base class.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsDirection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter for platform direction
 */
public class PlatformDirectionAdapter extends BaseDirectionDeviceAdapter {
    private static final Logger LOG = LoggerFactory.getLogger(PlatformDirectionAdapter.class);

    private final String deviceId;

    /**
     * Construct adapter for direction
     */
    public PlatformDirectionAdapter(FcsProxy fcsProxy) {
        fcsProxy.addPlatformDirectionListener((FcsDirection direction) -> {
            Double dir = direction.getDirection();
            LOG.debug("Platform direction received(" + dir + ")");
            this.updateDirection(dir);
        });

        // Like the gun adapter, this adapter takes its ID from a localised resource string.
        deviceId = resources.getString("fcsproxy.device.name.platform.direction");
    }

    @Override
    public String getDeviceClass() {
        // Device class for a chassis-mounted bearing, which separates this adapter from the gun
        // adapter's OVERHEAD_WEAPONS_STATION.
        return "CHASSIS";
    }

    @Override
    public String getId() {
        return deviceId;
    }
}
