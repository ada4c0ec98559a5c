/*
 * Maps the OrderType constants to codes 0 to 6 and exposes the ENUM8 attribute type it uses as a
 * constant.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OrderType;

public class OrderTypeConverter extends EnumConverter<OrderType> {
    /**
     * Public and static, so other code can read the serialization type without building a
     * converter.
     */
    public static final AttributeType SERIALIZATION_TYPE = AttributeType.ENUM8;
    public OrderTypeConverter() {
        super(SERIALIZATION_TYPE);
        add(0, OrderType.ADMINISTRATIVE_LOGISTICS_ORDER);
        add(1, OrderType.FRAGMENTARY_ORDER);
        add(2, OrderType.NOT_OTHERWISE_SPECIFIED);
        add(3, OrderType.OPERATION_ORDER);
        add(4, OrderType.WARNING_ORDER);
        // OVERLAY_ORDER and CONTINGENCY_PLAN follow an alphabetical run at codes 0 to 4, so codes
        // cannot be derived from name order.
        add(5, OrderType.OVERLAY_ORDER);
        add(6, OrderType.CONTINGENCY_PLAN);
    }
}
