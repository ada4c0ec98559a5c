/*
 * Answers questions about the own vehicle's track: whether a callsign belongs to it, and which map
 * object represents it. The track and the track information from FftService are cached separately,
 * each with its own timestamp. Each is fetched again only once more than REFRESH_RATE has passed
 * since its last fetch. getOwnFftGisObject builds a map object from the cached track and replaces
 * its position with the PositionService fix whenever one is available.
 */
package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Provides functionality related to the tracks received from the FftService.
 * The own track and own track information are cached and only fetched again from the FftService
 * once the refresh rate has elapsed.
 */
public class OwnTrackHandler {
    
    private final FftService fftService;
    private final PositionService positionService;
    private final UnitClientHandler unitClientHandler;
    
    /**
     * Cache lifetime in SystemTimeProvider time units; because the check is strict, a refetch
     * needs more than 1000 units to have passed.
     */
    private static final long REFRESH_RATE = 1000;
    
    /**
     * Timestamps start at zero, so the first call fetches as long as the current time is above
     * REFRESH_RATE.
     */
    private long lastTrackUpdate = 0;
    private long lastTrackInformationUpdate = 0;
    /**
     * A null returned by the service is cached like any other value until the next refresh.
     */
    private Track lastTrack = null;
    private TrackInformation lastTrackInformation = null;

    public OwnTrackHandler(FftService fftService, PositionService positionService, UnitClientHandler unitClientHandler) {
        this.fftService = fftService;
        this.positionService = positionService;
        this.unitClientHandler = unitClientHandler;
    }

    /**
     * Checks the cached callsigns and mounted callsigns first, then the unit client's callsign
     * reference, so a match is still possible when the track information is null.
     */
    public boolean isOwnCallsign(String callsign) {
        TrackInformation ownTrackInfo = getOwnTrackInformation();
        final List<String> ownTrackCallsigns = getCallsignsFor(ownTrackInfo);

        return ownTrackCallsigns.contains(callsign) ||
               callsign.equals(unitClientHandler.getCallsignReference().getCallsign());
    }

    public FftAppGisObject getOwnFftGisObject() {
        final FftAppGisObject fftObject = FftClientHelper.convertTrackToTrackGisObject(getOwnTrack());
        Position ownPosition = positionService.getPosition();

        // With no current fix, the object keeps the position taken from the track.
        if (ownPosition != null) {
            fftObject.setPosition(new GisPoint(ownPosition.getLatitude(), ownPosition.getLongitude()));
        }
        return fftObject;
    }


    public TrackInformation getOwnTrackInformation() {
        final long currentTime = SystemTimeProvider.getSystemTime();
        // The timestamp is set before the fetch. Example: last update at 5000, call at 6000 gives
        // 6000 < 6000, false, so the cache is returned; a call at 6001 refetches.
        if (lastTrackInformationUpdate + REFRESH_RATE < currentTime) {
            lastTrackInformationUpdate = currentTime;
            lastTrackInformation = fftService.getOwnTrackInformation();
        }
        return lastTrackInformation;
    }

    /**
     * Uses the same rule as getOwnTrackInformation but its own timestamp, so the two caches can
     * refresh on different calls.
     */
    private Track getOwnTrack() {
        final long currentTime = SystemTimeProvider.getSystemTime();
        if ((lastTrackUpdate + REFRESH_RATE) < currentTime) {
            lastTrackUpdate = currentTime;
            lastTrack = fftService.getOwnTrack();
        }
        return lastTrack;
    }


    /**
     * Returns all callsigns, including the mounted callsigns.
     * @param trackInformation TrackInformation for my vehicle received from FftService
     * @return List of callsigns for my vehicle
     */
    private List<String> getCallsignsFor(TrackInformation trackInformation) {
        if (trackInformation == null) {
            return Collections.emptyList();
        }

        // Null arrays become empty so that addAll can join them. The result lists callsigns first,
        // then mounted callsigns, in a fixed-size list backed by the new array.
        final String[] callsigns = trackInformation.getCallSigns() != null ? trackInformation.getCallSigns() : new String[0];
        final String[] mountedCallsigns = trackInformation.getMountedCallSigns() != null ? trackInformation.getMountedCallSigns() : new String[0];
        return Arrays.asList(ArrayUtils.addAll(callsigns, mountedCallsigns));
    }
}
