/*
 * Periodically fetches status items for every provider id that has been subscribed to and stores
 * them in the shared model. It publishes an item update for each provider whose items changed. Ids
 * arrive through addProvider from the controller's subscribe handling. addProvider and doPoll
 * synchronize on the same poller instance, so the id list cannot change during a poll.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.systemstatus.notification.StatusItemNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem;
import com.privivio.sitaware.mobile.common.services.systemstatus.settings.SystemStatusSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class StatusItemPoller extends ServicePoller<StatusProviderServiceWrapper> {

    private final static Logger logger = LoggerFactory.getLogger(StatusItemPoller.class);

    private final SystemStatusModel statusModel;
    private final NotificationService notificationService;
    /**
     * Subscribed provider ids, kept without duplicates and polled in insertion order.
     */
    private final ArrayList<String> providers = new ArrayList<>();

    @Inject
    public StatusItemPoller(StatusProviderServiceWrapper service,
                            ConfigurationService configurationService,
                            SystemStatusModel model,
                            NotificationService notificationService) {
        // The interval comes from the items setting, which is separate from the provider-list
        // setting; doPoll receives the wrapper as its argument.
        super(configurationService.readSetting(SystemStatusSettings.PROVIDER_ITEMS_POLL_INTERVAL_SECONDS), "ItemsProvider", service);

        this.statusModel = model;
        this.notificationService = notificationService;
    }

    public synchronized void addProvider(String providerId) {
        // This linear contains check keeps each id once, so subscribing twice to the same topic
        // does not poll it twice per tick.
        if (!providers.contains(providerId)) {
            providers.add(providerId);
        }
    }

    @Override
    protected synchronized void doPoll(StatusProviderServiceWrapper service) {
        // The lock is held for the whole loop, including the service calls, so addProvider waits
        // until the poll finishes.
        if (!providers.isEmpty()) {
            Iterator<String> providersIterator = providers.iterator();

            while (providersIterator.hasNext()) {

                String providerId = providersIterator.next();

                List<SystemStatusItem> items = service.getItems(providerId);

                // If provider p returned [a, b] last tick and returns [a, b] again, updateItems
                // reports no change and nothing is published. A first or changed result publishes
                // the new list.
                boolean notify = statusModel.updateItems(items, providerId);

                if (notify) {
                    notificationService.publish(new StatusItemNotificationUpdate(items, providerId));
                }
            }
        }
        else {
            logger.debug("Tried to poll System Status items but no providers are available");
        }


    }

}
