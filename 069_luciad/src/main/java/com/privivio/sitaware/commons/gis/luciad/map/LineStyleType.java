package com.privivio.sitaware.commons.gis.luciad.map;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LineStyleType.
 */
@XmlType(name = "LineStyleType")
@XmlEnum
public enum LineStyleType {


    /**
     * Solid line
     * 
     */
    SOLID,

    /**
     * Dashed line
     * 
     */
    DASHED,

    /**
     * Dotted line
     * 
     */
    DOTTED,

    /**
     * Extension point
     * 
     */
    EXTENSION;

    public String value() {
        return name();
    }

    /**
     * Expects the exact constant name, such as DASHED. Unknown strings throw
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static LineStyleType fromValue(String v) {
        return valueOf(v);
    }

}
