/*
 * Maps each ZeroizableDataType constant to a fixed integer code for the dataType attribute of
 * ZeroizePayloadDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal.a;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding.EnumConverter;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

/**
 * Converter to handle zeroizable data type mapping.
 */
public class ZeroizableDataTypeConverter extends EnumConverter<ZeroizableDataType> {

    /**
     * Default constructor.
     */
    protected ZeroizableDataTypeConverter() {
        super(AttributeType.ENUM128);

        // The integer given to add is the code paired with the constant, so renumbering or reusing
        // a code changes how payloads are encoded and decoded.
        add(0, ZeroizableDataType.FFT);
        add(1, ZeroizableDataType.SIT);
        add(2, ZeroizableDataType.UNIT);
    }
}
