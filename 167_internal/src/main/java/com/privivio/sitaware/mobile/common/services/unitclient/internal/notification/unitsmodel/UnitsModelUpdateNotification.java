package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.unitsmodel;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;

import java.util.List;

/**
 * This is the representation of an updated units list ready to be distributed within the server notification framework
 */
public class UnitsModelUpdateNotification extends NotificationUpdate<UnitsModelUpdate> {

    /**
     * Notification topic
     */
    public static final String TOPIC = "unit/root-units";

    /**
     * Wraps the list and the flag in a new UnitsModelUpdate, which stores the list as given
     * without copying it.
     */
    public UnitsModelUpdateNotification(List<OrganizationalUnit> units, boolean isInit) {
        super(new UnitsModelUpdate(units, isInit), TOPIC);
    }

}
