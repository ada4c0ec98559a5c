/*
 * Describes how an Aviation graphic is serialized: two time attributes and two altitude relations
 * are added on top of TacticalGraphicWithIdDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.AltitudeDescriptor;

/**
 * Defines how to serialize/deserialize an Aviation object.
 */
public class AviationWithIdDescriptor extends TacticalGraphicWithIdDescriptor {
    /**
     * startTime and endTime each build their own XMLGregorianCalendarConverter instance.
     */
    private final Attribute startTime = new Attribute(this, 301, "startTime",
            new XMLGregorianCalendarConverter());

    private final Attribute endTime = new Attribute(this, 302, "endTime",
            new XMLGregorianCalendarConverter());

    /**
     * A Relation takes a nested descriptor instead of an AttributeType or converter. minHeight and
     * maxHeight each get a separate AltitudeDescriptor, so each altitude is described by that
     * descriptor.
     */
    private final Relation minHeight = new Relation(this, 303, "minHeight",
            new AltitudeDescriptor());

    private final Relation maxHeight = new Relation(this, 304, "maxHeight",
            new AltitudeDescriptor());

    public AviationWithIdDescriptor() {
        // Passes the aviation symbol id and class up to the tactical graphic descriptor.
        super(DescriptorConstants.AVIATION_SYMBOL_ID, Aviation.class);
    }
}
