package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OccupationProgramIndicator.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="OccupationProgramIndicator">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotKnown"/>
 *     &lt;enumeration value="No"/>
 *     &lt;enumeration value="Yes"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "OccupationProgramIndicator", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum OccupationProgramIndicator {

    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("No")
    NO("No"),
    @XmlEnumValue("Yes")
    YES("Yes");
    /**
     * Holds the XML form. For this enum it matches the constant name in mixed case, for example
     * NOT_KNOWN stores "NotKnown".
     */
    private final String value;

    OccupationProgramIndicator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches exactly and case-sensitively against value(). A null or unlisted string falls
     * through to the exception.
     */
    public static OccupationProgramIndicator fromValue(String v) {
        for (OccupationProgramIndicator c: OccupationProgramIndicator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is the rejected input, or "null".
        throw new IllegalArgumentException(v);
    }

}
