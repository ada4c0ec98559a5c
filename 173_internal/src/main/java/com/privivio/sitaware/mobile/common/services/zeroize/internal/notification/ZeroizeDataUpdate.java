package com.privivio.sitaware.mobile.common.services.zeroize.internal.notification;

import com.privivio.sitaware.mobile.common.services.zeroize.internal.model.ZeroizableMission;

import java.io.Serializable;
import java.util.Collection;

/**
 * Zeroize data update model represents zeroize data messages to inform clients about
 * zeroize data updates.
 */
public class ZeroizeDataUpdate implements Serializable {


    /**
     * Holds the caller's collection reference as given, so later changes to that collection show
     * through this update.
     */
    private Collection<ZeroizableMission> zeroizeData;

    /**
     * Constructor.
     *
     * @param zeroizeData zeroizeData to change.
     */
    public ZeroizeDataUpdate(Collection<ZeroizableMission> zeroizeData) {
        this.zeroizeData = zeroizeData;
    }

    /**
     * Returns zeroizeData to change.
     *
     * @return zeroizeData to change.
     */
    public Collection<ZeroizableMission> getZeroizeData() {
        return zeroizeData;
    }

    /**
     * Sets zeroizeData to change.
     *
     * @param zeroizeData zeroizeData to change.
     */
    public void setZeroizeData(Collection<ZeroizableMission> zeroizeData) {
        this.zeroizeData = zeroizeData;
    }
}
