/*
 * Holds one name and value pair of text, with public fields mirrored by getters and setters.
 * Either value may be null, and unknown JSON properties are ignored on reading.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A named advanced value of a CAS request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CasAdvancedRest {

    public String name;

    public String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
