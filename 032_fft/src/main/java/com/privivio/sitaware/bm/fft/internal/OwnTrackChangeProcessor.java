/*
 * Polls the FFT service for the own track on a one-thread timer and sends it, converted to a GIS
 * object, to the registered listeners on the first poll and whenever its in-contact flag flips.
 * Polling begins in the constructor, so a listener added after the first push hears only of later
 * flips. Every poll also tells the watcher callback whether the service could be reached.
 */
package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls the own track and notifies the listeners when its in contact status changes.
 */
public class OwnTrackChangeProcessor implements StoppableService {
    //logging all debugging and status messages.
    private static final Logger logger = LoggerFactory.getLogger(OwnTrackChangeProcessor.class);

    // The timerExecutor fires the polling task.
    private final ScheduledExecutorService timerExecutor;
    /**
     * Copy-on-write, so the poller thread iterates a snapshot while listeners may be added from
     * other threads.
     */
    private final List<GisModelChangeListener<FftAppGisObject>> listeners = new CopyOnWriteArrayList<>();
    private final FftService fftService;
    private final ServiceWatcherCallback callback;

    public OwnTrackChangeProcessor(
            ConfigurationService configService,
            FftService fftService,
            ServiceWatcherCallback callback) {
        this.fftService = fftService;
        this.callback = callback;

        timerExecutor = ExecutorServiceFactory.getScheduledExecutorService(
                "Own Track Poller Timer",
                1
        );

        startPoller(configService);
    }

    private void startPoller(ConfigurationService configService) {
        Integer refreshRate = configService.readSetting(FftClientSettings.REFRESH_RATE);

        // A missing setting falls back to the declared default rather than failing construction.
        if(refreshRate == null) {
            logger.info("FFT refresh rate is invalid or not specified! The default value will be applied.");
            refreshRate = FftClientSettings.REFRESH_RATE.getDefaultValue();
        }

        // The delay is in seconds and the first poll comes one full period after construction;
        // with a rate of 5, polls run at 5 s, then 5 s after each run ends, so runs never overlap.
        timerExecutor.scheduleWithFixedDelay(
                new TrackPoller(),
                refreshRate,
                refreshRate,
                TimeUnit.SECONDS
        );
    }

    public void addListener(GisModelChangeListener<FftAppGisObject> listener) {
        listeners.add(listener);
    }

    private class TrackPoller implements Runnable {
        /**
         * Track from the last poll that notified; it is null until then, which makes the first
         * poll always notify.
         */
        private Track lastUpdatedOwnTrack;

        @Override
        public void run() {
            boolean success = true;
            try {
                PlatformConnection.submitSync(() -> {
                    Track ownTrack = fftService.getOwnTrack();
                    // Only a change in the in-contact flag triggers a push; position or other
                    // changes between polls are not sent.
                    if ((lastUpdatedOwnTrack == null) || isInContactValueChanged(ownTrack)) {
                        lastUpdatedOwnTrack = ownTrack;
                        notifyListeners(Collections.singleton(FftClientHelper.convertTrackToTrackGisObject(ownTrack)));
                    }
                });
            } catch (Throwable e) {
                // Any throwable from the fetch, the conversion or a listener is caught, so the
                // scheduled task keeps running; this run then reports the service as unavailable.
                success = false;
            }

            // Called after every run, whether or not anything changed.
            callback.serviceAvailable(success);
        }

        private boolean isInContactValueChanged(Track newUpdatedOwnTrack) {
            return isInContact(lastUpdatedOwnTrack) != isInContact(newUpdatedOwnTrack);
        }

        /**
         * A null track or null information counts as not in contact, so going from no track to a
         * track that is not in contact is no change.
         */
        private boolean isInContact(Track ownTrack) {
            return (ownTrack != null) && (ownTrack.getTrackInformation() != null)
                    && (ownTrack.getTrackInformation().isInContact());
        }

        private void notifyListeners(Collection<FftAppGisObject> fftAppGisObjects) {
            for(GisModelChangeListener<FftAppGisObject> listener : listeners) {
                listener.objectsUpdated(fftAppGisObjects);
            }
        }
    }

    /**
     * Interrupts a poll in progress and cancels later runs; a shut-down executor cannot be
     * restarted, so polling cannot resume.
     */
    public void stopService() {
        timerExecutor.shutdownNow();
    }
}
