package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.RouteDescriptor;

/**
 * A {@link ClassDescriptor} for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route}
 * symbols that also uses 'id' field to identify the symbol.
 */
public class RouteWithIdDescriptor extends RouteDescriptor {

    /**
     * Adds only the id attribute to RouteDescriptor, at index 10001 like the other descriptors in
     * this package.
     */
    private final ClassDescriptor.Attribute id = new ClassDescriptor.Attribute(this, 10001, "id",
            new SymbolIdConverter());
}
