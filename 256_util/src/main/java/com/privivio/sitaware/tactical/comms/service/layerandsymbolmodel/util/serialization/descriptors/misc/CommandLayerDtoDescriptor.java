/*
 * Describes CommandLayerDto as two nested objects. Index 1 is a command layer described by a
 * CommandLayerDescriptor, and index 2 is a symbol id and timestamp array described by
 * ArrayOfSymbolIdAndTimestampDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.CommandLayerDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Used for describing the connection between CommandLayerDto and the CommandLayer inside it.
 *
 */

public class CommandLayerDtoDescriptor extends ClassDescriptor<CommandLayerDto> {
    /**
     * Nested descriptors are built in field initializers, so creating this descriptor also builds
     * a CommandLayerDescriptor with all its base Layer fields.
     */
    final private Relation commandLayer = new Relation(this, 1, "commandLayer", new CommandLayerDescriptor());
    final private Relation SymbolIdAndTimestamp = new Relation(this, 2, "symbolIdAndTimestamp", new ArrayOfSymbolIdAndTimestampDescriptor());
    
    
    public CommandLayerDtoDescriptor() {
        super(DescriptorConstants.COMMAND_LAYER_DTO_ID, CommandLayerDto.class);
        
        validateClassDescriptorState();
    }
}
