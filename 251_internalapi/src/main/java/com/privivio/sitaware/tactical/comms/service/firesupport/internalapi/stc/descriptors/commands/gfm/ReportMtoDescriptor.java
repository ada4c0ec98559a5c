/*
 * Describes how a ReportMTO object is serialized, with one member per field. Field numbers run 1
 * to 9, and relation fields hand their nested values to other descriptors. The gun id can be one
 * of two concrete classes, while points and the observer message each use a single descriptor.
 * Besides the fields shared with the other gun reports, this one adds aim and target points, a
 * message to the observer and a carrier shell impact length. The constructor registers the class
 * under a numeric id and validates only after all fields exist.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ExternalGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.MessageToObserverDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.GunStateAndFireCountAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.ExternalGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.FftGunIdDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.ReportMTO;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.HashMap;

/**
 * The generic parameter ties this descriptor to ReportMTO, the same class it passes to super.
 */
public class ReportMtoDescriptor extends ClassDescriptor<ReportMTO> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * The map's keys are the concrete id classes. For a value of class FftGunId, the relation
     * selects the FftGunIdDescriptor entry.
     */
    private final Relation gunId = new Relation(this, 1, "gunId", new HashMap<Class<?>, ClassDescriptor>() {{
        put(ExternalGunId.class, new ExternalGunIdDescriptor());
        put(FftGunId.class, new FftGunIdDescriptor());
    }});

    private final Relation assumptions = new Relation(this, 2, "assumptions",
            new GunStateAndFireCountAssumptionsDescriptor());

    /**
     * The aimpoint and targetLocation fields each build their own PointDescriptor but differ in
     * field number, 3 and 4, and in name.
     */
    private final Relation aimpoint = new Relation(this, 3, "aimpoint", new PointDescriptor());
    private final Relation targetLocation = new Relation(this, 4, "targetLocation", new PointDescriptor());

    private final Relation messageToObserver = new Relation(this, 5, "messageToObserver", new MessageToObserverDescriptor());

    private final Attribute originator = new Attribute(this, 6, "originator", AttributeType.STRING);
    /**
     * Carrier shell impact length is an optional long, but unlike reportTime it is built without
     * the DcsObjectFieldType.OptionalPayload argument.
     */
    private final Attribute carrierShellImpactLength = new Attribute(this, 7, "carrierShellImpactLengthOptional", new OptionalValueConverter(AttributeType.LONG));

    private final Attribute reportTime = new Attribute(this, 8, "reportTimeOptional",
            new OptionalValueConverter(AttributeType.LONG), DcsObjectFieldType.OptionalPayload);

    /**
     * The track id goes through NullableUuidValueConverter and is marked OptionalPayload, like
     * reportTime.
     */
    private final Attribute gunTrackId = new Attribute(this, 9, "gunTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);
    public ReportMtoDescriptor() {
        super(263, ReportMTO.class);
        // Field initializers have already run by this point, because Java runs them right after
        // super(...) returns.
        validateClassDescriptorState();
    }

}
