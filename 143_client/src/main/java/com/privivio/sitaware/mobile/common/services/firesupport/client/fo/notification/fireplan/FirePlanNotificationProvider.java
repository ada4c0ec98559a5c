/*
 * Serves the fire plan update topic: it tells whether a topic is the fire plan one and, when a
 * full notification is requested, builds one from the controller's current fire plan items. The
 * full snapshot lists every item as new, with empty updated and deleted lists, so a new subscriber
 * gets the whole current state at once.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirePlanNotificationProvider implements NotificationProvider<FirePlanUpdateNotification> {
    private static final Logger logger = LoggerFactory.getLogger(FirePlanNotificationProvider.class);
    private final FirePlanController firePlanController;

    @Inject
    FirePlanNotificationProvider(FirePlanController firePlanController) {
        this.firePlanController = firePlanController;
    }

    /**
     * Exact, case-sensitive match against FirePlanUpdateNotification.TOPIC; a null topic returns
     * false because equals is called on the constant.
     */
    public boolean canHandle(String topic) {
        return FirePlanUpdateNotification.TOPIC.equals(topic);
    }

    @Override
    public FirePlanUpdateNotification buildFullNotification(String topic) {
        final Map<UUID, FirePlanItem> firePlanItems = firePlanController.getFirePlanItems();

        // The map values are copied into a new ArrayList, so later changes to the controller's map
        // do not change the list being sent; the two empty lists are immutable.
        return new FirePlanUpdateNotification(new FirePlanUpdate(Collections.emptyList(), Collections.emptyList(),  new ArrayList<>(firePlanItems.values())));
    }

    public void onSubscribe(String topic) {
        logger.debug("Client subscribed to fire plan update notifications with topic: {}", topic);
    }

    public void onUnsubscribe(String topic) {
        logger.debug("Client unsubscribed from fire plan update notifications with topic: {}", topic);
    }
}
