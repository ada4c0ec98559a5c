/*
 * Describes a Unit symbol for serialization as the fields of SymbolDescriptor plus eight unit
 * fields at indexes 151 to 158. Four go through enum converters (service code, operational status,
 * status qualifier and reinforcement), two are strings and two are doubles. The constructor only
 * passes the unit id and class up to the parent; the unit fields come from the initializers.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OperationalStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ReinforcementConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ServiceCodeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StatusQualifierOrganisationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for the unit symbol
 */
public class UnitDescriptor extends SymbolDescriptor {

    /**
     * Indexes run from 151 to 158 with no gaps, so the next free index in this class is 159.
     */
    private final Attribute serviceCode = new Attribute(this, 151, "serviceCode", new ServiceCodeConverter());
    private final Attribute abbreviatedName = new Attribute(this, 152, "abbreviatedName", AttributeType.STRING);
    /**
     * Direction and speed are plain DOUBLE values with no converter, unlike the enum fields.
     */
    private final Attribute direction = new Attribute(this, 153, "direction", AttributeType.DOUBLE);
    private final Attribute fullyQualifiedName = new Attribute(this, 154, "fullyQualifiedName", AttributeType.STRING);
    private final Attribute operationalStatus = new Attribute(this, 155, "operationalStatus",
                                                              new OperationalStatusConverter());
    private final Attribute statusQualifier = new Attribute(this, 156, "statusQualifier",
                                                            new StatusQualifierOrganisationConverter());
    private final Attribute reinforcement = new Attribute(this, 157, "reinforcement",
                                                          new ReinforcementConverter());
    private final Attribute speed = new Attribute(this, 158, "speed", AttributeType.DOUBLE);

    public UnitDescriptor() {
        super(DescriptorConstants.UNIT_SYMBOL_ID, Unit.class);
    }

}
