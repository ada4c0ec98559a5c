/*
 * Value object that identifies a location either by a symbol Id or by a numeric track id, with
 * optional custom attributes attached. It is Serializable and is passed to and returned by
 * PeopleOnBoardService operations.
 */
package com.privivio.sitaware.tactical.comms.service.peopleonboard.api;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

public class LocationId implements Serializable {
    private Id sitSymbolId;
    private long trackId;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;

    /**
     * Delegates to the Id constructor with null, so both identifiers start unset: sitSymbolId is
     * null and trackId is 0.
     */
    public LocationId(){
        this(null);
    }

    public LocationId(Id sitSymbolId){
        this.sitSymbolId = sitSymbolId;
    }

    /**
     * Only trackId is set here, and sitSymbolId stays null.
     */
    public LocationId(long trackId){
        this.trackId = trackId;
    }

    public long getTrackId(){
        return trackId;
    }

    public Id getSitSymbolId(){
        return sitSymbolId;
    }

    public void setSitSymbolId(Id sitSymbolId) {
        this.sitSymbolId = sitSymbolId;
    }
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes arrayOfCustomAttributes) {
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
    }
}
