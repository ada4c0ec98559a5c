/*
 * Immutable value holder: every field is set once in the constructor and only read through
 * getters.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.dto;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

/**
 * One symbol found by a SIT search, as the web UI gets it.
 */
public class SitSearchDto {
    private final String id;
    private final long version;
    /**
     * Latitude and longitude are boxed Double, so either can be null, unlike the primitive
     * version.
     */
    private final Double latitude;
    private final Double longitude;
    private final SymbolCode symbolCode;

    /**
     * No argument is checked, so a null id or symbol code is stored as given.
     */
    public SitSearchDto(String id, long version, Double latitude, Double longitude, SymbolCode symbolCode) {
        this.id = id;
        this.version = version;
        this.latitude = latitude;
        this.longitude = longitude;
        this.symbolCode = symbolCode;
    }

    public String getId() {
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
