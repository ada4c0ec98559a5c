/*
 * Enumerates the service codes allowed by an XML schema type. Each constant keeps the literal JAXB
 * writes and expects in XML, which fromValue uses to look up a constant from a string.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ServiceCode.
 * 
 */
@XmlType(name = "ServiceCode", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum ServiceCode {

    /**
     * Literals are CamelCase while the constant names use underscores. For example AIR_FORCE is
     * written as AirForce, so convert only through value() and fromValue, never through name().
     */
    @XmlEnumValue("SpecialForce") SPECIAL_FORCE("SpecialForce"),
    @XmlEnumValue("NotOtherwiseSpecified") NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified"),
    @XmlEnumValue("NotKnown") NOT_KNOWN("NotKnown"),
    @XmlEnumValue("LocalMilitia") LOCAL_MILITIA("LocalMilitia"),
    @XmlEnumValue("Combined") COMBINED("Combined"),
    @XmlEnumValue("CoastGuard") COAST_GUARD("CoastGuard"),
    @XmlEnumValue("Navy") NAVY("Navy"),
    @XmlEnumValue("Marines") MARINES("Marines"),
    @XmlEnumValue("AirForce") AIR_FORCE("AirForce"),
    @XmlEnumValue("BorderGuard") BORDER_GUARD("BorderGuard"),
    @XmlEnumValue("Paramilitary") PARAMILITARY("Paramilitary"),
    @XmlEnumValue("LocalDefenceForce") LOCAL_DEFENCE_FORCE("LocalDefenceForce"),
    @XmlEnumValue("Army") ARMY("Army"),
    @XmlEnumValue("CivilService") CIVIL_SERVICE("CivilService"),
    @XmlEnumValue("Guerrilla") GUERRILLA("Guerrilla"),
    @XmlEnumValue("TerritorialForce") TERRITORIAL_FORCE("TerritorialForce"),
    @XmlEnumValue("Joint") JOINT("Joint");
    private final String value;

    ServiceCode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the first constant whose literal equals the argument exactly. Any other string,
     * including null or a different letter case, raises IllegalArgumentException carrying that
     * string.
     */
    public static ServiceCode fromValue(String v) {
        for (ServiceCode c: ServiceCode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
