/*
 * Translates FFT track data between the service-layer model and the REST DTO model, in both
 * directions. A track set is converted by keeping its token and converting its current and deleted
 * track sets element by element. Each track then converts its nested track information. Conversion
 * towards the service layer starts from a TrackResponse, and each method accepts only certain
 * subtypes, returning null for the rest. Every method maps a null input to null, and the converter
 * holds no state, so one instance can be shared.
 */
package com.privivio.sitaware.tactical.comms.fft.rest;

import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.Track;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackResponse;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackSet;

import java.util.HashSet;
import java.util.Set;

public class FftModelConverter {

    /**
     * Builds a REST TrackSet with the same token. The current and deleted tracks go through
     * convertTracks separately, so a null set on either side stays null rather than becoming
     * empty.
     */
    public TrackSet convertTrackSet(com.privivio.sitaware.tactical.comms.service.fft.TrackSet oldSet) {
        if (oldSet == null) {
            return null;
        }

        return new TrackSet(oldSet.getToken(), convertTracks(oldSet.getTracks()), convertTracks(oldSet.getDeletedTracks()));
    }

    /**
     * Copies the seven information fields positionally into the REST constructor. Call signs,
     * custom attributes and symbol codes are passed on as the getters return them, not converted
     * here.
     */
    public TrackInformation convertTrackInformation(com.privivio.sitaware.tactical.comms.service.fft.TrackInformation oldInformation) {
        if (oldInformation == null) {
            return null;
        }

        return new TrackInformation(oldInformation.getVehicleId(),
                oldInformation.getCallSigns(),
                oldInformation.getCustomAttributes(),
                oldInformation.getLastUpdatedTime(),
                oldInformation.getMountedCallSigns(),
                oldInformation.getSymbolCode(),
                oldInformation.getSubSymbolCode());
    }

    /**
     * Mirror of convertTrackInformation towards the service layer, using the same argument order.
     * A change to either constructor's parameter order has to be matched in both methods.
     */
    public com.privivio.sitaware.tactical.comms.service.fft.TrackInformation convertTrackInformationToSoap(TrackInformation restInformation) {
        if (restInformation == null) {
            return null;
        }

        return new com.privivio.sitaware.tactical.comms.service.fft.TrackInformation(restInformation.getVehicleId(),
                restInformation.getCallSigns(),
                restInformation.getCustomAttributes(),
                restInformation.getLastUpdatedTime(),
                restInformation.getMountedCallSigns(),
                restInformation.getSymbolCode(),
                restInformation.getSubSymbolCode());
    }

    /**
     * Converts each REST track through convertTrackToSoap into a new HashSet. A null element
     * becomes a null entry, and converted tracks that are equal collapse into one, so the result
     * can hold fewer entries than the input.
     */
    private Set<com.privivio.sitaware.tactical.comms.service.fft.Track> convertTracksToSoap(Set<Track> tracks) {
        if (tracks == null) {
            return null;
        }
        Set<com.privivio.sitaware.tactical.comms.service.fft.Track> resultTracks = new HashSet<com.privivio.sitaware.tactical.comms.service.fft.Track>();
        for (Track track : tracks) {
            resultTracks.add(convertTrackToSoap(track));
        }

        return resultTracks;
    }

    /**
     * Counterpart of convertTracksToSoap in the other direction, used for both the current and the
     * deleted tracks of a set.
     */
    private Set<Track> convertTracks(Set<com.privivio.sitaware.tactical.comms.service.fft.Track> oldTracks) {
        if (oldTracks == null) {
            return null;
        }

        Set<Track> resultTracks = new HashSet<Track>();
        for (com.privivio.sitaware.tactical.comms.service.fft.Track oldTrack : oldTracks) {
            resultTracks.add(convertTrack(oldTrack));
        }

        return resultTracks;
    }

    /**
     * Copies id, timestamp and coordinates and converts the nested information, which stays null
     * when the track carries none.
     */
    public Track convertTrack(com.privivio.sitaware.tactical.comms.service.fft.Track oldTrack) {
        if (oldTrack == null) {
            return null;
        }

        return new Track(oldTrack.getId(),
                oldTrack.getLastUpdatedTime(),
                oldTrack.getLatitude(),
                oldTrack.getLongitude(),
                convertTrackInformation(oldTrack.getTrackInformation()));
    }

    /**
     * Accepts only a Track; a TrackSet or bare TrackInformation response gives null. For a Track
     * it produces the same result as convertTrackToSoap.
     */
    public com.privivio.sitaware.tactical.comms.service.fft.Track convertTrackResponseToTrack(TrackResponse trackResponse) {
        if (trackResponse != null && trackResponse instanceof Track) {
            Track track = (Track) trackResponse;
            return new com.privivio.sitaware.tactical.comms.service.fft.Track(track.getId(),
                    track.getLastUpdatedTime(),
                    track.getLatitude(),
                    track.getLongitude(),
                    convertTrackInformationToSoap(track.getTrackInformation()));
        }
        return null;
    }

    /**
     * Accepts only a TrackSet response; any other subtype gives null. Each track collection is
     * converted separately, so an absent deleted-tracks set stays null.
     */
    public com.privivio.sitaware.tactical.comms.service.fft.TrackSet convertTrackResponseToSoap(TrackResponse trackResponse) {
        if (trackResponse != null && trackResponse instanceof TrackSet) {
            TrackSet trackSet = (TrackSet) trackResponse;
            return new com.privivio.sitaware.tactical.comms.service.fft.TrackSet(trackSet.getToken(),
                    convertTracksToSoap(trackSet.getTracks()),
                    convertTracksToSoap(trackSet.getDeletedTracks()));
        }
        return null;
    }

    /**
     * Lets a caller holding either a bare information response or a full track get a service-layer
     * Track in both cases. Any other subtype, such as a TrackSet, gives null.
     */
    public com.privivio.sitaware.tactical.comms.service.fft.Track convertTrackResponseToTrackInformation(TrackResponse trackResponse) {
        if (trackResponse == null) {
            return null;
        } else if (trackResponse instanceof TrackInformation) {
            // Bare track information is wrapped in a track without id, time or position
            return new com.privivio.sitaware.tactical.comms.service.fft.Track(null, 0, 0, 0,
                    convertTrackInformationToSoap((TrackInformation) trackResponse));
        } else if (trackResponse instanceof Track) {
            return convertTrackToSoap((Track) trackResponse);
        } else {
            return null;
        }
    }

    /**
     * Shared per-element step for convertTracksToSoap and the Track branch of
     * convertTrackResponseToTrackInformation.
     */
    private com.privivio.sitaware.tactical.comms.service.fft.Track convertTrackToSoap(Track track) {
        if (track == null) {
            return null;
        }
        return new com.privivio.sitaware.tactical.comms.service.fft.Track(track.getId(),
                track.getLastUpdatedTime(),
                track.getLatitude(),
                track.getLongitude(),
                convertTrackInformationToSoap(track.getTrackInformation()));

    }

}
