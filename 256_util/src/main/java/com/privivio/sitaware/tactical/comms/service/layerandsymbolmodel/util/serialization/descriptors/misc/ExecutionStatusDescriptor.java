/*
 * Describes ExecutionStatus as five numbered fields. Approver, comment and issuingHeadquarter are
 * strings, timeOfIssue goes through an XMLGregorianCalendarConverter, and state goes through an
 * ExecutionStateConverter. The layout matches the authorisation status descriptor except for
 * issuingHeadquarter at index 3, which moves the time to index 4 and state to index 5.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExecutionStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ExecutionStateConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.XMLGregorianCalendarConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Descriptor for {@link ExecutionStatus}
 *
 */
public class ExecutionStatusDescriptor extends ClassDescriptor<ExecutionStatus> {

    private final Attribute approver = new Attribute(this, 1, "approver", AttributeType.STRING);
    private final Attribute comment = new Attribute(this, 2, "comment", AttributeType.STRING);
    private final Attribute issuingHeadquarter = new Attribute(this, 3, "issuingHeadquarter", AttributeType.STRING);
    private final Attribute timeOfIssue = new Attribute(this, 4, "timeOfIssue", new XMLGregorianCalendarConverter());
    /**
     * State uses ExecutionStateConverter, not the StateConverter used for authorisation status, so
     * the two state types are converted separately.
     */
    private final Attribute state = new Attribute(this, 5, "state", new ExecutionStateConverter());

    public ExecutionStatusDescriptor() {
        super(DescriptorConstants.EXECUTION_STATUS_ID, ExecutionStatus.class);
        
        validateClassDescriptorState();
    }
}
