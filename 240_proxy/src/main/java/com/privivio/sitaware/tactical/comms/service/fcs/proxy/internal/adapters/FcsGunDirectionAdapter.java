/*
 * Publishes the gun direction from the FCS proxy as a direction device. The constructor subscribes
 * to the proxy's gun-direction events and forwards each value into the base adapter. The device id
 * is a resource-bundle string, and the device class is fixed.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.adapters;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Direction adapter for the gun direction.
 * @see #gunDirectionProperyValue
 */
public class FcsGunDirectionAdapter extends AbstractDirectionAdapter {
    private static final Logger logger = LoggerFactory.getLogger(FcsGunDirectionAdapter.class);

    private final String gunDirectionProperyValue;

    public FcsGunDirectionAdapter(FcsProxy fcsProxy) {
        // Each gun-direction event is logged and handed to directionReceived, which stamps, stores
        // and notifies.
        fcsProxy.addGunDirectionListener(gunDirection -> {
            logger.debug("Gun direction received("+gunDirection.getDirection()+")");
            directionReceived(gunDirection.getDirection());
        });
        // The id comes from the resource bundle instead of a literal.
        gunDirectionProperyValue = RM.getString("fcsproxy.device.name.gun.direction");
    }

    @Override
    public String getDeviceClass() {
        // A fixed device class that tells consumers where this direction source sits.
        return "OVERHEAD_WEAPONS_STATION";
    }

    @Override
    public String getId() {
        return gunDirectionProperyValue;
    }
}
