/*
 * Describes an Incident symbol with no attributes beyond the base symbol layout, binding the
 * incident symbol id from DescriptorConstants to the Incident class.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class IncidentDescriptor extends SymbolDescriptor {

    public IncidentDescriptor() {
        super(DescriptorConstants.INCIDENT_SYMBOL_ID, Incident.class);
    }
}
