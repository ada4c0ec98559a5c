package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * AirStability
 * <p>
 * <p>
 * Java class for AirStability.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="AirStability">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Null"/>
 *     &lt;enumeration value="SimplifiedNeutral"/>
 *     &lt;enumeration value="SimplifiedStable"/>
 *     &lt;enumeration value="SimplifiedUnstable"/>
 *     &lt;enumeration value="DetailedStable"/>
 *     &lt;enumeration value="DetailedUnstable"/>
 *     &lt;enumeration value="DetailedSlightlyUnstable"/>
 *     &lt;enumeration value="DetailedSlightlyStable"/>
 *     &lt;enumeration value="DetailedVeryStable"/>
 *     &lt;enumeration value="DetailedVeryUnstable"/>
 *     &lt;enumeration value="DetailedNeutral"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AirStability", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
@SuppressWarnings("all")
public enum AirStability {

    /**
     * This is the schema value "Null" and a real constant. It is not the same as a Java null or an
     * absent element.
     */
    @XmlEnumValue("Null")
    NULL("Null"),
    @XmlEnumValue("SimplifiedNeutral")
    SIMPLIFIED_NEUTRAL("SimplifiedNeutral"),
    @XmlEnumValue("SimplifiedStable")
    SIMPLIFIED_STABLE("SimplifiedStable"),
    @XmlEnumValue("SimplifiedUnstable")
    SIMPLIFIED_UNSTABLE("SimplifiedUnstable"),
    @XmlEnumValue("DetailedStable")
    DETAILED_STABLE("DetailedStable"),
    @XmlEnumValue("DetailedUnstable")
    DETAILED_UNSTABLE("DetailedUnstable"),
    @XmlEnumValue("DetailedSlightlyUnstable")
    DETAILED_SLIGHTLY_UNSTABLE("DetailedSlightlyUnstable"),
    @XmlEnumValue("DetailedSlightlyStable")
    DETAILED_SLIGHTLY_STABLE("DetailedSlightlyStable"),
    @XmlEnumValue("DetailedVeryStable")
    DETAILED_VERY_STABLE("DetailedVeryStable"),
    @XmlEnumValue("DetailedVeryUnstable")
    DETAILED_VERY_UNSTABLE("DetailedVeryUnstable"),
    @XmlEnumValue("DetailedNeutral")
    DETAILED_NEUTRAL("DetailedNeutral");
    /**
     * This holds the XML form of the constant, as returned by value() and matched by fromValue.
     */
    private final String value;

    AirStability(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup scans all constants and needs an exact, case-sensitive match. For example,
     * "detailedneutral" throws, while "DetailedNeutral" gives DETAILED_NEUTRAL. Null also throws,
     * because no constant's value equals null.
     */
    public static AirStability fromValue(String v) {
        for (AirStability c: AirStability.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
