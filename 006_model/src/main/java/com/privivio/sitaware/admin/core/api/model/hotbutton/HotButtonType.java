package com.privivio.sitaware.admin.core.api.model.hotbutton;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-klasse für HotButtonType.
 * 
 * <p>
 * Das folgende Schemafragment spezifiziert, welcher Content in dieser Klasse erwartet wird.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="HotButtonType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="MEDEVAC"/&gt;
 *     &lt;enumeration value="TIC"/&gt;
 *     &lt;enumeration value="IED"/&gt;
 *     &lt;enumeration value="HF_OWNLOCATION"/&gt;
 *     &lt;enumeration value="CUSTOM"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "HotButtonType")
@XmlEnum
public enum HotButtonType {

    /**
     * No constant has an XmlEnumValue, so the XML text is exactly the constant name. Renaming a
     * constant changes the accepted XML values.
     */
    MEDEVAC,
    TIC,
    IED,
    HF_OWNLOCATION,
    CUSTOM;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. An unknown value throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static HotButtonType fromValue(String v) {
        return valueOf(v);
    }

}
