/*
 * Lists the angle-of-fire values; the XML form is simply the constant name.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Possible values for the angle of fire.
 * 
 * 
 */
@XmlType(name = "AngleOfFire", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
@XmlEnum
public enum AngleOfFire {

    LOW,
    HIGH,
    HIGH_AND_LOW,
    UNDEFINED;

    public String value() {
        return name();
    }

    /**
     * Delegates to valueOf: an unknown name throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static AngleOfFire fromValue(String v) {
        return valueOf(v);
    }

}
