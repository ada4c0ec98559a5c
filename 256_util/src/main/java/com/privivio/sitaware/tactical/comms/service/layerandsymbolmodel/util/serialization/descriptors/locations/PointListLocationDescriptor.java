package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PointListLocation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.ArrayOfPointConverter;

/**
 * Abstract point list location descriptor.
 * The descriptor defines what is common for all descriptor for {@link PointListLocation} with standard reserved indexes.
 */
public abstract class PointListLocationDescriptor extends LocationDescriptor {

    /**
     * Protected so subclasses can read it. The points attribute declared here uses index 151,
     * below this value.
     */
    protected final int POINT_LIST_LOCATION_RESERVED_INDEXES = 200;

    /**
     * The whole point list is one attribute encoded by ArrayOfPointConverter, not a relation per
     * point.
     */
    private final ClassDescriptor.Attribute points = new ClassDescriptor.Attribute(this,
            151,
            "points",
            new ArrayOfPointConverter());


    /**
     * Create a point list location descriptor from the given type.
     *
     * @param typeId       the unique type ID of the descriptor. Must be a unique number.
     * @param objectFactory the factory used to create the objects
     */
    public PointListLocationDescriptor(long typeId, Class<? extends PointListLocation> objectFactory) {
        // The raw Class cast drops the PointListLocation bound before the class reaches the
        // superclass constructor. No validator is passed.
        super(typeId, (Class) objectFactory);
    }

}
