/*
 * Describes how a Sector is serialized as five values at indexes 151 to 155: a center point, a
 * start and end bearing, and an inner and outer radius. The center goes through PointConverter
 * while the other four are plain doubles. The constructor passes no validator of its own to the
 * base LocationDescriptor, so this descriptor applies no range or ordering check to bearings or
 * radii.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.PointConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor used to serialize a {@link Sector} object.
 */
public class SectorDescriptor extends LocationDescriptor {

    /**
     * Center is an attribute with a converter, not a relation like the altitude in
     * PointDescriptor, so its point is written by PointConverter rather than by a nested
     * descriptor.
     */
    private final ClassDescriptor.Attribute center = new ClassDescriptor.Attribute(this,
                                                   151,
                                                   "center",
                                                   new PointConverter());
    private final ClassDescriptor.Attribute startBearing = new ClassDescriptor.Attribute(this,
                                                         152,
                                                         "startBearing",
                                                         AttributeType.DOUBLE);
    private final ClassDescriptor.Attribute endBearing = new ClassDescriptor.Attribute(this,
                                                       153,
                                                       "endBearing",
                                                       AttributeType.DOUBLE);
    private final ClassDescriptor.Attribute innerRadius = new ClassDescriptor.Attribute(this,
                                                        154,
                                                        "innerRadius",
                                                        AttributeType.DOUBLE);
    private final ClassDescriptor.Attribute outerRadius = new ClassDescriptor.Attribute(this,
                                                        155,
                                                        "outerRadius",
                                                        AttributeType.DOUBLE);

    /**
     * The initializers for the five fields run only after this super call returns, so the base
     * constructor cannot see them.
     */
    public SectorDescriptor() {
        super(DescriptorConstants.SECTOR_ID, Sector.class);
    }
}
