/*
 * Second-level extension for a way point: an arrival time, an opaque byte payload and a further
 * generic extension object. The fields are protected, so Jackson does not detect them directly and
 * goes through the public getters and setters instead.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.xml.datatype.XMLGregorianCalendar;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WayPointExtensionPoint2Rest {

    /**
     * XMLGregorianCalendar holds date, time and time-zone parts, and this field is null when not
     * set.
     */
    protected XMLGregorianCalendar arrivalTime;

    protected byte[] extraData;

    protected ExtensionPointRest extension;

    public WayPointExtensionPoint2Rest() {
        super();
    }

    /**
     * Arguments are stored in field order, and each reference is kept as given without copying.
     */
    public WayPointExtensionPoint2Rest(final XMLGregorianCalendar arrivalTime, final byte[] extraData, final ExtensionPointRest extension) {
        this.arrivalTime = arrivalTime;
        this.extraData = extraData;
        this.extension = extension;
    }

    public XMLGregorianCalendar getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(XMLGregorianCalendar value) {
        this.arrivalTime = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

    public ExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPointRest value) {
        this.extension = value;
    }

}
