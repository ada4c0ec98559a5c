package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.framework.utility.registration.StoppableService;

/**
 * Extends the {@link TrackChangeNotifier} to also receive events from the {@link OwnTrackChangeProcessor}.
 */
public class OwnTrackChangeNotifier extends TrackChangeNotifier implements StoppableService  {
    private final OwnTrackChangeProcessor ownTrackProcessor;

    /**
     * Constructor for this class.
     * @param ownTrackProcessor processor used for retrieving the own track
     */
    public OwnTrackChangeNotifier(OwnTrackChangeProcessor ownTrackProcessor) {
        this.ownTrackProcessor = ownTrackProcessor;

        // The listener is registered at construction, so own track notifications from the
        // processor reach this notifier from the first poll on.
        ownTrackProcessor.addListener(
                new FFTAppGisObjectGisModelChangeListener()
        );
    }

    /**
     * Stops the own track processor.
     */
    public void stopService() {
        // Stopping the notifier also stops the processor's polling.
        ownTrackProcessor.stopService();
    }

}
