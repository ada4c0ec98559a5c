/*
 * Describes Ellipse under ELLIPSE_ID (450) and adds no fields, so its serialized form is exactly
 * the center and the two semi-axes declared in EllipticShapeDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class EllipseDescriptor extends EllipticShapeDescriptor {

    public EllipseDescriptor() {
        super(DescriptorConstants.ELLIPSE_ID, Ellipse.class);
    }

}
