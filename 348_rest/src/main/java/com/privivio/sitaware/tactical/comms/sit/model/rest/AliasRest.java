/*
 * Jackson data holder that pairs an alias type with a name and an optional opaque byte payload.
 * The fields are public and are also exposed through getters and setters.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored instead of rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AliasRest {

    public String aliasType;

    public String name;

    public byte[] extraData;

    /**
     * Jackson calls this constructor before it fills the fields, so all three fields start as
     * null.
     */
    public AliasRest() {
        super();
    }

    public AliasRest(final String aliasType, final String name, final byte[] extraData) {
        this.aliasType = aliasType;
        this.name = name;
        this.extraData = extraData;
    }

    public String getAliasType() {
        return aliasType;
    }

    public void setAliasType(String value) {
        this.aliasType = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

}
