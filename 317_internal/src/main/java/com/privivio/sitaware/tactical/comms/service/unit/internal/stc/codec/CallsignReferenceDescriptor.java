/*
 * Describes a callsign reference as three attributes in order: missionId as an unsigned byte,
 * callsign as a string and fftId as a variable-size unsigned int.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.CallsignReferenceObject;

public class CallsignReferenceDescriptor extends ClassDescriptor<CallsignReferenceObject> {
    // Descriptors of attributes, fields, relations and container.
    private final Attribute missionIdAttribute = new Attribute(this, 1, "missionId", AttributeType.UNSIGNED_BYTE);
    private final Attribute callsignAttribute = new Attribute(this, 2, "callsign", AttributeType.STRING);
    /**
     * The order numbers 1 to 3 fix the attribute sequence, so renumbering them changes the
     * described layout.
     */
    private final Attribute fftIdAttribute = new Attribute(this, 3, "fftId", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);

    /**
     * See {@link ClassDescriptor#ClassDescriptor(long, Class)}.
     */
    public CallsignReferenceDescriptor() {
        super(276L, CallsignReferenceObject.class);

        // Validation comes after super because field initializers, which build the attributes, run
        // only once super returns.
        validateClassDescriptorState();
    }

}
