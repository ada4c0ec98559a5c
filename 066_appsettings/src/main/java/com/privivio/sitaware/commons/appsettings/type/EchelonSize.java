package com.privivio.sitaware.commons.appsettings.type;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for EchelonSize.
 *
 * <p> The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="EchelonSize">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Team"/>
 *     &lt;enumeration value="Squad"/>
 *     &lt;enumeration value="Section"/>
 *     &lt;enumeration value="Platoon"/>
 *     &lt;enumeration value="Company"/>
 *     &lt;enumeration value="Battalion"/>
 *     &lt;enumeration value="Regiment"/>
 *     &lt;enumeration value="Brigade"/>
 *     &lt;enumeration value="Division"/>
 *     &lt;enumeration value="Corps"/>
 *     &lt;enumeration value="Army"/>
 *     &lt;enumeration value="ArmyGroup"/>
 *     &lt;enumeration value="Region"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "EchelonSize")
@XmlEnum
public enum EchelonSize {
    /**
     * The XmlEnumValue text is what appears in XML, and fromValue matches the constructor string.
     * Both differ from the constant name, as with ARMY_GROUP and "ArmyGroup", so they must be
     * changed together.
     */
    @XmlEnumValue("Team")
    TEAM("Team"),
    @XmlEnumValue("Squad")
    SQUAD("Squad"),
    @XmlEnumValue("Section")
    SECTION("Section"),
    @XmlEnumValue("Platoon")
    PLATOON("Platoon"),
    @XmlEnumValue("Company")
    COMPANY("Company"),
    @XmlEnumValue("Battalion")
    BATTALION("Battalion"),
    @XmlEnumValue("Regiment")
    REGIMENT("Regiment"),
    @XmlEnumValue("Brigade")
    BRIGADE("Brigade"),
    @XmlEnumValue("Division")
    DIVISION("Division"),
    @XmlEnumValue("Corps")
    CORPS("Corps"),
    @XmlEnumValue("Army")
    ARMY("Army"),
    @XmlEnumValue("ArmyGroup")
    ARMY_GROUP("ArmyGroup"),
    @XmlEnumValue("Region")
    REGION("Region");
    private final String value;

    EchelonSize(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case sensitive. Unknown input, including null, throws
     * IllegalArgumentException with the input as its message.
     */
    public static EchelonSize fromValue(String v) {
        for (EchelonSize c : EchelonSize.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
