/*
 * Identifier made of two long values, carried as a Jackson data holder with public fields and
 * accessors.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdRest {

    /**
     * Both parts are primitive longs, so an id read from JSON that omits either part holds 0
     * there.
     */
    public long firstLong;

    public long secondLong;

    public IdRest() {
        super();
    }

    public IdRest(final long firstLong, final long secondLong) {
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }

    public long getFirstLong() {
        return firstLong;
    }

    public void setFirstLong(long value) {
        this.firstLong = value;
    }

    public long getSecondLong() {
        return secondLong;
    }

    public void setSecondLong(long value) {
        this.secondLong = value;
    }

}
