package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExecutionState.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ExecutionState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Issued"/>
 *     &lt;enumeration value="Stopped"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ExecutionState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum ExecutionState {

    /**
     * The schema literal differs from the constant name (ISSUED versus Issued), so name and
     * valueOf do not match the XML text.
     */
    @XmlEnumValue("Issued")
    ISSUED("Issued"),
    @XmlEnumValue("Stopped")
    STOPPED("Stopped");
    private final String value;

    ExecutionState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive match on the schema literal; unknown text or null throws
     * IllegalArgumentException.
     */
    public static ExecutionState fromValue(String v) {
        for (ExecutionState c: ExecutionState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
