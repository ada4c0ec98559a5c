/*
 * Flags track symbols as inactive on a fixed schedule and publishes each newly inactive one once.
 * start() schedules a runner on a single-thread executor. Each run asks TrackUtility which symbols
 * in the shared FftTrackModel are inactive and compares them with the set already reported. It
 * publishes only the new ones, as an FftChanges with empty deleted and updated lists. A symbol
 * seen active again leaves that set, so it is reported again if it later goes inactive.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Periodically checks whether track symbols have become inactive.
 */
 public class InactiveTrackMonitor {
    private static final int MONITOR_INTERVAL_SECONDS = 60;
    private final TrackUtility trackUtility;
    private final FftTrackModel trackModel;
    /**
     * Ids already reported as inactive. Only the runner changes it, and under fixed-delay
     * scheduling on one thread, runs from a single start() never overlap.
     */
    private final Set<String> inactiveTracks;
    private final TrackNotificationPublisher trackNotificationPublisher;
    private Future<?> future;

    public InactiveTrackMonitor(TrackNotificationPublisher trackNotificationPublisher, FftTrackModel trackModel, TrackUtility trackUtility) {
        this.trackNotificationPublisher = trackNotificationPublisher;
        this.trackModel = trackModel;
        inactiveTracks = new HashSet<>();
        this.trackUtility = trackUtility;
    }

    public void start() {
        ScheduledExecutorService executorService = ExecutorServiceFactory.getScheduledExecutorService("InactiveTrackMonitor", 1);
        // First check comes 30 seconds after start, half the interval. Each later run starts 60
        // seconds after the previous one ends.
        future = executorService.scheduleWithFixedDelay(new FftInactiveRunner(), MONITOR_INTERVAL_SECONDS / 2,
                MONITOR_INTERVAL_SECONDS, TimeUnit.SECONDS);

    }

    public void stop() {
        // Does nothing before start or after an earlier stop. cancel(true) also interrupts a run
        // in progress.
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }


    private class FftInactiveRunner implements Runnable {
        @Override
        public void run() {
            List<String> newInactiveTracks = getInactiveTracks(trackModel.getSymbols());
            newInactiveTracks.removeAll(inactiveTracks); //Make sure symbols are only notified once
            if (!newInactiveTracks.isEmpty()) {
                inactiveTracks.addAll(newInactiveTracks);
                notifyInactiveTracks(newInactiveTracks);
            }
        }

        private List<String> getInactiveTracks(Collection<Symbol> tracks) {
            List<String> inactiveSymbols = new ArrayList<>();
            for (Symbol trackSymbol : tracks) {
                if (trackUtility.isInactive(trackSymbol)) {
                    inactiveSymbols.add(trackSymbol.getId());
                } else {
                    // Example: track A, inactive in run 1, is reported. Still inactive in run 2,
                    // it is filtered out. Active in run 3, it is dropped from the set. Inactive
                    // again in run 4, it is reported again.
                    inactiveTracks.remove(trackSymbol.getId());
                }
            }

            return inactiveSymbols;
        }

        private void notifyInactiveTracks(List<String> newInactiveTracks) {
            List<Symbol> inactiveSymbols = new ArrayList<>();
            for (String id : newInactiveTracks) {
                inactiveSymbols.add(trackModel.getSymbol(id));
            }

            FftChanges changes = new FftChanges();
            changes.setInactiveSymbols(inactiveSymbols);
            changes.setDeletedSymbols(Collections.emptyList());
            changes.setUpdatedSymbols(Collections.emptyList());
            trackNotificationPublisher.publishTrackNotification(changes);
        }
    }

}
