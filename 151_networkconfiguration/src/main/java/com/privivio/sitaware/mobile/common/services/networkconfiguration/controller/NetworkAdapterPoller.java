/*
 * Keeps the set of ids of active network configuration providers and publishes an update whenever
 * that set changes between polls. Each poll fetches the provider descriptors, reduces them to the
 * ids of those marked active, and compares that set with the cached one. Only a difference
 * replaces the cache and publishes a copy of the new set. The interval comes from the network
 * settings.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.controller;

import com.privivio.sitaware.common.services.networkconfiguration.notification.NetworkAdapterUpdate;
import com.privivio.sitaware.common.services.networkconfiguration.notification.NetworkAdapterUpdateNotification;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.network.NetworkSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for notifying when there is a change in the active network adapters.
 */
@Singleton
public class NetworkAdapterPoller extends StcServicePoller<NetworkConfigurationManager> {

    private static final Logger LOGGER = LoggerFactory.getLogger(NetworkAdapterPoller.class);
    private final NotificationService notificationService;
    /**
     * Ids seen as active on the last successful poll. It starts empty, so a first poll with no
     * active providers publishes nothing.
     */
    private final Set<String> activeNetworkAdapters = new HashSet<>();

    @Inject
    public NetworkAdapterPoller(ConfigurationService configurationService,
                                NetworkConfigurationManager service,
                                NotificationService notificationService) {
        super(configurationService.readSetting(NetworkSettings.ADAPTER_POLL_INTERVAL),
                "networkAdapterPoller",
                service,
                notificationService,
                NetworkConfigurationManager.class);

        this.notificationService = notificationService;
    }

    @Override
    protected void doPoll(NetworkConfigurationManager service) {
        List<NetworkConfigurationProviderDescriptor> descriptors;
        // Any exception from the manager is logged and the poll ends here. The cache is left as it
        // was, so the next successful poll compares against the last good state.
        try {
            descriptors = service.getNetworkConfigurationProviders();
        } catch (Exception e) {
            LOGGER.error("unable to poll network configuration providers", e);
            return;
        }

        processDescriptors(descriptors);
    }

    private void processDescriptors(List<NetworkConfigurationProviderDescriptor> descriptors) {
        // A null list is treated as empty. Duplicate ids collapse into one entry in the set, and
        // order is ignored.
        Set<String> updatedAdapters = Optional.ofNullable(descriptors)
                .orElse(Collections.emptyList())
                .stream()
                .filter(NetworkConfigurationProviderDescriptor::isActive)
                .map(NetworkConfigurationProviderDescriptor::getId)
                .collect(Collectors.toSet());

        reloadActiveNetworkAdapters(updatedAdapters);
    }

    private void reloadActiveNetworkAdapters(Set<String> updatedAdapters) {
        // Example: the cache holds {a, b} and the descriptors show a active, b inactive and c
        // active. That gives {a, c}, which differs, so the cache becomes {a, c} and one update is
        // sent.
        if (!updatedAdapters.equals(activeNetworkAdapters)) {
            activeNetworkAdapters.clear();
            activeNetworkAdapters.addAll(updatedAdapters);
            notifyActiveNetworkAdapters();
        }
    }

    private void notifyActiveNetworkAdapters() {
        // The set is copied so that the published update does not change when the cache is cleared
        // and refilled on a later poll.
        NetworkAdapterUpdate adapterUpdate = new NetworkAdapterUpdate(new HashSet<>(activeNetworkAdapters));
        notificationService.publish(new NetworkAdapterUpdateNotification(adapterUpdate));
    }
}
