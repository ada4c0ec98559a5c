/*
 * Maps the four XML text values for mine presence to enum constants; value() gives the text and
 * fromValue parses it back.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MinePresence", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4")
@XmlEnum
public enum MinePresence {

    @XmlEnumValue("NotSet")
    NOT_SET("NotSet"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown"),
    @XmlEnumValue("No")
    NO("No"),
    @XmlEnumValue("Yes")
    YES("Yes");
    private final String value;

    MinePresence(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive scan over all constants. An unknown string throws
     * IllegalArgumentException carrying the input, and null also throws because no constant's
     * value equals null.
     */
    public static MinePresence fromValue(String v) {
        for (MinePresence c: MinePresence.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
