/*
 * Describes how a UnitObject is encoded: an extra-data field kept in a JAXB element byte store,
 * four string attributes, two collections and one relation, numbered 1 to 7. Subordinates may mix
 * callsign and unit references, each encoded by its own descriptor, while staff holds only
 * callsign references. Both collections are filled back through setters that append to the unit's
 * lists. Building one UnitDescriptor also builds every nested descriptor it refers to.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.JaxbElementByteStore;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.CallsignReferenceObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitReferenceObject;

import java.util.HashMap;

import javax.xml.namespace.QName;

public class UnitDescriptor extends ClassDescriptor<UnitObject> {
    // Descriptors of attributes, fields, relations and container.
    private final DataStoreField extraDataField = new DataStoreField(this, "extraData", new JaxbElementByteStore(new QName("http://schemas.privivio.com/2011/products/unit-definition", "ExtraData")));
    private final Attribute displayNameAttribute = new Attribute(this, 1, "displayName", AttributeType.STRING);
    private final Attribute fqnAttribute = new Attribute(this, 2, "fqn", AttributeType.STRING);
    private final Attribute symbolCodeAttribute = new Attribute(this, 3, "symbolCode", AttributeType.STRING);
    private final Attribute subSymbolCodeAttribute = new Attribute(this, 4, "subSymbolCode", AttributeType.STRING);
    /**
     * The map keys are element classes, so each subordinate is encoded with the descriptor
     * registered for its class; elements of any other class have no entry here.
     */
    private final Collection subordinatesCollection = new Collection(this, 5, "subordinates", new HashMap<Class<?>, ClassDescriptor>() {{
        put(CallsignReferenceObject.class, new CallsignReferenceDescriptor());
        put(UnitReferenceObject.class, new UnitReferenceDescriptor());
    }}, new SubordinatesSetter(this));
    /**
     * Staff gets its own CallsignReferenceDescriptor instance, separate from the one in the
     * subordinates map.
     */
    private final Collection staffCollection = new Collection(this, 6, "staff", new CallsignReferenceDescriptor(), new StaffSetter(this));
    private final Relation arrayOfCustomAttributesRelation = new Relation(this, 7, "arrayOfCustomAttributes", new ArrayOfCustomAttributesDescriptor());

    public static boolean instanceToggle = false;

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public UnitDescriptor() {
        super(275L, UnitObject.class);
        validateClassDescriptorState();
    }

}
