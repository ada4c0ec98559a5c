/*
 * Serializable description of one person: a long id, name, company, call sign, custom attributes,
 * a last-update time and an opaque byte payload. The service reads, updates and deletes these in
 * collections, and PersonMetadataLocation pairs one with a PersonLocation.
 */
package com.privivio.sitaware.tactical.comms.service.peopleonboard.api;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;

import java.io.Serializable;

public class PersonMetadata implements Serializable {
    private long id;
    private String name;
    private String company;
    private String callSign;
    private ArrayOfCustomAttributes arrayOfCustomAttributes;
    /**
     * Boxed, so an unset time is null rather than 0.
     */
    private Long lastUpdateTimeStamp;
    /**
     * No constructor sets this field, so it stays null until setExtraData is called.
     */
    private byte[] extraData;
    
    /**
     * Chains to the id constructor and then to the full one, so the result has id 0 and a null
     * name, company and call sign.
     */
    public PersonMetadata(){
        this(0);
    }
    
    public PersonMetadata(long id){
        this(id, null, null, null);
    }

    public PersonMetadata(long id, String name, String company, String callSign) {
        this.id = id;
        this.name = name;
        this.company = company;
        this.callSign = callSign;
    }

    public Long getLastUpdateTimeStamp() {
        return lastUpdateTimeStamp;
    }

    public void setLastUpdateTimeStamp(Long lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayOfCustomAttributes getArrayOfCustomAttributes() {
        return arrayOfCustomAttributes;
    }

    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes arrayOfCustomAttributes) {
        this.arrayOfCustomAttributes = arrayOfCustomAttributes;
    }

    /**
     * Returns the stored array itself, and setExtraData keeps the array it is passed, so writing
     * into it changes this object.
     */
    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }
}
