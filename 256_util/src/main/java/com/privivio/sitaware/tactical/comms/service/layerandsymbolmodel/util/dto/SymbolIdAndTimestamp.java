/*
 * Pairs one symbol Id with an XMLGregorianCalendar timestamp in a serializable bean; under the
 * no-argument constructor both fields start null until set.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * DTO pairing a symbol id with a timestamp.
 */
public class SymbolIdAndTimestamp implements Serializable {

    private static final long serialVersionUID = 100L;


    private Id id;
    private XMLGregorianCalendar timestamp;

    public SymbolIdAndTimestamp() {
    }

    public SymbolIdAndTimestamp(Id id, XMLGregorianCalendar timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    /**
     * Returns the symbol id.
     */
    public Id getId() {
        return id;
    }

    public void setId(Id id) {
        this.id = id;
    }

    /**
     * Returns the timestamp.
     */
    public XMLGregorianCalendar getTimestamp() {
        // Returns the stored calendar itself rather than a copy, so changes made through the
        // calendar's own setters show up in this object too.
        return timestamp;
    }

    public void setTimestamp(XMLGregorianCalendar timestamp) {
        this.timestamp = timestamp;
    }
}
