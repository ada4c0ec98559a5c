/*
 * Shared base for ellipse-like locations: it declares their center and two semi-axes as point
 * fields, plus a separate base index for fields that subclasses add.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EllipticShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;

public abstract class EllipticShapeDescriptor extends LocationDescriptor {

    private final Attribute center = new Attribute(this, LOCATION_RESERVED_INDEXES + 1, "center", new PointConverter());
    /**
     * semiMajor and semiMinor are stored as points through PointConverter, not as lengths; the
     * three indices here are 151, 152 and 153.
     */
    private final Attribute semiMajor = new Attribute(this, LOCATION_RESERVED_INDEXES + 2, "semiMajor", new PointConverter());
    private final Attribute semiMinor = new Attribute(this, LOCATION_RESERVED_INDEXES + 3, "semiMinor", new PointConverter());

    /**
     * Subclass attributes are numbered above this value, as ArcEllipseDescriptor does with 301 and
     * 302.
     */
    protected final int ELLIPTIC_SHAPE_RESERVED_INDICES = 300;

    public EllipticShapeDescriptor(long id, Class<? extends EllipticShape> clazz) {
        super(id, clazz);
    }

}
