/*
 * Describes how a BoundaryLine graphic is serialized, adding the organisations on its left and
 * right sides as string attributes 301 and 302 after the tactical graphic attributes.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class BoundaryLineWithIdDescriptor extends TacticalGraphicWithIdDescriptor {
    private final Attribute leftOrganisation = new Attribute(this, 301, "leftOrganisation", AttributeType.STRING);

    private final Attribute rightOrganisation = new Attribute(this, 302, "rightOrganisation", AttributeType.STRING);

    public BoundaryLineWithIdDescriptor() {
        // Supplies the boundary line symbol id and class to the parent constructor.
        super(DescriptorConstants.BOUNDARY_LINE_SYMBOL_ID, BoundaryLine.class);
    }
}
