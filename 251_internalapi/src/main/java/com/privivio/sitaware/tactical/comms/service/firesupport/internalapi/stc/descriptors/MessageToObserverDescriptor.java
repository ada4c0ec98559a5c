/*
 * Describes a MessageToObserver under class id 278. It has one relation to an AltitudeDescriptor
 * at id 1, followed by four scalar attributes at ids 2 to 5. The relation is declared before the
 * attributes, so declaration order here matches id order.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.AltitudeDescriptor;

/**
 * Descriptor for the {@link MessageToObserver} object.
 */
public class MessageToObserverDescriptor extends ClassDescriptor<MessageToObserver> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Relations
     */
    private final Relation maximumOrdinate = new Relation(this, 1, "maximumOrdinate", new AltitudeDescriptor());

    /*
     * Attributes
     */
    private final Attribute gtlDirection = new Attribute(this, 2, "gtlDirection", AttributeType.DOUBLE);
    /**
     * Distance, time of flight and probable error range all use VARIABLE_SIZE_UNSIGNED_INT, while
     * direction at id 2 is a DOUBLE.
     */
    private final Attribute gtlDistance = new Attribute(this, 3, "gtlDistance", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute timeOfFlight = new Attribute(this, 4, "timeOfFlight", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
    private final Attribute probableErrorRange = new Attribute(this, 5, "probableErrorRange", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    public MessageToObserverDescriptor() {
        super(278, MessageToObserver.class);
        // This runs after all five numbered fields and the data store field have been constructed,
        // because Java initializes fields before the constructor body continues past super.
        validateClassDescriptorState();
    }
}
