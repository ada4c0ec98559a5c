/*
 * Maps each of twenty-five lettered zone names to the exact string used in XML, and turns such a
 * string back into a constant by a linear scan.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TimeZone.</p>
 */
@XmlType(name = "TimeZone", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum TimeZone {

    @XmlEnumValue("Alpha")
    ALPHA("Alpha"),
    @XmlEnumValue("Bravo")
    BRAVO("Bravo"),
    @XmlEnumValue("Charlie")
    CHARLIE("Charlie"),
    @XmlEnumValue("Delta")
    DELTA("Delta"),
    @XmlEnumValue("Echo")
    ECHO("Echo"),
    @XmlEnumValue("Foxtrot")
    FOXTROT("Foxtrot"),
    @XmlEnumValue("Glof")
    GLOF("Glof"),
    @XmlEnumValue("Hotel")
    HOTEL("Hotel"),
    @XmlEnumValue("India")
    INDIA("India"),
    @XmlEnumValue("Kilo")
    KILO("Kilo"),
    @XmlEnumValue("Lima")
    LIMA("Lima"),
    @XmlEnumValue("Mike")
    MIKE("Mike"),
    @XmlEnumValue("November")
    NOVEMBER("November"),
    @XmlEnumValue("Oscar")
    OSCAR("Oscar"),
    @XmlEnumValue("Papa")
    PAPA("Papa"),
    @XmlEnumValue("Quebec")
    QUEBEC("Quebec"),
    @XmlEnumValue("Romeo")
    ROMEO("Romeo"),
    @XmlEnumValue("Sierra")
    SIERRA("Sierra"),
    @XmlEnumValue("Tango")
    TANGO("Tango"),
    @XmlEnumValue("Uniform")
    UNIFORM("Uniform"),
    @XmlEnumValue("Victor")
    VICTOR("Victor"),
    @XmlEnumValue("Whiskey")
    WHISKEY("Whiskey"),
    @XmlEnumValue("Xray")
    XRAY("Xray"),
    @XmlEnumValue("Yankee")
    YANKEE("Yankee"),
    @XmlEnumValue("Zulu")
    ZULU("Zulu");
    /**
     * Holds the XML spelling, which differs in case from the constant name, so valueOf("Alpha")
     * throws while fromValue("Alpha") returns ALPHA.
     */
    private final String value;

    TimeZone(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares case-sensitively in declaration order. "zulu" matches no constant, and neither does
     * null, so both throw IllegalArgumentException carrying the input as the message; for null the
     * message is null.
     */
    public static TimeZone fromValue(String v) {
        for (TimeZone c: TimeZone.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
