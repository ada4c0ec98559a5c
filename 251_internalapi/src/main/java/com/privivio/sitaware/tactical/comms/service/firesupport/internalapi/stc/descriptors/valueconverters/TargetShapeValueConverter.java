package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

/**
 * Value converter for ENUM4-field(s) that define the shape of the target.
 * <p>
 * The converter maps between the enums and their serialized values. This way, the order of the enum values
 * can be altered without affecting the mapping used in the serialized field.
 * </p>
 * @see EnumConverter
 * @see AttributeType#ENUM4
 *
 */
public class TargetShapeValueConverter extends EnumConverter<TargetShape> {

    /**
     * There are four codes, 0 to 3, in ENUM4. A new shape takes code 4, and existing shapes keep
     * their codes when it is added.
     */
    public TargetShapeValueConverter() {
        super(AttributeType.ENUM4);
        add(0, TargetShape.CIRCLE);
        add(1, TargetShape.LINE);
        add(2, TargetShape.RECTANGLE);
        add(3, TargetShape.SINGLE_POINT);
    }
}
