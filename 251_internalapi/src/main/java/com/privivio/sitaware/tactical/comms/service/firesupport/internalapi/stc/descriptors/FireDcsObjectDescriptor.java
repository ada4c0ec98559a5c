/*
 * Describes a FireDcsObject through four fields. The id and version attributes, numbered 1 and 2,
 * each carry a DcsObjectFieldType tag and their own converter. The payload relation, numbered 3,
 * maps eight payload classes to their descriptors. An unnumbered extra-data store completes the
 * set.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.CommandPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.FireDcsObjectIdValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.ForwardObserverPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GlobalFieldsPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GunStatusPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.JointFireCellPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.RecordedTargetPayload;

import java.util.HashMap;

/**
 * Descriptor for {@link FireDcsObject}, which carries the fire support messages.
 * <p>
 * Besides id and version, the actual message is held in the payload relation, whose
 * type selects the descriptor used for it.
 */
public class FireDcsObjectDescriptor extends ClassDescriptor<FireDcsObject> {


    /**
     * Id 201 is the lowest value in DescriptorIds.
     */
    public FireDcsObjectDescriptor() {
        super(DescriptorIds.FIRE_DCS_OBJECT_DESCRIPTOR_ID, FireDcsObject.class);
        // All fields are declared after this constructor, but they are initialized before this
        // call, since Java runs field initializers as soon as super returns.
        validateClassDescriptorState();
    }

    /**
     * ID
     */
    private final Attribute id = new Attribute(
        this,
        1,
        "id",
        new FireDcsObjectIdValueConverter(),
        DcsObjectFieldType.Id);

    /**
     * Version
     */
    private final Attribute version = new Attribute(
        this,
        2,
        "version",
        new LongVersionConverter(),
        DcsObjectFieldType.Version);

    /**
     * The message, described according to its payload type.
     */
    private final Relation payload = new Relation(
        this,
        3,
        "payload",
        new HashMap<Class<?>, ClassDescriptor>() {{

            // Each construction of this descriptor builds a new instance of every payload
            // descriptor inside this anonymous HashMap subclass, so all their constructors run at
            // that time as well.
            put(FireMissionPayload.class, new FireMissionPayloadDescriptor());

            put(GunStatusPayload.class, new GunStatusPayloadDescriptor());

            put(RecordedTargetPayload.class, new RecordedTargetPayloadDescriptor());
            

            // Command payload
            put(CommandPayload.class, new CommandPayloadDescriptor());
            
            // A payload class that is missing from this map has no descriptor in this relation, so
            // supporting another payload type means adding a put for its class.
            put(ForwardObserverPayload.class, new ForwardObserverPayloadDescriptor());
            
            put(JointFireCellPayload.class, new JointFireCellPayloadDescriptor());
            
            put(GlobalFieldsPayload.class, new GlobalFieldsPayloadDescriptor());

            // The map holds one entry per put, eight in all, and the order of the puts does not
            // affect its content.
            put(FirePlanPayload.class, new FirePlanPayloadDescriptor());

        }});

    /**
     * Extra data field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
}
