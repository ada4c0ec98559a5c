package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

/**
 * A {@link ClassDescriptor} for {@link TacticalGraphic} symbols,
 * that also uses 'id' field to identify the symbol.
 */
public class TacticalGraphicWithIdDescriptor extends SymbolDescriptor {

    /**
     * Creates a {@link ClassDescriptor}.
     */
    public TacticalGraphicWithIdDescriptor() {
        // This form describes plain TacticalGraphic objects under the tactical graphic descriptor
        // id.
        super(DescriptorConstants.TACTICAL_GRAPHIC_SYMBOL_ID, TacticalGraphic.class);
    }

    /**
     * Constructor used when extending this descriptor.
     * @param id unique class descriptor id
     * @param clazz class which this descriptor is used for
     */
    public TacticalGraphicWithIdDescriptor(long id, Class<? extends TacticalGraphic> clazz) {
        // Subclasses pass their own descriptor id and a TacticalGraphic subtype, and the
        // attributes declared here are still created for them.
        super(id, clazz);
    }

    /**
     * Java runs this initializer after super() returns and before any subclass field initializer,
     * so id is created before subclass attributes. Index 10001 lies far beyond the 300 reserved
     * indexes.
     */
    private final ClassDescriptor.Attribute id = new ClassDescriptor.Attribute(this, 10001, "id",
            new SymbolIdConverter());

    /**
     * Reserved indexes for this descriptor and its subclasses.
     */
    protected final int TACTICAL_GRAPHIC_RESERVED_INDEXES = 300;
}
