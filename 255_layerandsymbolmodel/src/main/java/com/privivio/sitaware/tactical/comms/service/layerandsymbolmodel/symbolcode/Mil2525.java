/*
 * Binds the list of Map entries of a symbol code appendix, each a symbol identification code with
 * its location type; Mil2525B and Mil2525C add only their root element names and share this list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for a MIL-STD-2525 appendix: the list of symbol codes with their location type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Mil2525", propOrder = {"map"})
@XmlSeeAlso({Mil2525B.class, Mil2525C.class})
public class Mil2525 {

    // Left null until getMap is first called or JAXB fills it; inside this class Map means the
    // nested entry class, not java.util.Map.
    @XmlElement(name = "Map", required = true)
    protected List<Mil2525.Map> map;

    // Creates the list on first call and returns the live list, so callers add entries to it
    // directly; it is never null.
    public List<Mil2525.Map> getMap() {
        if (map == null) {
            map = new ArrayList<Mil2525.Map>();
        }
        return this.map;
    }

    /**
     * <p>Java class for one appendix entry: a symbol identification code and its location type.</p>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"sic", "locationType"})
    public static class Map {

        @XmlElement(name = "SIC", required = true)
        protected String sic;
        @XmlElement(name = "LocationType", required = true)
        protected LocationTypeEnum locationType;

        public String getSIC() {
            return sic;
        }

        public void setSIC(String value) {
            this.sic = value;
        }

        public LocationTypeEnum getLocationType() {
            return locationType;
        }

        public void setLocationType(LocationTypeEnum value) {
            this.locationType = value;
        }
    }
}
