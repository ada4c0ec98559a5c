package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact provider that extracts vehicle call signs from fft.
 * <p>
 * For every remote track with a vehicle id, this provider uses the content of the
 * TrackInformation getVehicleId() method as a call sign.
 */
public class VehicleContactsProvider extends CallSignContactsProvider {
      

    /**
     * Constructor.
     * @param fftService The fft service.
     */
    public VehicleContactsProvider(FftService fftService) {
        // The track set read by getAddresses() comes from this provider's superclass.
        super(fftService);
    }

    @Override
    public List<CallSignProviderAddress> getAddresses() {
        List<CallSignProviderAddress> fftProviderAddresses = new ArrayList<CallSignProviderAddress>();
        for (Track track : getTrackSet()) {
            // Tracks without TrackInformation are skipped. Only remote tracks that also have a
            // vehicle id become contacts.
            if (track.getTrackInformation() != null
                    && isRemote(track.getTrackInformation())) {
                if (track.getTrackInformation().getVehicleId() != null) {
                    // The vehicle id becomes the contact name and the track id the fft id. Every
                    // vehicle contact shares the same icon.
                    fftProviderAddresses.add(new VehicleProviderAddress(track.getTrackInformation().getVehicleId(), track.getId(), R.R.getImage("ic_callsign")));
                }
            }
        }
        // A new list is built on each call. It is empty when no track qualifies.
        return fftProviderAddresses;
    }
    
    /**
     * Key in the fft service custom attribute list that marks a remote track.
     */
    private static final String REMOTE_KEY = "R";
    
    /**
     * Value of the {@link #REMOTE_KEY} attribute for a remote track.
     */
    private static final String REMOTE_TRACK = "T";
    
    /**
     * A missing "R" attribute gives false, because equalsIgnoreCase(null) is false. A value that
     * is not a String makes the cast throw ClassCastException. The comparison ignores case, so "t"
     * also marks a remote track.
     */
    private boolean isRemote(TrackInformation trackInfo) {
        return REMOTE_TRACK.equalsIgnoreCase(trackInfo.getCustomAttributes().get(REMOTE_KEY));
    }
}
