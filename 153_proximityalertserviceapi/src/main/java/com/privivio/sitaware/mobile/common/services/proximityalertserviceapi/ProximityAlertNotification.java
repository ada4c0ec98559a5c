package com.privivio.sitaware.mobile.common.services.proximityalertserviceapi;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

import java.util.Objects;

/**
 * An {@link com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate} sending
 * information about a proximity alert.
 */
public class ProximityAlertNotification extends NotificationUpdate<ProximityAlertUpdate> {
    //The topic for notifications received from the proximity alert service.
    public static final String TOPIC = "proximity-alert";

    /**
     * Instantiates a new proximity alert notification.
     *
     * @param data the data
     */
    public ProximityAlertNotification(ProximityAlertUpdate data) {
        super(data, TOPIC);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals this one, even with identical
        // data.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ProximityAlertNotification that = (ProximityAlertNotification) o;
        return Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        // Built from the same parts equals compares, so equal notifications get equal hash codes.
        return Objects.hash(super.hashCode(), getData());
    }
}
