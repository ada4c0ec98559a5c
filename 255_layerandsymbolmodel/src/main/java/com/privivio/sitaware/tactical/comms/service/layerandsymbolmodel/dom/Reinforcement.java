package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Reinforcement.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="Reinforcement">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Null"/>
 *     &lt;enumeration value="NormalStrength"/>
 *     &lt;enumeration value="DetachedOnly"/>
 *     &lt;enumeration value="ReinforcedAndDetached"/>
 *     &lt;enumeration value="ReinforcedOnly"/>
 *     &lt;enumeration value="NotKnown"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Reinforcement", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum Reinforcement {

    /**
     * "Null" is an ordinary schema value, distinct from a Java null or a missing element.
     */
    @XmlEnumValue("Null")
    NULL("Null"),
    @XmlEnumValue("NormalStrength")
    NORMAL_STRENGTH("NormalStrength"),
    @XmlEnumValue("DetachedOnly")
    DETACHED_ONLY("DetachedOnly"),
    @XmlEnumValue("ReinforcedAndDetached")
    REINFORCED_AND_DETACHED("ReinforcedAndDetached"),
    @XmlEnumValue("ReinforcedOnly")
    REINFORCED_ONLY("ReinforcedOnly"),
    @XmlEnumValue("NotKnown")
    NOT_KNOWN("NotKnown");
    private final String value;

    Reinforcement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact schema spelling and is case-sensitive. Unknown text and null both throw
     * IllegalArgumentException carrying the input.
     */
    public static Reinforcement fromValue(String v) {
        for (Reinforcement c: Reinforcement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
