/*
 * Holds one indexed status value, a short index paired with a string value.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {

    /**
     * A short, so indexes range from -32768 to 32767 and default to 0.
     */
    private short index;

    private String value;

    public Status() {

    }

    public Status(short index, String value) {
        this.index = index;
        this.value = value;
    }

    public short getIndex() {
        return this.index;
    }

    public void setIndex(short value) {
        this.index = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
