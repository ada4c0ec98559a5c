package com.privivio.sitaware.admin.core.api.model.aggregationzoom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EchelonSize.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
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
 * 
 */
@XmlType(name = "EchelonSize")
@XmlEnum
public enum EchelonSize {

    /**
     * Each constant carries its XML text, and for ARMY_GROUP it differs from the constant name
     * ("ArmyGroup"), so use value(), not name(), for XML strings. ordinal() and compareTo follow
     * this listing, and reordering changes them.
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

    /**
     * Enum type constructor.
     * 
     * @param value
     *     the value of the enum type.
     */
    EchelonSize(String value) {
        this.value = value;
    }

    /**
     * Get the enum value.
     * 
     * @return
     *     the enum element's value as a String.
     */
    public String value() {
        return value;
    }

    /**
     * Retrieves the appropriate enum entry, given a valid value for it.
     * 
     * @return
     *     the EchelonSize enum associated with the given value.
     */
    public static EchelonSize fromValue(String value) {
        // The match is exact and case-sensitive: "ArmyGroup" gives ARMY_GROUP, while "ARMY_GROUP"
        // or "team" give no match.
        for (EchelonSize c: EchelonSize.values()) {
            if (c.value.equals(value)) {
                return c;
            }
        }
        // Unknown text, including null, ends here with IllegalArgumentException.
        throw new IllegalArgumentException(value);
    }

}
