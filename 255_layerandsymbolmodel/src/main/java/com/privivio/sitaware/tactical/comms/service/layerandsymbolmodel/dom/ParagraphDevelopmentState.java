/*
 * Binds the four XML enumeration literals of the ParagraphDevelopmentState schema type to Java
 * constants. Each constant keeps its exact XML spelling, which value() returns and fromValue()
 * maps back.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ParagraphDevelopmentState.</p>
 */
@XmlType(name = "ParagraphDevelopmentState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum ParagraphDevelopmentState {

    @XmlEnumValue("NotStarted")
    NOT_STARTED("NotStarted"),
    @XmlEnumValue("Draft")
    DRAFT("Draft"),
    @XmlEnumValue("Complete")
    COMPLETE("Complete"),
    @XmlEnumValue("Approved")
    APPROVED("Approved");
    private final String value;

    ParagraphDevelopmentState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches the constants in declaration order and compares case-sensitively. "Draft" gives
     * DRAFT, but "draft" or null match no constant and raise IllegalArgumentException, with the
     * input as its message.
     */
    public static ParagraphDevelopmentState fromValue(String v) {
        for (ParagraphDevelopmentState c: ParagraphDevelopmentState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
