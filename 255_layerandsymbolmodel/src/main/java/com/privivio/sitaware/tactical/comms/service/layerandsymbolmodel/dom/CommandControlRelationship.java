package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CommandControlRelationship.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="CommandControlRelationship">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="FullCommand"/>
 *     &lt;enumeration value="OperationalCommand"/>
 *     &lt;enumeration value="OperationalControl"/>
 *     &lt;enumeration value="TacticalCommand"/>
 *     &lt;enumeration value="TacticalControl"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "CommandControlRelationship", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum CommandControlRelationship {


    /**
     * The XML form is the string in the annotation and constructor, not the constant name.
     * Renaming a constant leaves documents unchanged, but editing a string does not.
     */
    @XmlEnumValue("FullCommand")
    FULL_COMMAND("FullCommand"),
    @XmlEnumValue("OperationalCommand")
    OPERATIONAL_COMMAND("OperationalCommand"),
    @XmlEnumValue("OperationalControl")
    OPERATIONAL_CONTROL("OperationalControl"),
    @XmlEnumValue("TacticalCommand")
    TACTICAL_COMMAND("TacticalCommand"),
    @XmlEnumValue("TacticalControl")
    TACTICAL_CONTROL("TacticalControl");
    /**
     * Holds the exact XML spelling, which fromValue compares against.
     */
    private final String value;

    CommandControlRelationship(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This is a linear search over all constants with a case-sensitive match on the XML spelling.
     * Unknown values and null both throw IllegalArgumentException, with the rejected value as the
     * message.
     */
    public static CommandControlRelationship fromValue(String v) {
        for (CommandControlRelationship c : CommandControlRelationship.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
