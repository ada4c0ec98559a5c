package com.privivio.sitaware.bm.unitpositionprovider;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UnitPositionUtil {

    /**
     * Get a map mapping callsigns and vehicle ids to an entry containing the FFT id and FFT position
     * @param ffts All ffts; tracks without track information are skipped
     * @return Map mapping callsigns and vehicle ids to an entry containing the FFT id and FFT position. If a track has multiple callsigns, a map item is added for each callsign.
     */
    public static Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> getCallsignToFftMap(Collection<Track> ffts) {
        Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> fftMap = new HashMap<>();

        // Later puts overwrite earlier ones. When tracks share a callsign, the last one in
        // iteration order wins.
        ffts.stream().
                filter(track -> track.getTrackInformation() != null).
                forEach(track -> {
            addCallsigns(fftMap, track.getTrackInformation().getCallSigns(), track);
            addCallsigns(fftMap, track.getTrackInformation().getMountedCallSigns(), track);
            // Added after the callsigns, so a vehicle id equal to a callsign replaces that entry.
            // A null vehicle id becomes the HashMap's null key.
            fftMap.put(track.getTrackInformation().getVehicleId(),
                    new AbstractMap.SimpleEntry<>(
                            track.getId(),
                            new GisPoint(track.getLatitude(), track.getLongitude())));
        });

        return fftMap;
    }

    private static void addCallsigns(Map<String, AbstractMap.SimpleEntry<Long, GisPoint>> fftMap, String[] callsigns, Track track) {
        if (callsigns == null)
            return;

        for (String callSign : callsigns) {
            // Every key of one track carries the same track id, which lets consumers count that
            // track once.
            fftMap.put(callSign,
                    new AbstractMap.SimpleEntry<>(
                            track.getId(),
                            new GisPoint(track.getLatitude(), track.getLongitude())));
        }
    }
}
