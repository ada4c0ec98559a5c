/*
 * Lists the six alias kinds an Alias may carry, mapping each Java constant to its XML string and
 * back.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AliasType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum AliasType {

    @XmlEnumValue("AlternateName")
    ALTERNATE_NAME("AlternateName"),
    @XmlEnumValue("ElintNotation")
    ELINT_NOTATION("ElintNotation"),
    @XmlEnumValue("EmissionsSortingCode")
    EMISSIONS_SORTING_CODE("EmissionsSortingCode"),
    @XmlEnumValue("GeoLocation")
    GEO_LOCATION("GeoLocation"),
    @XmlEnumValue("TrackIdentifier")
    TRACK_IDENTIFIER("TrackIdentifier"),
    @XmlEnumValue("UnitDesignator")
    UNIT_DESIGNATOR("UnitDesignator");
    /**
     * XML form of the constant, e.g. "ElintNotation" for ELINT_NOTATION.
     */
    private final String value;

    AliasType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches exact strings only: fromValue("GeoLocation") gives GEO_LOCATION. An unknown string,
     * a different case or null ends in IllegalArgumentException.
     */
    public static AliasType fromValue(String v) {
        for (AliasType c : AliasType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
