/*
 * Maps the seven OrderType strings of the plan-definition XML schema to enum constants for JAXB
 * binding; value() returns the XML spelling and fromValue looks a spelling up again.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderType.</p>
 */
@XmlType(name = "OrderType", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
@XmlEnum
public enum OrderType {

    @XmlEnumValue("AdministrativeLogisticsOrder")
    ADMINISTRATIVE_LOGISTICS_ORDER("AdministrativeLogisticsOrder"),
    @XmlEnumValue("FragmentaryOrder")
    FRAGMENTARY_ORDER("FragmentaryOrder"),
    @XmlEnumValue("NotOtherwiseSpecified")
    NOT_OTHERWISE_SPECIFIED("NotOtherwiseSpecified"),
    @XmlEnumValue("OperationOrder")
    OPERATION_ORDER("OperationOrder"),
    @XmlEnumValue("WarningOrder")
    WARNING_ORDER("WarningOrder"),
    @XmlEnumValue("OverlayOrder")
    OVERLAY_ORDER("OverlayOrder"),
    @XmlEnumValue("ContingencyPlan")
    CONTINGENCY_PLAN("ContingencyPlan");
    private final String value;

    OrderType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive search: fromValue("WarningOrder") gives WARNING_ORDER, while
     * "warningorder", an unknown name or null falls through every constant.
     */
    public static OrderType fromValue(String v) {
        for (OrderType c: OrderType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reports the unmatched input as the message, which is null when the input was null.
        throw new IllegalArgumentException(v);
    }

}
