/*
 * Enumerates the geometric shapes a location can take and maps each one to the exact text used for
 * it in XML through JAXB enum binding, with a lookup from that text back to the constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Location types.
 */
@XmlType(name = "LocationTypeEnum")
@XmlEnum
public enum LocationTypeEnum {

    @XmlEnumValue("Point")
    POINT("Point"),
    @XmlEnumValue("Arrow")
    ARROW("Arrow"),
    @XmlEnumValue("Corridor")
    CORRIDOR("Corridor"),
    @XmlEnumValue("Area")
    AREA("Area"),
    @XmlEnumValue("Line")
    LINE("Line"),
    @XmlEnumValue("Sector")
    SECTOR("Sector"),
    @XmlEnumValue("ArcEllipse")
    ARC_ELLIPSE("ArcEllipse"),
    @XmlEnumValue("Ellipse")
    ELLIPSE("Ellipse"),
    @XmlEnumValue("PolyPoint")
    POLY_POINT("PolyPoint"),
    @XmlEnumValue("TwoPointArrow")
    TWO_POINT_ARROW("TwoPointArrow"),
    @XmlEnumValue("TwoPointCorridor")
    TWO_POINT_CORRIDOR("TwoPointCorridor"),
    @XmlEnumValue("TwoPointLine")
    TWO_POINT_LINE("TwoPointLine"),
    @XmlEnumValue("Circle")
    CIRCLE("Circle"),
    @XmlEnumValue("Rectangle")
    RECTANGLE("Rectangle"),
    @XmlEnumValue("FreehandDrawing")
    FREEHAND_DRAWING("FreehandDrawing"),
    @XmlEnumValue("RouteLine")
    ROUTE_LINE("RouteLine");
    private final String value;

    LocationTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear, case-sensitive search over all constants. For example, "Area" returns AREA, while
     * "area" or null matches nothing and throws IllegalArgumentException carrying the input.
     */
    public static LocationTypeEnum fromValue(String v) {
        for (LocationTypeEnum c : LocationTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
