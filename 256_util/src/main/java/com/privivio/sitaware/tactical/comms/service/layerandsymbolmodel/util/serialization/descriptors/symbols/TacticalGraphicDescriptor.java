package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for the tactical graphic symbol
 */
public class TacticalGraphicDescriptor extends SymbolDescriptor {

    /**
     * Subclasses offset their own field indexes from this value; TextAreaDescriptor uses 300 + 1 =
     * 301. It is an instance field, not static, so it is read through the instance.
     */
    protected final int TACTICAL_GRAPHIC_RESERVED_INDEXES = 300;

    /**
     * Constructs a TacticalGraphicDescriptor
     */
    public TacticalGraphicDescriptor() {
        super(DescriptorConstants.TACTICAL_GRAPHIC_SYMBOL_ID, TacticalGraphic.class);
    }

    /**
     * Constructs a TacticalGraphicDescriptor
     * @param classId the descriptor id
     * @param forClass the described class
     */
    public TacticalGraphicDescriptor(long classId, Class<? extends TacticalGraphic> forClass) {
        super(classId, forClass);
    }
}
