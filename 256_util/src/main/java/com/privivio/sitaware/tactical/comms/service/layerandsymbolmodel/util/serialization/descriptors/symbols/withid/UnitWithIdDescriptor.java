/*
 * Describes how a Unit symbol is serialized: each private attribute ties a field name to an index
 * and to either a plain AttributeType or an enum converter. The class extends SymbolDescriptor
 * directly, not TacticalGraphicWithIdDescriptor, so it declares its own 'id' attribute instead of
 * inheriting one. The field initializers run in declaration order after the SymbolDescriptor
 * constructor returns.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OperationalStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ReinforcementConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ServiceCodeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StatusQualifierOrganisationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

/**
 * A {@link ClassDescriptor} for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class UnitWithIdDescriptor extends SymbolDescriptor {
    /**
     * Creates a {@link ClassDescriptor}.
     */
    public UnitWithIdDescriptor() {
        // Only this no-argument constructor exists, so any subclass would keep the unit descriptor
        // id and Unit.class.
        super(DescriptorConstants.UNIT_SYMBOL_ID, Unit.class);
    }

    /**
     * Unit attributes take indexes 151 to 158, a separate run from the indexes from 301 upward
     * that the tactical graphic descriptors use.
     */
    private final ClassDescriptor.Attribute serviceCode = new ClassDescriptor.Attribute(this, 151, "serviceCode",
            new ServiceCodeConverter());

    private final ClassDescriptor.Attribute abbreviatedName = new ClassDescriptor.Attribute(this, 152,
            "abbreviatedName", AttributeType.STRING);

    /**
     * Direction, like speed at 158, is sent as a raw DOUBLE with no converter, and this descriptor
     * applies no unit or range check to it.
     */
    private final ClassDescriptor.Attribute direction = new ClassDescriptor.Attribute(this, 153, "direction",
            AttributeType.DOUBLE);

    private final ClassDescriptor.Attribute fullyQualifiedName = new ClassDescriptor.Attribute(this, 154,
            "fullyQualifiedName", AttributeType.STRING);

    private final ClassDescriptor.Attribute operationalStatus = new ClassDescriptor.Attribute(this, 155,
            "operationalStatus", new OperationalStatusConverter());

    private final ClassDescriptor.Attribute statusQualifier = new ClassDescriptor.Attribute(this, 156,
            "statusQualifier", new StatusQualifierOrganisationConverter());

    private final ClassDescriptor.Attribute reinforcement = new ClassDescriptor.Attribute(this, 157, "reinforcement",
            new ReinforcementConverter());

    private final ClassDescriptor.Attribute speed = new ClassDescriptor.Attribute(this, 158, "speed",
            AttributeType.DOUBLE);

    /**
     * Index 10001 and SymbolIdConverter match the 'id' attribute in
     * TacticalGraphicWithIdDescriptor and RouteWithIdDescriptor, so units carry their id in the
     * same slot as those symbols.
     */
    private final ClassDescriptor.Attribute id = new ClassDescriptor.Attribute(this, 10001, "id",
            new SymbolIdConverter());

}
