package com.privivio.sitaware.bm.systemstatus.internal.ui;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;
import com.privivio.sitaware.bm.systemstatus.internal.settings.SystemStatusClientSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates listeners with latest list of status providers from the system status client on a configurable interval.
 */
public class StatusProvidersDescriptorsUpdater {
    final private static Logger logger = LoggerFactory.getLogger(StatusProvidersDescriptorsUpdater.class);

    private final SystemStatusClientManager manager;
    private final ScheduledExecutorService ses;
    private ScheduledFuture dataPoller;
    /**
     * Copy-on-write lets listeners be added or removed while the poller thread is iterating.
     */
    private List<StatusProviderDescriptorsUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final int refreshRate;

    public StatusProvidersDescriptorsUpdater(SystemStatusClientManager manager, ConfigurationService cs) {
        this.manager = manager;
        // Later changes to the setting do not affect this instance.
        this.refreshRate = cs.readSetting(SystemStatusClientSettings.PROVIDERS_REFRESH_RATE);
        ses = ExecutorServiceFactory.getMainScheduledExecutorService();
    }

    /**
     * Registers a listener to which statuses from remote status providers will be sent.
     *
     * @param listener the listener to add.
     */
    public void addStatusProviderUpdateListener(StatusProviderDescriptorsUpdateListener listener) {
        ArgumentValidation.assertNotNull("listener", listener);
        listeners.add(listener);
    }

    /**
     * Removes a listener from receiving new statuses from remote status providers.
     *
     * @param listener the listener to remove.
     */
    public void removeStatusProviderUpdateListener(StatusProviderDescriptorsUpdateListener listener) {
        ArgumentValidation.assertNotNull("listener", listener);
        listeners.remove(listener);
    }

    public void startDataFetching() {
        // Guards against scheduling a second poller when start is called twice.
        if (dataPoller == null) {
            // The first fetch runs at once. The fixed delay is counted from the end of each run,
            // so runs never overlap.
            dataPoller = ses.scheduleWithFixedDelay(new StatusProviderDescriptorsLoader(), 0, refreshRate, TimeUnit.SECONDS);
        }
    }

    public void stopDataFetching() {
        if (dataPoller != null) {
            // Interrupts a fetch that is in progress.
            dataPoller.cancel(true);
        }
        // Cleared so startDataFetching can schedule again.
        dataPoller = null;
    }

    private class StatusProviderDescriptorsLoader implements Runnable {

        @Override
        public void run() {
            // Stays empty if the fetch fails. Listeners are still notified, with no providers.
            List<StatusProviderDescriptorItem> descriptors = Collections.emptyList();
            try {
                descriptors = manager.getStatusProviderDescriptors();
            } catch (Exception e) {
                logger.warn("Error while getting the list of provider descriptors.");
                logger.debug("Caused by ", e);
            }

            notifyListeners(descriptors);
        }
    }

    /**
     * Notify all registered listeners of the new status provider descriptors.
     *
     * @param descriptors the new status provider descriptors
     */
    private void notifyListeners(List<StatusProviderDescriptorItem> descriptors) {
        for (StatusProviderDescriptorsUpdateListener listener : listeners) {
            try {
                listener.statusProviderDescriptorsUpdated(descriptors);
            } catch (RuntimeException e) {
                logger.warn("Listener failed to handle provider descriptors update.", e);
            }
        }
    }
}
