/*
 * Lists the emplacement values the XML schema allows, with each constant carrying the exact string
 * written to and read from XML.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * http://schemas.privivio.com/2011/products/layer-definition-v4:Emplacement
 * 
 * 
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="Emplacement">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="InOn"/>
 *     &lt;enumeration value="Overhead"/>
 *     &lt;enumeration value="Subsurface"/>
 *     &lt;enumeration value="Surface"/>
 *     &lt;enumeration value="NotKnown"/>
 *     &lt;enumeration value="NotOtherwiseSpecified"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 * 
 */
@XmlType(name = "Emplacement", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum Emplacement {

    @XmlEnumValue("InOn")
    IN_ON("InOn"),
    @XmlEnumValue("Overhead")
    OVERHEAD("Overhead"),
    @XmlEnumValue("Subsurface")
    SUBSURFACE("Subsurface"),
    @XmlEnumValue("Surface")
    SURFACE("Surface"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("NotOtherwiseSpecified")
    NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified");
    /**
     * The XML spelling of the constant, which differs from the Java name, for example "InOn" for
     * IN_ON.
     */
    private final String value;

    Emplacement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact, case-sensitive string: fromValue("Subsurface") returns SUBSURFACE, while
     * "subsurface" or null matches no constant and throws IllegalArgumentException with the input
     * as its message.
     */
    public static Emplacement fromValue(String v) {
        for (Emplacement c: Emplacement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
