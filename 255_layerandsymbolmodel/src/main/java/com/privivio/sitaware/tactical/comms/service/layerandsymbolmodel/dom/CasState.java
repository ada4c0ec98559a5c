package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CasState.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="CasState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Draft"/>
 *     &lt;enumeration value="Sent"/>
 *     &lt;enumeration value="Completed"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "CasState", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
@XmlEnum
public enum CasState {

    /**
     * The string in each annotation must equal the constructor argument, because fromValue matches
     * on the latter.
     */
    @XmlEnumValue("Draft")
    DRAFT("Draft"),
    @XmlEnumValue("Sent")
    SENT("Sent"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed");
    private final String value;

    CasState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching uses the exact XML spelling, for example "Sent" and not "SENT". An unknown value or
     * null throws IllegalArgumentException.
     */
    public static CasState fromValue(String v) {
        for (CasState c : CasState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
