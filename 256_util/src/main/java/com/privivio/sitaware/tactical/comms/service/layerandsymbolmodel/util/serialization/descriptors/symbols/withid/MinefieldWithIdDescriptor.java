/*
 * Describes how a Minefield symbol is serialized. It keeps the descriptor id and the 'id'
 * attribute set up by TacticalGraphicWithIdDescriptor and adds three attributes, each built from
 * this descriptor, an index, a field name and a converter. Java runs these field initializers in
 * declaration order after the superclass constructor returns, so the inherited attributes exist
 * first.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.MinefieldContentConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.MinefieldPatternConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A {@link ClassDescriptor} for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class MinefieldWithIdDescriptor extends TacticalGraphicWithIdDescriptor {
    /**
     * Creates a {@link ClassDescriptor}.
     */
    public MinefieldWithIdDescriptor() {
        // Calls the two-argument parent constructor so that the minefield id and class replace the
        // tactical graphic defaults.
        super(DescriptorConstants.MINEFIELD_SYMBOL_ID, Minefield.class);
    }

    /**
     * Index 301 is the first one above the 300 indexes that the parent reserves in
     * TACTICAL_GRAPHIC_RESERVED_INDEXES; 302 and 303 follow.
     */
    private final ClassDescriptor.Attribute endTime = new ClassDescriptor.Attribute(this, 301, "endTime",
            new XMLGregorianCalendarConverter());

    private final ClassDescriptor.Attribute minefieldContent = new ClassDescriptor.Attribute(this, 302,
            "minefieldContent", new MinefieldContentConverter());

    private final ClassDescriptor.Attribute minefieldPattern = new ClassDescriptor.Attribute(this, 303,
            "minefieldPattern", new MinefieldPatternConverter());

}
