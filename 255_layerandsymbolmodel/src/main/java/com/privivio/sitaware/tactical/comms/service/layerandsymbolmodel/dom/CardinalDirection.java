package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Represents the eight cardinal directions.
 *             
 * 
 * <p>Java class for CardinalDirection.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CardinalDirection">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="N"/>
 *     &lt;enumeration value="NE"/>
 *     &lt;enumeration value="E"/>
 *     &lt;enumeration value="SE"/>
 *     &lt;enumeration value="S"/>
 *     &lt;enumeration value="SW"/>
 *     &lt;enumeration value="W"/>
 *     &lt;enumeration value="NW"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "CardinalDirection", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
@XmlEnum
public enum CardinalDirection {

    N,
    NE,
    E,
    SE,
    S,
    SW,
    W,
    NW;

    /**
     * The constant name is the XML literal, so renaming a constant changes what is written and
     * accepted.
     */
    public String value() {
        return name();
    }

    public static CardinalDirection fromValue(String v) {
        // Matching is exact and case-sensitive: an unknown string throws IllegalArgumentException
        // and null throws NullPointerException.
        return valueOf(v);
    }

}
