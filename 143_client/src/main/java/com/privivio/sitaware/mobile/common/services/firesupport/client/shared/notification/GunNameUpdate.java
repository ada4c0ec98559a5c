/*
 * Immutable serializable record of one discovered gun, holding its Id, volatile id string and name
 * as given at construction; GunNameUpdateNotificationProvider creates one from each cached gun
 * name item.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Envelope for sending the gun name/ID to uniquely identify discovered guns.
 */
public class GunNameUpdate implements Serializable {
    private final Id gunId;
    /**
     * Stored next to gunId with no check that the two agree, and any of the three fields may be
     * null.
     */
    private final String gunVolatileId;
    private final String gunName;

    public GunNameUpdate(Id gunId, String gunVolatileId, String gunName) {
        this.gunId = gunId;
        this.gunVolatileId = gunVolatileId;
        this.gunName = gunName;
    }

    public Id getGunId() {
        return gunId;
    }

    public String getGunName() {
        return gunName;
    }

    public String getGunVolatileId() {
        return gunVolatileId;
    }
}
