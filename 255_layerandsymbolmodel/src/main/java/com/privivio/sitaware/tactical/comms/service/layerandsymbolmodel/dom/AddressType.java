package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * AddressType
 * <p>
 * <p>
 * Java class for AddressType.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="AddressType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="IdentificationFriendOrFoe"/>
 *     &lt;enumeration value="VoiceService"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AddressType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
@SuppressWarnings("all")
public enum AddressType {

    /**
     * The XmlEnumValue strings are the XML form of each constant. Renaming a Java constant does
     * not change the XML it reads or writes.
     */
    @XmlEnumValue("IdentificationFriendOrFoe")
    IDENTIFICATION_FRIEND_OR_FOE("IdentificationFriendOrFoe"),
    @XmlEnumValue("VoiceService")
    VOICE_SERVICE("VoiceService");
    private final String value;

    AddressType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. An unknown string, or null, throws
     * IllegalArgumentException.
     */
    public static AddressType fromValue(String v) {
        for (AddressType c: AddressType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
