/*
 * Names eleven altitude reference values, each bound to XML by the schema string it stores.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AltitudeType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
@XmlEnum
public enum AltitudeType {

    /**
     * UNDEFINED is a real constant with the XML string "Undefined", distinct from a field left
     * null.
     */
    @XmlEnumValue("Undefined")
    UNDEFINED("Undefined"),
    @XmlEnumValue("ChartDatum")
    CHART_DATUM("ChartDatum"),
    @XmlEnumValue("LocalDatum")
    LOCAL_DATUM("LocalDatum"),
    @XmlEnumValue("MeanSeaLevel")
    MEAN_SEA_LEVEL("MeanSeaLevel"),
    @XmlEnumValue("PressureDatumQfe")
    PRESSURE_DATUM_QFE("PressureDatumQfe"),
    @XmlEnumValue("PressureDatumQnh")
    PRESSURE_DATUM_QNH("PressureDatumQnh"),
    @XmlEnumValue("PressureDatumStandardAtmosphere")
    PRESSURE_DATUM_STANDARD_ATMOSPHERE("PressureDatumStandardAtmosphere"),
    @XmlEnumValue("TopographicSurface")
    TOPOGRAPHIC_SURFACE("TopographicSurface"),
    @XmlEnumValue("WaterBottom")
    WATER_BOTTOM("WaterBottom"),
    /**
     * Here the underscores also split letters from digits: WGS_84_GEOID carries "Wgs84Geoid".
     */
    @XmlEnumValue("Wgs84Geoid")
    WGS_84_GEOID("Wgs84Geoid"),
    @XmlEnumValue("Wgs84ReferenceEllipsoid")
    WGS_84_REFERENCE_ELLIPSOID("Wgs84ReferenceEllipsoid");
    private final String value;

    AltitudeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match in declaration order: fromValue("MeanSeaLevel") returns
     * MEAN_SEA_LEVEL after four comparisons. Null or an unknown string throws
     * IllegalArgumentException with the input as its message.
     */
    public static AltitudeType fromValue(String v) {
        for (AltitudeType c : AltitudeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
