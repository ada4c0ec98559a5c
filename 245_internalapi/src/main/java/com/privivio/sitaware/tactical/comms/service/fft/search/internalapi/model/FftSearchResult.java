/*
 * Carries one track that matched a search as an immutable value: every field is final, set once by
 * the constructor and only read back through getters.
 */
package com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model;

import java.util.UUID;

/**
 * Entity that encapsulates a single track that matches a particular search. It
 * will include the ID of the track.
 */
public class FftSearchResult {

    private final UUID id;
    
    /**
     * Track and position carry separate version counters, so either one can be compared on its
     * own.
     */
    private final long trackVersion;
    private final long positionVersion;
    
    /**
     * Boxed Double lets latitude and longitude be null, which a primitive double could not.
     */
    private final Double latitude;
    private final Double longitude;

    private final String symbolCode;
    private final String subSymbolCode;
    
    private final String trackName;
    /**
     * Users are held as a single string rather than as a collection.
     */
    private final String users;
    
    /**
     * Stores each argument as given, with no null or range checks, so callers decide which values
     * may be absent.
     */
    public FftSearchResult(UUID id, long trackVersion, long positionVersion, Double latitude, Double longitude, String symbolCode, String subSymbolCode, String trackName, String users) {
        this.id = id;
        this.trackVersion = trackVersion;
        this.positionVersion = positionVersion;
        this.latitude = latitude;
        this.longitude = longitude;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;        
        this.trackName = trackName;
        this.users = users;
    }

    public UUID getId() {
        return id;
    }

    public String getSymbolCode() {
        return symbolCode;
    }
    
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getUsers() {
        return users;
    }

    public long getPositionVersion() {
        return positionVersion;
    }

    public long getTrackVersion() {
        return trackVersion;
    }
}
