/*
 * Describes AuthorisationStatus to the ClassDescriptor machinery as four numbered fields. Approver
 * and comment are plain strings, timeOfApproval goes through an XMLGregorianCalendarConverter, and
 * state goes through a StateConverter. Each field is built with this descriptor as its owner while
 * the instance initializers run. The constructor then calls validateClassDescriptorState.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AuthorisationStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StateConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for {@link AuthorisationStatus}
 *
 */
public class AuthorisationStatusDescriptor extends ClassDescriptor<AuthorisationStatus> {

    private final Attribute approver = new Attribute(this, 1, "approver", AttributeType.STRING);
    private final Attribute comment = new Attribute(this, 2, "comment", AttributeType.STRING);
    private final Attribute timeOfApproval = new Attribute(this, 3, "timeOfApproval", new XMLGregorianCalendarConverter());
    private final Attribute state = new Attribute(this, 4, "state", new StateConverter());
    
    public AuthorisationStatusDescriptor() {
        super(DescriptorConstants.AUTHORISATION_STATUS_ID, AuthorisationStatus.class);
        
        // Java runs the field initializers after super returns and before this line, so all four
        // fields already exist when validation is called.
        validateClassDescriptorState();
    }
}
