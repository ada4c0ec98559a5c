/*
 * Maps the four XML text values for how mines are laid out to enum constants; value() gives the
 * text and fromValue parses it.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MinefieldPattern", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4")
@XmlEnum
public enum MinefieldPattern {

    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("Regular")
    REGULAR("Regular"),
    @XmlEnumValue("Scattered")
    SCATTERED("Scattered"),
    @XmlEnumValue("Thickened")
    THICKENED("Thickened");
    private final String value;

    MinefieldPattern(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup over all constants. For example, "Scattered" returns SCATTERED,
     * while any unmatched string or null throws IllegalArgumentException.
     */
    public static MinefieldPattern fromValue(String v) {
        for (MinefieldPattern c: MinefieldPattern.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
