/*
 * Periodically reads the full provider list from the wrapper and replaces the model's provider set
 * with it. When the model reports a change, it publishes the whole list.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.ServicePoller;
import com.privivio.sitaware.mobile.common.services.systemstatus.notification.StatusProviderNotificationUpdate;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusProviderInfo;
import com.privivio.sitaware.mobile.common.services.systemstatus.settings.SystemStatusSettings;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StatusProviderPoller extends ServicePoller<StatusProviderServiceWrapper>{

    private final SystemStatusModel statusModel;
    private final NotificationService notificationService;

    @Inject
    public StatusProviderPoller(StatusProviderServiceWrapper service,
                                ConfigurationService configurationService,
                                SystemStatusModel model,
                                NotificationService notificationService) {
        // The interval comes from the provider-list setting, which is separate from the items
        // interval.
        super(configurationService.readSetting(SystemStatusSettings.PROVIDERS_POLL_INTERVAL_SECONDS), "StatusProvider", service);

        this.statusModel = model;
        this.notificationService = notificationService;
    }

    @Override
    protected void doPoll(StatusProviderServiceWrapper service) {
        List<SystemStatusProviderInfo> providers = service.getProviderInfo();

        // setProviders returns true when any provider was added, changed or removed. A result
        // equal to the stored set publishes nothing.
        boolean notify = statusModel.setProviders(providers);

        if (notify) {
            // The update carries the list as it was fetched, not the model's copy.
            notificationService.publish(new StatusProviderNotificationUpdate(providers));
        }
    }
}
