/*
 * Publishes the platform (chassis) direction from the FCS proxy as a direction device. It
 * subscribes to platform-direction events and passes each value to the base adapter. Its id is
 * taken from a resource string.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcsPlatformDirectionAdapter extends AbstractDirectionAdapter {
    private static final Logger logger = LoggerFactory.getLogger(FcsPlatformDirectionAdapter.class);

    private final String platformDirectionProperty;

    public FcsPlatformDirectionAdapter(FcsProxy fcsProxy) {
        fcsProxy.addPlatformDirectionListener(platformDirection -> {
            // The value is read once so the log and the stored value match.
            Double direction = platformDirection.getDirection();
            logger.debug("Platform direction received("+direction+")");
            directionReceived(direction);
        });
        // Resolved from the resource bundle, and returned as the device id.
        platformDirectionProperty = RM.getString("fcsproxy.device.name.platform.direction");
    }
    
    @Override
    public String getDeviceClass() {
        // A fixed class that marks this source as the vehicle body, not the gun.
        return "CHASSIS";
    }

    @Override
    public String getId() {
        return platformDirectionProperty;
    }

}
