/*
 * Ties the status model, the two pollers and the notification service together. It answers topic
 * requests from the model and tells the item poller which providers subscribers care about.
 * Construction registers two notification providers, one for the provider-list topic and one for
 * per-provider item topics, and creating the item provider starts the item poller. The provider
 * poller refreshes the provider list, while the item poller refreshes items only for provider ids
 * that have been subscribed to. Both pollers write into the shared model.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.notification.StatusItemNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.notification.StatusProviderNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StatusController {

    private final SystemStatusModel statusModel;
    private final StatusItemPoller statusItemPoller;
    private final StatusProviderPoller providerPoller;
    private final NotificationService notificationService;
    private final StatusProviderNotificationProvider providerNotificationProvider;
    private final StatusItemNotificationProvider itemNotificationProvider;

    @Inject
    public StatusController(SystemStatusModel statusModel,
                            NotificationService notificationService,
                            StatusProviderPoller providerPoller,
                            StatusItemPoller statusItemPoller) {
        this.statusModel = statusModel;
        this.providerPoller = providerPoller;
        this.statusItemPoller = statusItemPoller;
        this.notificationService = notificationService;
        // The inner providers read statusModel and statusItemPoller, so they are created after
        // those fields are assigned. Creating the item provider starts the item poller at this
        // point.
        providerNotificationProvider = new StatusProviderNotificationProvider();
        itemNotificationProvider = new StatusItemNotificationProvider();

        // Registration happens in the constructor, so both topics are served even if start is
        // never called.
        notificationService.registerNotificationProvider(providerNotificationProvider);
        notificationService.registerNotificationProvider(itemNotificationProvider);
    }

    /**
     * start affects only the provider poller; the item poller is started when its notification
     * provider is created. stop ends both pollers and unregisters both topics: the module builds a
     * new controller on each start.
     */
    public void stop() {
        providerPoller.stopPoller();
        statusItemPoller.stopPoller();
        notificationService.unregisterNotificationProvider(providerNotificationProvider);
        notificationService.unregisterNotificationProvider(itemNotificationProvider);
    }

    public void start() {
        providerPoller.startPoller();
    }

    private class StatusProviderNotificationProvider implements NotificationProvider<StatusProviderNotificationUpdate> {

        @Override
        public boolean canHandle(String topic) {
            // Matches only this exact topic; item topics are handled by the other provider.
            return "system-status/providers".equals(topic);
        }

        @Override
        public StatusProviderNotificationUpdate buildFullNotification(String topic) {

            // Answers from the model's copy of the provider list, so it reflects the last provider
            // poll rather than asking the providers directly.
            return new StatusProviderNotificationUpdate(statusModel.getProviders());
        }

        @Override
        public void onSubscribe(String topic) {
        }

        @Override
        public void onUnsubscribe(String topic) {
        }
    }

    private class StatusItemNotificationProvider implements NotificationProvider<StatusItemNotificationUpdate> {


        public StatusItemNotificationProvider() {
            // Runs while the outer constructor creates this provider, so the item poller is
            // running before start is called.
            statusItemPoller.startPoller();
        }

        @Override
        public boolean canHandle(String topic) {
            // Accepts any topic with this prefix, and the rest of the topic is read as the
            // provider id.
            return topic.startsWith("system-status/items/");
        }

        @Override
        public StatusItemNotificationUpdate buildFullNotification(String topic) {
            String provider = StatusItemNotificationUpdate.getProviderFromTopic(topic);

            // A provider that has not been polled yet yields an empty list rather than null.
            List<SystemStatusItem> providerItems = statusModel.getProviderItems(provider);
            return new StatusItemNotificationUpdate(providerItems, provider);
        }

        @Override
        public void onSubscribe(String topic) {
            String providerId = StatusItemNotificationUpdate.getProviderFromTopic(topic);
            // The poller ignores an id it already holds, and it fetches the id's items on its
            // later ticks.
            statusItemPoller.addProvider(providerId);
        }

        @Override
        public void onUnsubscribe(String topic) {
        }
    }
}
