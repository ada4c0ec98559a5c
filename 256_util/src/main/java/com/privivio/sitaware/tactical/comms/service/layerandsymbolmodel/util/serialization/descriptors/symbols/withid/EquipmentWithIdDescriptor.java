/*
 * Describes how Equipment is serialized directly on top of SymbolDescriptor, with five equipment
 * attributes at indexes 151 to 155 and the symbol id at 10001. Each Attribute receives this
 * descriptor when its field initializer runs, which happens after the SymbolDescriptor constructor
 * has returned.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OperationalStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StatusQualifierEquipmentConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

/**
 * Class descriptor for {@link Equipment} objects. Includes the symbol id of the object.
 */
public class EquipmentWithIdDescriptor extends SymbolDescriptor {

    private final Attribute direction = new Attribute(this, 151, "direction", AttributeType.DOUBLE);
    private final Attribute hullNumber = new Attribute(this, 152, "hullNumber", AttributeType.STRING);
    /**
     * operationalStatus and statusQualifier hold enum values and therefore pass converters;
     * direction and speed are doubles and hullNumber is a string.
     */
    private final Attribute operationalStatus = new Attribute(this, 153, "operationalStatus",
            new OperationalStatusConverter());
    private final Attribute speed = new Attribute(this, 154, "speed", AttributeType.DOUBLE);
    private final Attribute statusQualifier = new Attribute(this, 155, "statusQualifier",
            new StatusQualifierEquipmentConverter());

    /**
     * The id uses index 10001, far above the per-type ranges. The other descriptors here that
     * declare an id give it the same index.
     */
    private final Attribute id = new Attribute(this, 10001, "id", new SymbolIdConverter());

    public EquipmentWithIdDescriptor() {
        super(DescriptorConstants.EQUIPMENT_SYMBOL_ID, Equipment.class);
    }

}
