/*
 * Starts and stops the FFT background work and reacts to STC connection and mission-update
 * notifications. The constructor does all startup itself. It groups five pollers, creates and
 * starts an InactiveTrackMonitor on the shared track model, subscribes to the "stc/connection" and
 * "missionsupdate" topics, and starts every poller. Constructing the singleton is therefore enough
 * to begin polling. stop() halts the pollers and the monitor. On an STC disconnect, it republishes
 * the own position from the track model as a PositionUpdateNotification.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.periodicscheduler.StcServicePoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionUpdateNotification;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.DirectionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.PositionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPositionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.UserPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;

import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FftStcConnectionHandler {

    private final FftTrackModel fftTrackModel;
    private final Collection<StcServicePoller<?>> servicePollers;
    private final InactiveTrackMonitor inactiveTrackMonitor;
    private final NotificationService notificationService;

    @Inject
    public FftStcConnectionHandler(FftTrackModel fftTrackModel, NotificationService notificationService, TrackPoller trackPoller, UserPoller userPoller,
                                   TrackPositionPoller trackPositionPoller, PositionPoller positionPoller, FftConfiguration fftConfiguration,
                                   DirectionPoller directionPoller, MissionObserver missionObserver, TrackNotificationPublisher trackNotificationPublisher) {
        this.fftTrackModel = fftTrackModel;
        // A HashSet, so start and stop visit the pollers in no fixed order.
        this.servicePollers = new HashSet<>();
        servicePollers.add(trackPoller);
        servicePollers.add(userPoller);
        servicePollers.add(trackPositionPoller);
        servicePollers.add(positionPoller);
        servicePollers.add(directionPoller);
        // FftConfiguration is used here only to build the TrackUtility that decides inactivity for
        // the monitor.
        inactiveTrackMonitor = new InactiveTrackMonitor(trackNotificationPublisher, fftTrackModel, new TrackUtility(fftConfiguration));
        inactiveTrackMonitor.start();
        // Assigned before the subscriptions below, so a callback that arrives at once can already
        // publish through it.
        this.notificationService = notificationService;
        // The callback casts every notification on this topic to StcConnectionChangeNotification,
        // so any other type published there throws ClassCastException.
        notificationService.subscribe("stc/connection",
                notification -> handleStcConnectionEvent(((StcConnectionChangeNotification) notification).getData()));
        notificationService.subscribe("missionsupdate", missionObserver::update);
        startPollers();
    }

    public void stop() {
        stopPollers();
        inactiveTrackMonitor.stop();
    }

    private void stopPollers() {
        for (StcServicePoller<?> poller: servicePollers) {
            poller.stopPoller();
        }
    }

    private void startPollers() {
        for (StcServicePoller<?> poller : servicePollers) {
            poller.startPoller();
        }
    }

    private void handleStcConnectionEvent(StcConnectionChangeEvent event) {
        // Only disconnects trigger work; a connected event is ignored.
        if (!event.isConnected()) {
            notifyStcDisconnectPositionUpdate();
        }
    }

    private void notifyStcDisconnectPositionUpdate() {
        // Skips the publish when no own position is stored yet, so a disconnect at that point
        // sends nothing.
        if (fftTrackModel.getCurrentOwnPosition() != null) {
            notificationService.publish(new PositionUpdateNotification(
                    fftTrackModel.getCurrentOwnPositionForStcDisconnectEvent(),
                    "position"));
        }
    }
}
