/*
 * Maps the three literals of an XML schema enumeration to constants, each holding its exact XML
 * text for marshalling.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Suicide", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum Suicide {

    @XmlEnumValue("No")
    NO("No"),
    @XmlEnumValue("Yes")
    YES("Yes"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown");
    private final String value;

    Suicide(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup compares the exact, case-sensitive text of each constant; "yes" or null throws
     * IllegalArgumentException.
     */
    public static Suicide fromValue(String v) {
        for (Suicide c: Suicide.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
