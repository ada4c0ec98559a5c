/*
 * Maps the six OperationalStatus strings of the layer-definition XML schema to enum constants so
 * JAXB can read and write them; value() gives the XML spelling of a constant and fromValue turns
 * that spelling back into the constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OperationalStatus.</p>
 */
@XmlType(name = "OperationalStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum OperationalStatus {

    @XmlEnumValue("Operational")
    OPERATIONAL("Operational"),
    @XmlEnumValue("MarginallyOperational")
    MARGINALLY_OPERATIONAL("MarginallyOperational"),
    @XmlEnumValue("NotOperational")
    NOT_OPERATIONAL("NotOperational"),
    @XmlEnumValue("SubstantiallyOperational")
    SUBSTANTIALLY_OPERATIONAL("SubstantiallyOperational"),
    @XmlEnumValue("TemporarilyNotOperational")
    TEMPORARILY_NOT_OPERATIONAL("TemporarilyNotOperational"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown");
    private final String value;

    OperationalStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all constants in declaration order and compares case-sensitively:
     * fromValue("NotKnown") returns NOT_KNOWN, while "notknown", an unlisted string or null
     * matches nothing.
     */
    public static OperationalStatus fromValue(String v) {
        for (OperationalStatus c: OperationalStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected input itself, so a null input gives a null
        // message.
        throw new IllegalArgumentException(v);
    }

}
