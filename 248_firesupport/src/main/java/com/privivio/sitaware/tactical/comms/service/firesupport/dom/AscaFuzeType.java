/*
 * Lists the fuze types allowed by the schema as a JAXB-bound enum. Each constant keeps the exact
 * XML string it is written as, value() returns that string and fromValue maps a string back to its
 * constant.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * &lt;!--Format: STRING. Allowable values: NoActionFuze , PointDetonatingFuze , PointDetonatingWithDelayFuze ,
 * TimeActionFuze , VariableTimeFuzeLowBurst , VariableTimeFuze , VariableTimeFuzeHighBurst ,
 * VariableTimeDesensitizedFuze , ConcretePiercingFuze , ConcretePiercingWithDelayFuze  --&gt;
 *
 */
@XmlType(name = "AscaFuzeType", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum AscaFuzeType {

    @XmlEnumValue("NoActionFuze")
    NO_ACTION_FUZE("NoActionFuze"),
    @XmlEnumValue("PointDetonatingFuze")
    POINT_DETONATING_FUZE("PointDetonatingFuze"),
    @XmlEnumValue("PointDetonatingWithDelayFuze")
    POINT_DETONATING_WITH_DELAY_FUZE("PointDetonatingWithDelayFuze"),
    @XmlEnumValue("TimeActionFuze")
    TIME_ACTION_FUZE("TimeActionFuze"),
    @XmlEnumValue("VariableTimeFuzeLowBurst")
    VARIABLE_TIME_FUZE_LOW_BURST("VariableTimeFuzeLowBurst"),
    @XmlEnumValue("VariableTimeFuze")
    VARIABLE_TIME_FUZE("VariableTimeFuze"),
    @XmlEnumValue("VariableTimeFuzeHighBurst")
    VARIABLE_TIME_FUZE_HIGH_BURST("VariableTimeFuzeHighBurst"),
    @XmlEnumValue("VariableTimeDesensitizedFuze")
    VARIABLE_TIME_DESENSITIZED_FUZE("VariableTimeDesensitizedFuze"),
    @XmlEnumValue("ConcretePiercingFuze")
    CONCRETE_PIERCING_FUZE("ConcretePiercingFuze"),
    @XmlEnumValue("ConcretePiercingWithDelayFuze")
    CONCRETE_PIERCING_WITH_DELAY_FUZE("ConcretePiercingWithDelayFuze");
    /**
     * The exact schema string for the constant; fromValue matches against it, not against the
     * constant name.
     */
    private final String value;

    AscaFuzeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant in declaration order using a case-sensitive exact match; for example
     * "VariableTimeFuze" returns VARIABLE_TIME_FUZE, while "variabletimefuze" or null matches
     * nothing.
     */
    public static AscaFuzeType fromValue(String v) {
        for (AscaFuzeType c: AscaFuzeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // An unknown string ends in IllegalArgumentException, with the input text (possibly null)
        // as the message.
        throw new IllegalArgumentException(v);
    }

}
