/*
 * Serializable record that links a person id to a LocationId, with optional custom attributes and
 * a last-update time. updatePersonLocation returns it, and PersonMetadataLocation wraps it beside
 * a PersonMetadata.
 */
package com.privivio.sitaware.tactical.comms.service.peopleonboard.api;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;

import java.io.Serializable;

public class PersonLocation implements Serializable {
    private LocationId locationId;
    private long personId;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;
    /**
     * Boxed Long, so it stays null until setLastUpdateTimeStamp is called, which a reader can tell
     * apart from a stored 0.
     */
    private Long lastUpdateTimeStamp;

    /**
     * Gives an empty instance with a null location and person id 0, to be filled in afterwards
     * through the setters.
     */
    public PersonLocation(){
        this(null, 0);
    }

    public PersonLocation(LocationId locationId, long personId){
        this.locationId = locationId;
        this.personId = personId;
    }
    
    public LocationId getLocationId() {
        return locationId;
    }

    public long getPersonId() {
        return personId;
    }

    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes arrayOfCustomAttributes) {
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
    }

    public Long getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    public void setLastUpdateTimeStamp(Long lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }

    public void setLocationId(LocationId locationId) {
        this.locationId = locationId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }
}
