/*
 * Offers read-only chat addresses built from the call signs of FFT tracks in every mission the FFT
 * service supports. Each getAddresses call queries the service afresh. Every non-null call sign
 * and mounted call sign of a track becomes an address tied to that track's id. Groups and address
 * creation or deletion are reported as unsupported, and the corresponding methods throw.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.CreateDeleteAddressesNotSupportedException;
import com.privivio.sitaware.bm.messaging.GroupsNotSupportedException;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.tactical.comms.service.fft.FftMission;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the ContactsProvider which fetches contacts from the call signs of FFT tracks.
 */
public class CallSignContactsProvider implements ContactsProvider<CallSignProviderAddress> {
    
    private FftService fftService;
    
    public CallSignContactsProvider(FftService fftService) {        
        this.fftService = fftService;
    }

    @Override
    public List<CallSignProviderAddress> getAddresses() {
        
        Set<Track> trackSet = getTrackSet();
        
        List<CallSignProviderAddress> fftProviderAddresses = new ArrayList<>();
        // Tracks without track information are skipped. A call sign that appears in both arrays,
        // or on several tracks, yields one entry per occurrence, since no deduplication is done.
        for (Track track : trackSet) {
            if (track.getTrackInformation() != null) {
                addCallsigns(fftProviderAddresses, track, track.getTrackInformation().getCallSigns());
                addCallsigns(fftProviderAddresses, track, track.getTrackInformation().getMountedCallSigns());
            }
        }
        return fftProviderAddresses;
    }

    private void addCallsigns(List<CallSignProviderAddress> fftProviderAddresses, Track track, String[] callsigns) {
        if (callsigns != null) {
            for (String callSign : callsigns) {
                if (callSign != null) {
                    fftProviderAddresses.add(new CallSignProviderAddress(callSign, track.getId()));
                }
            }
        }
    }

    /**
     * Overridable. Copies the mission ids into an array sized from the collection, so the
     * collection must not grow during the loop. For example, two supported missions with ids 3 and
     * 7 yield {3, 7}.
     */
    protected Set<Track> getTrackSet() {
        Collection<FftMission> missions = fftService.getSupportedMissions();
        int loopCounter = 0;
        int[] missionIds = new int[missions.size()];
        for (FftMission mission : missions) {
            missionIds[loopCounter++] = mission.getMissionId();
        }
        
        return fftService.getAllTracksBelongingToMissions(missionIds).getTracks();
    }
    
    @Override
    public List<Group<CallSignProviderAddress>> getGroups() {
        // This matches isGroupSupported returning false, so callers are expected to check that
        // flag before calling any group method.
        throw new GroupsNotSupportedException();
    }
    
    @Override
    public boolean isGroupSupported() {
        return false;
    }
    
    @Override
    public boolean isAddressCreateDeleteSupported() {
        return false;
    }

    @Override
    public boolean allowMultiRecipientSelect() {
        return true;
    }
    
    @Override
    public void createOrModifyGroup(String name, List<CallSignProviderAddress> contacts) {
        throw new GroupsNotSupportedException();
    }

    @Override
    public void deleteGroups(List<String> name) {
        throw new GroupsNotSupportedException();
    }

    @Override
    public void createAddress(String name) {
        // This matches isAddressCreateDeleteSupported returning false.
        throw new CreateDeleteAddressesNotSupportedException(); 
    }

    @Override
    public void deleteAddresses(List<CallSignProviderAddress> name) {
        throw new CreateDeleteAddressesNotSupportedException();
    }
}
