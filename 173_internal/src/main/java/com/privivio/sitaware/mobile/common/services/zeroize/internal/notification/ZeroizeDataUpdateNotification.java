package com.privivio.sitaware.mobile.common.services.zeroize.internal.notification;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.model.ZeroizableMission;

import java.util.Collection;

/**
 * Zeroize data update notification represents zeroize data notifications to inform clients about
 * zeroize data updates.
 */
public class ZeroizeDataUpdateNotification extends NotificationUpdate<ZeroizeDataUpdate> {

    /**
     * Subscribers and the provider match this exact string, so changing it changes which
     * subscriptions receive these updates.
     */
    public static final String TOPIC = "zeroize/update";

    /**
     * Constructor.
     *
     * @param zeroizeDataUpdate zeroizeData to change.
     */
    public ZeroizeDataUpdateNotification(ZeroizeDataUpdate zeroizeDataUpdate) {
        super(zeroizeDataUpdate, TOPIC);
    }

    /**
     * Factory method for creating a new zeroizing data notification.
     *
     * @param zeroizeData Zeroize data.
     * @return zeroize data notification.
     */
    public static ZeroizeDataUpdateNotification fromNew(Collection<ZeroizableMission> zeroizeData) {
        // Wraps the given collection as it is, so the notification reflects later changes to it.
        return new ZeroizeDataUpdateNotification(new ZeroizeDataUpdate(zeroizeData));
    }
}
