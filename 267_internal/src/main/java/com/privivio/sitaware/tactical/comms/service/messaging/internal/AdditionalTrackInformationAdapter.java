/*
 * Exposes the messaging core's additional track information through the track information provider
 * extension point, so that whoever calls the provider gets it on demand.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.extension.AbstractAdditionalTrackInformationProvider;

/**
 * Adapter class for making additional track information from messaging available.
 */
class AdditionalTrackInformationAdapter extends AbstractAdditionalTrackInformationProvider {
    final MessagingCore messagingCore;

    AdditionalTrackInformationAdapter(MessagingCore messagingCore) {
        this.messagingCore = messagingCore;
    }

    @Override
    public TrackInformation getAdditionalInformation() {
        // Delegates on each call without caching, so each caller gets whatever the core returns at
        // that moment.
        return messagingCore.getAdditionalTrackInformation();
    }
}
