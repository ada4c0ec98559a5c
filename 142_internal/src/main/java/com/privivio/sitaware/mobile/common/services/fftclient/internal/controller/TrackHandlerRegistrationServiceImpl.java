/*
 * Keeps registered TrackHandler objects in insertion order; TrackNotificationPublisher reads them
 * through getListOfTrackHandlers and uses the first one that accepts a track, so earlier
 * registration means higher priority.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandler;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrackHandlerRegistrationServiceImpl implements TrackHandlerRegistrationService {

    private final Collection<TrackHandler> listOfTrackHandlers = new ArrayList<>();

    @Inject
    public TrackHandlerRegistrationServiceImpl() {
    }

    @Override
    public void registerTrackHandler(TrackHandler trackHandler) {
        // Duplicates are allowed, and remove() below deletes only the first equal entry.
        listOfTrackHandlers.add(trackHandler);

    }

    @Override
    public void unregisterTrackListener(TrackHandler trackHandler) {
        listOfTrackHandlers.remove(trackHandler);
    }

    public Collection<TrackHandler> getListOfTrackHandlers() {
        // Hands out the live list, not a copy.
        return listOfTrackHandlers;
    }
}
