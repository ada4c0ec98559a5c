/*
 * Describes a BoundaryLine tactical graphic with two string attributes, at indexes 301 and 302,
 * naming the organisations on its left and right sides.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class BoundaryLineDescriptor extends TacticalGraphicDescriptor {

    /**
     * The two fields differ only in index and name, and both hold plain strings with no converter.
     */
    private final Attribute leftOrganisation = new ClassDescriptor.Attribute(this, 301, "leftOrganisation", AttributeType.STRING);
    private final Attribute rightOrganisation = new ClassDescriptor.Attribute(this, 302, "rightOrganisation", AttributeType.STRING);

    public BoundaryLineDescriptor() {
        super(DescriptorConstants.BOUNDARY_LINE_SYMBOL_ID, BoundaryLine.class);
    }
}
