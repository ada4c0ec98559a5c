/*
 * Describes ArcEllipse for serialization under ARC_ELLIPSE_ID (451) as the inherited elliptic
 * fields plus two double bearings.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class ArcEllipseDescriptor extends EllipticShapeDescriptor {

    /**
     * The base is a final int with a constant initializer, so it is already 300 here; the bearings
     * get 301 and 302, clear of the inherited 151–153.
     */
    private final Attribute startBearing = new Attribute(this, ELLIPTIC_SHAPE_RESERVED_INDICES + 1, "startBearing", AttributeType.DOUBLE);
    private final Attribute endBearing = new Attribute(this, ELLIPTIC_SHAPE_RESERVED_INDICES + 2, "endBearing", AttributeType.DOUBLE);

    public ArcEllipseDescriptor() {
        super(DescriptorConstants.ARC_ELLIPSE_ID,  ArcEllipse.class);
    }

}
