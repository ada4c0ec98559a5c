package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NuclearYieldQualifier.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="NuclearYieldQualifier">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotKnown"/>
 *     &lt;enumeration value="Alfa"/>
 *     &lt;enumeration value="Bravo"/>
 *     &lt;enumeration value="Charlie"/>
 *     &lt;enumeration value="Delta"/>
 *     &lt;enumeration value="Echo"/>
 *     &lt;enumeration value="Foxtrot"/>
 *     &lt;enumeration value="Golf"/>
 *     &lt;enumeration value="NotOtherwiseSpecified"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "NuclearYieldQualifier", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum NuclearYieldQualifier {

    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("Alfa")
    ALFA("Alfa"),
    @XmlEnumValue("Bravo")
    BRAVO("Bravo"),
    @XmlEnumValue("Charlie")
    CHARLIE("Charlie"),
    @XmlEnumValue("Delta")
    DELTA("Delta"),
    @XmlEnumValue("Echo")
    ECHO("Echo"),
    @XmlEnumValue("Foxtrot")
    FOXTROT("Foxtrot"),
    @XmlEnumValue("Golf")
    GOLF("Golf"),
    @XmlEnumValue("NotOtherwiseSpecified")
    NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified");
    private final String value;

    /**
     * Holds the XML lexical form, which differs from the constant name (NOT_OTHERWISE_SPECIFIED
     * stores "NotOtherwiseSpecified").
     */
    NuclearYieldQualifier(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps an XML string back to its constant. The match is exact and case-sensitive against
     * value(), not name(), so "ALFA" is rejected while "Alfa" gives ALFA.
     */
    public static NuclearYieldQualifier fromValue(String v) {
        for (NuclearYieldQualifier c: NuclearYieldQualifier.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unlisted string and for null, since equals(null) is false. The message
        // is the rejected input itself.
        throw new IllegalArgumentException(v);
    }

}
