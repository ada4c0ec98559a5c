/*
 * Maps the four XML text values for what a minefield contains to enum constants; value() gives the
 * text and fromValue parses it.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MinefieldContent", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4")
@XmlEnum
public enum MinefieldContent {

    @XmlEnumValue("NotOtherwiseSpecified")
    NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified"),
    @XmlEnumValue("Antitank")
    ANTITANK("Antitank"),
    @XmlEnumValue("Antipersonnel")
    ANTIPERSONNEL("Antipersonnel"),
    @XmlEnumValue("Mixed")
    MIXED("Mixed");
    private final String value;

    MinefieldContent(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match. For example, "Mixed" returns MIXED,
     * but "mixed" or null throws IllegalArgumentException carrying the input.
     */
    public static MinefieldContent fromValue(String v) {
        for (MinefieldContent c: MinefieldContent.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
