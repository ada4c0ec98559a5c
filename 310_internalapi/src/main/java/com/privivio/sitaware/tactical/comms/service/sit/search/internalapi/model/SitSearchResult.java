/*
 * Holds one search hit in final fields that the constructor sets once; each getter returns its
 * field as it was stored.
 */
package com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

/**
 * A symbol found by a SIT search: its id, version, position and symbol code.
 */
public class SitSearchResult {

    private final Id id;

    private final long version;

    /**
     * Latitude and longitude are boxed Double, so unlike the primitive version they can hold null,
     * and a caller that unboxes them into double then gets a NullPointerException.
     */
    private final Double latitude;
    private final Double longitude;

    private final SymbolCode symbolCode;

    public SitSearchResult(Id id, long version, Double latitude, Double longitude, SymbolCode symbolCode) {
        this.id = id;
        this.version = version;
        this.latitude = latitude;
        this.longitude = longitude;
        this.symbolCode = symbolCode;
    }

    public Id getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public SymbolCode getSymbolCode() {
        return symbolCode;
    }
}
