package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DevelopmentState.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;simpleType name="DevelopmentState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotComplete"/>
 *     &lt;enumeration value="Complete"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "DevelopmentState", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum DevelopmentState {

    /**
     * Each constant carries its schema literal, which differs from the Java name, e.g.
     * NOT_COMPLETE maps to "NotComplete".
     */
    @XmlEnumValue("NotComplete")
    NOT_COMPLETE("NotComplete"),
    @XmlEnumValue("Complete")
    COMPLETE("Complete");
    private final String value;

    DevelopmentState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the schema literal exactly and case-sensitively: "Complete" gives COMPLETE.
     * "COMPLETE", an unknown value or null throws IllegalArgumentException.
     */
    public static DevelopmentState fromValue(String v) {
        for (DevelopmentState c: DevelopmentState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
