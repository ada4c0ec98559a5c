/*
 * Describes a BattlePosition tactical graphic, adding one string attribute, the occupant, at index
 * 301 to the tactical graphic layout.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class BattlePositionDescriptor extends TacticalGraphicDescriptor {

    private final Attribute occupant = new ClassDescriptor.Attribute(this, 301, "occupant", AttributeType.STRING);

    /**
     * Passes the battle position symbol id and BattlePosition.class up, and the occupant attribute
     * is built right after that call returns.
     */
    public BattlePositionDescriptor() {
        super(DescriptorConstants.BATTLE_POSITION_SYMBOL_ID, BattlePosition.class);
    }
}
