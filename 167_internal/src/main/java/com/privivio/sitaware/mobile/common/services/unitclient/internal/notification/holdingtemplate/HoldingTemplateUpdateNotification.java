package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.holdingtemplate;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * This is the representation of an updated holding template ready to be distributed within the server notification framework
 */
public class HoldingTemplateUpdateNotification extends NotificationUpdate<HoldingTemplateChange> {

    /**
     * Notification topic
     */
    public static final String TOPIC = "holding/template";

    /**
     * Instantiates a new notification.
     *
     * @param data the data to send to consumers
     */
    public HoldingTemplateUpdateNotification(HoldingTemplateChange data) {
        // The topic is fixed, so every template update reaches the same subscribers whatever data
        // it carries.
        super(data, TOPIC);
    }
}
