/*
 * Pairs one PersonMetadata with one PersonLocation as the entry type of
 * getPersonsLocationByLocation results.
 */
package com.privivio.sitaware.tactical.comms.service.peopleonboard.api;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class PersonMetadataLocation implements Serializable {

    @XmlElement(name = "personMetadata")
    protected PersonMetadata personMetadata;

    @XmlElement(name = "personLocation")
    protected PersonLocation personLocation;

    public PersonMetadataLocation(){
        this(null, null);
    }

    public PersonMetadataLocation(PersonMetadata personMetadata, PersonLocation personLocation){
        this.personMetadata = personMetadata;
        this.personLocation = personLocation;
    }

    public PersonMetadata getPersonMetadata() {
        return personMetadata;
    }

    public PersonLocation getPersonLocation() {
        return personLocation;
    }
}
