/*
 * Holds the identifiers of a map symbol, in one of two forms, each set by its own constructor. One
 * form is a pair of symbol ids and a pair of layer ids with a mission id. The other is a track id
 * with a latitude and longitude. Fields a constructor does not take are set to zero, and missionId
 * stays null. The no-argument constructor also leaves the layer type empty. Only the symbol ids
 * and the mission id can change after construction.
 */
package com.privivio.sitaware.bm.bookmarks.models;

/**
 * Bookmark Symbol defines a symbol and its identifiers to be used (stored in symbol and layer ids)
 */
public class BookmarkSymbol {
    /**
     * Not final, unlike the layer ids, because setters can replace the symbol ids later.
     */
    private long symbolIdFirstLong = 0;
    private long symbolIdSecondLong = 0;
    private final long layerIdFirstLong;
    private final long layerIdSecondLong;
    /**
     * Boxed, so it can be null; only the id constructor and setMissionId give it a value.
     */
    private Integer missionId;
    private final long trackId;
    private final double latitude;
    private final double longitude;
    private final String layerType;

    public BookmarkSymbol() {
        this.layerIdFirstLong = 0;
        this.layerIdSecondLong = 0;
        this.trackId = 0;
        this.latitude = 0.0;
        this.layerType = "";
        this.longitude = 0.0;
    }

    /**
     * Id form: the track id and both coordinates are fixed at zero.
     */
    public BookmarkSymbol(long symbolIdFirstLong, long symbolIdSecondLong, long layerIdFirstLong, long layerIdSecondLong, Integer missionId, String layerType) {
        this.symbolIdFirstLong = symbolIdFirstLong;
        this.symbolIdSecondLong = symbolIdSecondLong;
        this.layerIdFirstLong = layerIdFirstLong;
        this.layerIdSecondLong = layerIdSecondLong;
        this.missionId = missionId;
        this.layerType = layerType;
        this.trackId = 0;

        this.latitude = 0.0;
        this.longitude = 0.0;
    }

    /**
     * Track form: the symbol and layer ids are zero and missionId stays null.
     */
    public BookmarkSymbol(long trackId, double latitude, double longitude, String layerType) {
        this.trackId = trackId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.layerType = layerType;

        this.symbolIdFirstLong = 0;
        this.symbolIdSecondLong = 0;

        this.layerIdFirstLong = 0;
        this.layerIdSecondLong = 0;
    }

    public String getLayerType() {
        return layerType;
    }

    public long getSymbolIdFirstLong() {
        return symbolIdFirstLong;
    }

    public long getSymbolIdSecondLong() {
        return symbolIdSecondLong;
    }

    public long getLayerIdFirstLong() {
        return layerIdFirstLong;
    }

    public long getLayerIdSecondLong() {
        return layerIdSecondLong;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTrackId() {
        return trackId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setSymbolIdFirstLong(long symbolIdFirstLong) {
        this.symbolIdFirstLong = symbolIdFirstLong;
    }

    public void setSymbolIdSecondLong(long symbolIdSecondLong) {
        this.symbolIdSecondLong = symbolIdSecondLong;
    }

    public Integer getMissionId() {
        return missionId;
    }

    public void setMissionId(Integer missionId) {
        this.missionId = missionId;
    }
}
