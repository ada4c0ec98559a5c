package com.privivio.sitaware.mobile.common.framework.periodicscheduler;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

/**
 * A {@link ServicePoller} of an STC service that polls only while the STC connection holds that service, as told on
 * the "stc/services" topic.
 *
 * @param <T> the polled STC service
 */
public abstract class StcServicePoller<T> extends ServicePoller<T> {

    private final Class<T> serviceType;
    private volatile boolean serviceConnected;

    protected StcServicePoller(int intervalSeconds, String name, T service, NotificationService notificationService, Class<T> serviceType) {
        super(intervalSeconds, name, service);
        this.serviceType = serviceType;
        notificationService.subscribe(ConnectedStcServicesChangeNotification.TOPIC,
                (ConnectedStcServicesChangeNotification update) -> handleStcConnectionChange(update.getData()));
    }

    /**
     * Follows the connection state of the polled service: an event changes it only when it lists the service.
     *
     * @param data the services whose connection changed
     */
    public void handleStcConnectionChange(ConnectedStcServicesChangeEvent data) {
        if (data.getServices().contains(serviceType)) {
            serviceConnected = data.isConnected();
        }
    }

    @Override
    protected boolean canPoll() {
        return serviceConnected;
    }
}
