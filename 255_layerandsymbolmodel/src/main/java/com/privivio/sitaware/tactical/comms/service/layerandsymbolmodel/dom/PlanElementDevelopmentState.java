package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PlanElementDevelopmentState.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PlanElementDevelopmentState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NotStarted"/>
 *     &lt;enumeration value="Draft"/>
 *     &lt;enumeration value="Complete"/>
 *     &lt;enumeration value="Approved"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PlanElementDevelopmentState", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
@XmlEnum
public enum PlanElementDevelopmentState {

    /**
     * The constant names differ from the XML literals. Marshalling and fromValue use only the
     * XmlEnumValue strings, so those must stay in step with the value passed to each constructor.
     */
    @XmlEnumValue("NotStarted")
    NOT_STARTED("NotStarted"), @XmlEnumValue("Draft")
    DRAFT("Draft"), @XmlEnumValue("Complete")
    COMPLETE("Complete"), @XmlEnumValue("Approved")
    APPROVED("Approved");
    private final String value;

    PlanElementDevelopmentState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly and case-sensitively. Null or unknown input throws
     * IllegalArgumentException carrying the input.
     */
    public static PlanElementDevelopmentState fromValue(String v) {
        for (PlanElementDevelopmentState c: PlanElementDevelopmentState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
