/*
 * Describes serialization of a PlanLayer as eight numbered members. Some are plain or
 * converter-backed attributes: name, classification, id, timestamp and development state. The rest
 * are relations that hand nested values to other descriptors, for custom data, symbols and a
 * classification extension. The constructor binds the PLAN_OVERLAY_ID constant and the PlanLayer
 * class, then validates once the fields are built.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.DevelopmentStateConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SecurityClassificationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.IdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * A class descriptor used for serialization/deserialization of a PlanLayer object.
 */
public class PlanLayerDescriptor extends ClassDescriptor<PlanLayer> {
    /**
     * The Java field is called customData, but the property name passed to the relation is
     * "customAttributes"; the string is what the relation receives, not the field name.
     */
    private final Relation customData					= new Relation(this, 1, "customAttributes", 				 new ArrayOfCustomDataDescriptor());
    private final Attribute name						= new Attribute(this, 2, "name", 							 AttributeType.STRING);
    private final Attribute securityClassification		= new Attribute(this, 3, "securityClassification", 			 new SecurityClassificationConverter());
    /**
     * A Relation takes a nested descriptor instead of a converter, so each symbol array is laid
     * out by ArrayOfSymbolDescriptor's own members.
     */
    private final Relation symbols						= new Relation(this, 4, "symbols", 			 				 new ArrayOfSymbolDescriptor());
    private final Attribute id							= new Attribute(this, 5, "id",								 new IdConverter());
    private final Attribute timestamp					= new Attribute(this, 6, "timestamp", 						 new XMLGregorianCalendarConverter());
    private final Attribute developmentState			= new Attribute(this, 7, "developmentState", 				 new DevelopmentStateConverter());
    private final Relation extension					= new Relation(this, 8, "extension", 						 new LayerSecurityClassificationExtensionDescriptor());

    public PlanLayerDescriptor() {
        super(DescriptorConstants.PLAN_OVERLAY_ID, PlanLayer.class);
        validateClassDescriptorState();
    }
}
