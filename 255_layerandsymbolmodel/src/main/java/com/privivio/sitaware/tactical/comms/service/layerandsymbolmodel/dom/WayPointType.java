package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for WayPointType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="WayPointType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Follow Route"/>
 *     &lt;enumeration value="Follow Suitable Road or Terrain"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "WayPointType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum WayPointType {

    @XmlEnumValue("Follow Route")
    FOLLOW_ROUTE("Follow Route"),
    @XmlEnumValue("Follow Suitable Road or Terrain")
    FOLLOW_SUITABLE_ROAD_OR_TERRAIN("Follow Suitable Road or Terrain");
    /**
     * Holds the schema text, spaces included, which differs from name().
     */
    private final String value;

    WayPointType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact, case-sensitive schema string, not the constant name. Unknown text or null
     * throws IllegalArgumentException.
     */
    public static WayPointType fromValue(String v) {
        for (WayPointType c : WayPointType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
