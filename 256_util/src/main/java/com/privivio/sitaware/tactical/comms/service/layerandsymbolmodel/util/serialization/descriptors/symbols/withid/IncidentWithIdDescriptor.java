/*
 * Describes how an Incident is serialized. Beyond what SymbolDescriptor brings, it adds only the
 * symbol id at index 10001, converted by SymbolIdConverter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

public class IncidentWithIdDescriptor extends SymbolDescriptor {
    private final Attribute id = new Attribute(this, 10001, "id", new SymbolIdConverter());

    /**
     * Passes the incident symbol id and class. There is only this no-argument constructor, so any
     * subclass must use the incident symbol id.
     */
    public IncidentWithIdDescriptor() {
        super(DescriptorConstants.INCIDENT_SYMBOL_ID, Incident.class);
    }
}
