/*
 * Wraps an FftService so that all track, mission and own-track queries run under one monitor, the
 * wrapper instance itself, so threads sharing it as an FftServiceClient never overlap those reads.
 * Each method passes its arguments on unchanged and returns the service's result as it is. Only
 * the get methods are synchronized; the methods that set, remove, update or force own track data,
 * aliases and organizations forward without taking the lock.
 */
package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;

import java.util.Collection;

/**
 * helper class for the Fft service, which synchronizes the service
 *
 */
public class SynchronizedFftService implements FftServiceClient {

    /**
     * The delegate for every call, fixed at construction so all threads use the same service.
     */
    private final FftService fftService;

    /**
     * A null service is not rejected here; it only shows up as a NullPointerException on the first
     * forwarded call.
     */
    public SynchronizedFftService(FftService fftService) {
        this.fftService = fftService;
    }

    /**
     * Holds the wrapper's lock for the whole service call, so a second synchronized query on this
     * instance waits until it returns; the missionIds array is handed over as given.
     */
    @Override
    public synchronized TrackSet getAllTracksBelongingToMissions(int[] missionIds) {
        return fftService.getAllTracksBelongingToMissions(missionIds);
    }

    @Override
    public synchronized TrackSet getAllTracksBelongingToMissionsIncludingOwn(int[] missionIds) {
        return fftService.getAllTracksBelongingToMissionsIncludingOwn(missionIds);
    }

    /**
     * The token is passed through untouched; what it marks is up to the service.
     */
    @Override
    public synchronized TrackSet getUpdatedTracksAfterTokenBelongingToMissions(int[] missionIds, long token) {
        return fftService.getUpdatedTracksAfterTokenBelongingToMissions(missionIds, token);
    }

    @Override
    public synchronized TrackSet getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(int[] missionIds, long token) {
        return fftService.getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(missionIds, token);
    }

    @Override
    public synchronized TrackSet getUpdatedTrackInformationBelongingToMissions(int[] missionIds, long token) {
        return fftService.getUpdatedTrackInformationBelongingToMissions(missionIds, token);
    }

    @Override
    public synchronized TrackSet getAllTrackInformationBelongingToMissions(int[] missionIds) {
        return fftService.getAllTrackInformationBelongingToMissions(missionIds);
    }

    @Override
    public synchronized TrackSet getUpdatedTrackInformationBelongingToMissionsIncludingOwn(int[] missionIds, long token) {
        return fftService.getUpdatedTrackInformationBelongingToMissionsIncludingOwn(missionIds, token);
    }

    @Override
    public synchronized TrackSet getAllTrackInformationBelongingToMissionsIncludingOwn(int[] missionIds) {
        return fftService.getAllTrackInformationBelongingToMissionsIncludingOwn(missionIds);
    }

    /**
     * Not synchronized, so it can run while a synchronized query on another thread holds the
     * wrapper's lock.
     */
    @Override
    public void setClientOwnTrackInformation(String callSign, TrackInformation trackInformation) {
        fftService.setClientOwnTrackInformation(callSign, trackInformation);
    }

    @Override
    public void removeClientOwnTrackInformation(String callSign) {
        fftService.removeClientOwnTrackInformation(callSign);
    }

    @Override
    public synchronized Collection<FftMission> getSupportedMissions() {
        return fftService.getSupportedMissions();
    }

    @Override
    public synchronized Track getOwnTrack() {
        return fftService.getOwnTrack();
    }

    /**
     * Forwards without the lock, like the other set, remove, update and force methods.
     */
    @Override
    public void forceTrackPositionUpdate(TrackSet tracks, int[] missionIds) {
        fftService.forceTrackPositionUpdate(tracks, missionIds);
    }

    @Override
    public synchronized TrackInformation getOwnTrackInformation() {
        return fftService.getOwnTrackInformation();
    }

    @Override
    public void updateOwnTrackInformation(TrackInformation ownTrackInformation) {
        fftService.updateOwnTrackInformation(ownTrackInformation);
    }
    
        @Override
    public void setTrackAliases(String[] callSignAliases) {
        fftService.setTrackAliases(callSignAliases);
    }

    @Override
    public void removeTrackAliases(String[] callSignAliases) {
        fftService.removeTrackAliases(callSignAliases);
    }
    
    @Override
    public void setTrackOrganization(String hqOrganization) {
        fftService.setTrackOrganization(hqOrganization);
    }

    @Override
    public void removeTrackOrganization(String hqOrganization) {
        fftService.removeTrackOrganization(hqOrganization);
    }
}
