/*
 * Describes how a BattlePosition graphic is serialized, adding a single string attribute,
 * occupant, at index 301 to the tactical graphic attributes.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class BattlePositionWithIdDescriptor extends TacticalGraphicWithIdDescriptor {
    private final Attribute occupant = new Attribute(this, 301, "occupant", AttributeType.STRING);

    public BattlePositionWithIdDescriptor() {
        // Hands the battle position symbol id and class to the parent constructor.
        super(DescriptorConstants.BATTLE_POSITION_SYMBOL_ID, BattlePosition.class);
    }
}
