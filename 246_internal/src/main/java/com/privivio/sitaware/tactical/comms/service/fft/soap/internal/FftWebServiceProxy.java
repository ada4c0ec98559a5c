/*
 * Implements FftService by handing every call, with the same arguments, to the LocalFftService
 * given at construction and returning its result unchanged. It adds no conversion, caching,
 * validation or error handling of its own. Results, nulls and exceptions are therefore exactly
 * those of the wrapped service, and any call order that service needs still applies to callers of
 * this class.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;

import java.util.Collection;

public class FftWebServiceProxy implements FftService {

    /**
     * The only state. It is set once in the constructor and shared by every forwarded call.
     */
    private final LocalFftService fftService;

    /**
     * No null check is made here. A null delegate would only show up as a NullPointerException on
     * the first forwarded call.
     */
    public FftWebServiceProxy(LocalFftService fftService) {
        this.fftService = fftService;
    }

    /**
     * Each plain and "IncludingOwn" variant maps one to one onto the delegate method of the same
     * name. Which tracks the own installation adds is decided entirely by the delegate.
     */
    @Override
    public TrackSet getAllTracksBelongingToMissions(int[] missionIds) {
        return fftService.getAllTracksBelongingToMissions(missionIds);
    }

    @Override
    public TrackSet getAllTracksBelongingToMissionsIncludingOwn(int[] missionIds) {
        return fftService.getAllTracksBelongingToMissionsIncludingOwn(missionIds);
    }
    
    /**
     * The token is passed through untouched. The caller must supply a token previously returned by
     * the delegate, since this class neither reads nor advances it.
     */
    @Override
    public TrackSet getUpdatedTracksAfterTokenBelongingToMissions(int[] missionIds, long token) {
        return fftService.getUpdatedTracksAfterTokenBelongingToMissions(missionIds, token);
    }

    @Override
    public TrackSet getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(int[] missionIds, long token) {
        return fftService.getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(missionIds, token);
    }

    @Override
    public TrackSet getUpdatedTrackInformationBelongingToMissions(int[] missionIds, long token) {
        return fftService.getUpdatedTrackInformationBelongingToMissions(missionIds, token);
    }

    @Override
    public TrackSet getAllTrackInformationBelongingToMissions(int[] missionIds) {
        return fftService.getAllTrackInformationBelongingToMissions(missionIds);
    }

    @Override
    public TrackSet getUpdatedTrackInformationBelongingToMissionsIncludingOwn(int[] missionIds, long token) {
        return fftService.getUpdatedTrackInformationBelongingToMissionsIncludingOwn(missionIds, token);
    }

    @Override
    public TrackSet getAllTrackInformationBelongingToMissionsIncludingOwn(int[] missionIds) {
        return fftService.getAllTrackInformationBelongingToMissionsIncludingOwn(missionIds);
    }

    /**
     * The call sign and information are forwarded as given. Nothing is stored here, so a later
     * removeClientOwnTrackInformation call also reaches only the delegate.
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
    public Collection<FftMission> getSupportedMissions() {
        return fftService.getSupportedMissions();
    }

    @Override
    public Track getOwnTrack() {
        return fftService.getOwnTrack();
    }

    /**
     * The track set and mission ids reach the delegate as the same references the caller passed.
     */
    @Override
    public void forceTrackPositionUpdate(TrackSet tracks, int[] missionIds) {
        fftService.forceTrackPositionUpdate(tracks, missionIds);
    }

    @Override
    public TrackInformation getOwnTrackInformation() {
        return fftService.getOwnTrackInformation();
    }

    @Override
    public void updateOwnTrackInformation(TrackInformation ownTrackInformation) {
        fftService.updateOwnTrackInformation(ownTrackInformation);
    }

    /**
     * The alias array is handed over as is; this class keeps no copy. The same holds for
     * removeTrackAliases and the organization setters below.
     */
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
