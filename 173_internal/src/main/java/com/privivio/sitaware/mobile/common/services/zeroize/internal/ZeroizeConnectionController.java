/*
 * Tracks whether the connected server side offers the zeroize service and switches the local
 * zeroize machinery on or off to match. The constructor subscribes to the stc/services
 * notification topic. Each change event that names ZeroizeService sets this class's supported
 * flag, mirrors it into ZeroizeController, starts or stops the poller, and registers or removes
 * the data-update notification provider. The flag kept here is combined with the controller's
 * allowed flag to pick the zeroize mode.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.notification.ZeroizeDataUpdateProvider;
import com.privivio.sitaware.mobile.common.services.zeroize.model.ZeroizeMode;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ZeroizeConnectionController {
    private final NotificationService notificationService;
    private final ZeroizeDataUpdateProvider zeroizeDataUpdateProvider;
    private final ZeroizeController zeroizeController;
    private final ZeroizePoller zeroizePoller;

    /**
     * Starts false, so the mode stays SIMPLE at least until a connect event naming ZeroizeService
     * is handled.
     */
    private boolean zeroizeSupported = false;

    @Inject
    public ZeroizeConnectionController(
            NotificationService notificationService,
            ZeroizeDataUpdateProvider zeroizeDataUpdateProvider,
            ZeroizeController zeroizeController,
            ZeroizePoller zeroizePoller
    ) {
        this.notificationService = notificationService;
        this.zeroizeDataUpdateProvider = zeroizeDataUpdateProvider;
        this.zeroizeController = zeroizeController;
        this.zeroizePoller = zeroizePoller;

        // Because the subscription is made here, every constructed instance listens. The cast
        // assumes every notification on this topic is a ConnectedStcServicesChangeNotification.
        notificationService.subscribe("stc/services", (notification) ->
                handleStcConnectionChange(((ConnectedStcServicesChangeNotification) notification).getData()));
    }

    void handleStcConnectionChange(ConnectedStcServicesChangeEvent connectedStcServicesChangeEvent) {
        // Events about other services are ignored, so the flag keeps its last value until an event
        // naming ZeroizeService arrives.
        if (connectedStcServicesChangeEvent.getServices().contains(ZeroizeService.class)) {
            if (connectedStcServicesChangeEvent.isConnected()) {
                zeroizeSupported = true;
                zeroizeController.setZeroizeSupported(true);
                zeroizePoller.startPoller();
                notificationService.registerNotificationProvider(zeroizeDataUpdateProvider);
            } else {
                zeroizeSupported = false;
                zeroizeController.setZeroizeSupported(false);
                zeroizePoller.stopPoller();
                notificationService.unregisterNotificationProvider(zeroizeDataUpdateProvider);
            }
        }
    }

    /**
     * Returns the current mode for zeroize operations based on whether zeroize is supported and allowed
     * @return either {@link ZeroizeMode#ZEROIZE} or {@link ZeroizeMode#SIMPLE}
     */
    public ZeroizeMode getZeroizeMode() {
        return zeroizeSupported && zeroizeController.canZeroize() ? ZeroizeMode.ZEROIZE : ZeroizeMode.SIMPLE;
    }
}
