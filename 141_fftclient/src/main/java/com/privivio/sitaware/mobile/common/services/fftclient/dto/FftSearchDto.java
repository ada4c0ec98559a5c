package com.privivio.sitaware.mobile.common.services.fftclient.dto;

import java.util.Objects;

/**
 * Class containing relevant values of the search result from a search on friendly force tracks.
 */
public class FftSearchDto {
    /**
     * All fields are final and set once in the constructor, so an instance never changes after
     * creation.
     */
    private final String id;
    private final long version;
    private final double latitude;
    private final double longitude;
    private final String symbolCode;
    private final String subSymbolCode;
    private final String trackName;
    private final String callSign;

    public String getTrackName() {
        return trackName;
    }

    public String getCallSign() {
        return callSign;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Equality uses only id, version, latitude, longitude and symbolCode; two results that differ
     * only in subSymbolCode, trackName or callSign count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FftSearchDto that = (FftSearchDto) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return version ==
                that.version &&
                Double.compare(that.latitude, latitude) == 0 &&
                Double.compare(that.longitude, longitude) == 0 &&
                Objects.equals(id, that.id) &&
                Objects.equals(symbolCode, that.symbolCode);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals so that equal results hash alike in sets and maps.
        return Objects.hash(id, version, latitude, longitude, symbolCode);
    }

    /**
     * Instantiate a new search value data transfer object.
     *
     * @param id The id of the track.
     * @param version The version of the current position.
     * @param latitude The latitude of the current position.
     * @param longitude The longitude of the current position.
     * @param symbolCode The reference code identifying the symbol.
     * @param subSymbolCode The reference code identifying the sub symbol.
     * @param trackName The name of the track.
     * @param callSign The call sign of the track.
     */

    public FftSearchDto(String id,
                        long version,
                        double latitude,
                        double longitude,
                        String symbolCode,
                        String subSymbolCode,
                        String trackName,
                        String callSign) {
        this.id = id;
        this.version = version;
        this.latitude = latitude;
        this.longitude = longitude;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.callSign = callSign;
        this.trackName = trackName;
    }
}
