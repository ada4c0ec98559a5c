package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;

/**
 * Notification carrying the own position symbol.
 */
public class PositionUpdateNotification extends NotificationUpdate<Symbol> {

    /**
     * Topic id to be used for subscribing to updates on own coordinates
     */
    public static final String TOPIC = "position";

    /**
     * The topic comes from the caller. Subscribers listen on TOPIC, so callers pass that constant.
     */
    public PositionUpdateNotification(Symbol data, String topic) {
        super(data, topic);
    }
}
