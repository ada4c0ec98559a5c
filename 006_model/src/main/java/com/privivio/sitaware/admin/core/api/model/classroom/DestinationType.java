package com.privivio.sitaware.admin.core.api.model.classroom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DestinationType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DestinationType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="REMOTE"/>
 *     &lt;enumeration value="LOCAL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DestinationType")
@XmlEnum
public enum DestinationType {

    REMOTE,
    LOCAL;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive: "remote" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static DestinationType fromValue(String v) {
        return valueOf(v);
    }

}
