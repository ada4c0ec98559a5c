/*
 * Describes an Equipment symbol with five attributes at indexes 151 to 155 on top of the base
 * symbol layout. Direction and speed are doubles and the hull number is a string. Operational
 * status and status qualifier are enum values, each translated by its own converter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OperationalStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StatusQualifierEquipmentConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class EquipmentDescriptor extends SymbolDescriptor {

    /**
     * Numbering starts at 151 here, as in GenericShapeDescriptor, which also extends
     * SymbolDescriptor, while the 301-based indexes appear only in the deeper subclasses.
     */
    private final ClassDescriptor.Attribute direction = new ClassDescriptor.Attribute(this, 151, "direction", AttributeType.DOUBLE);
    private final ClassDescriptor.Attribute hullNumber = new ClassDescriptor.Attribute(this, 152, "hullNumber", AttributeType.STRING);
    private final ClassDescriptor.Attribute operationalStatus = new ClassDescriptor.Attribute(this, 153, "operationalStatus", new OperationalStatusConverter());
    private final ClassDescriptor.Attribute speed = new ClassDescriptor.Attribute(this, 154, "speed", AttributeType.DOUBLE);
    private final ClassDescriptor.Attribute statusQualifier = new ClassDescriptor.Attribute(this, 155, "statusQualifier", new StatusQualifierEquipmentConverter());

    public EquipmentDescriptor() {
        super(DescriptorConstants.EQUIPMENT_SYMBOL_ID, Equipment.class);
    }
}
