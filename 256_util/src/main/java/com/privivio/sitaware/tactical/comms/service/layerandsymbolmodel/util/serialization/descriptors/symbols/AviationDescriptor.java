/*
 * Describes an Aviation tactical graphic. Two time stamps at 301 and 302 go through
 * XMLGregorianCalendarConverter, and the minimum and maximum heights at 303 and 304 are nested
 * objects laid out by AltitudeDescriptor.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.AltitudeDescriptor;

public class AviationDescriptor extends TacticalGraphicDescriptor {

    private final Attribute startTime = new ClassDescriptor.Attribute(this, 301, "startTime", new XMLGregorianCalendarConverter());
    private final Attribute endTime = new ClassDescriptor.Attribute(this, 302, "endTime", new XMLGregorianCalendarConverter());
    /**
     * A Relation, unlike an Attribute, takes a whole descriptor for its nested value, and
     * minHeight and maxHeight each get their own AltitudeDescriptor instance instead of sharing
     * one.
     */
    private final Relation minHeight = new ClassDescriptor.Relation(this, 303, "minHeight", new AltitudeDescriptor());
    private final Relation maxHeight = new ClassDescriptor.Relation(this, 304, "maxHeight", new AltitudeDescriptor());

    public AviationDescriptor() {
        super(DescriptorConstants.AVIATION_SYMBOL_ID, Aviation.class);
    }
}
